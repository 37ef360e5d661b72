/*
 * Opens a screen for a Medicine object passed in the launching intent and sends the Up button back
 * to the parent activity. The connection and login callbacks required by BaseActivity are empty.
 */
package solteren.android.features.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.NavUtils;

import com.LorleMex.objects.Medicine;
import com.google.android.gms.common.ConnectionResult;

import solteren.android.BaseActivity;

public class NotificationActivity extends BaseActivity {

	/**
	 * The default instance is replaced in onCreate by the "Medicine" extra, which is null if the
	 * intent carries no such extra.
	 */
	Medicine medicine = new Medicine();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent i = getIntent();
		medicine = (Medicine)i.getParcelableExtra("Medicine");
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    
		switch (item.getItemId()) {
		case android.R.id.home:
			// Finishes this activity and opens its declared parent, so Up returns to the parent
			// screen rather than to whatever launched this one.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private void updateTime() {
	}
	

	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	protected void loginIn() {}

	@Override
	protected void loginOut() {}

	@Override
	public void onConnected(Bundle connectionHint) {}

	@Override
	public void onConnectionFailed(ConnectionResult result) {}

	@Override
	public void onDisconnected() {}
}
