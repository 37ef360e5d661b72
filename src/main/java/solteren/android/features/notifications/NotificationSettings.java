/*
 * Settings screen for notifications. A switch mirrors a stored registration flag, and two buttons
 * delete read or all saved notifications after a confirmation dialog. The delete button clicked is
 * recorded in callMethod before the dialog opens, and onOkAlertClick reads it back to pick the
 * deletion, then navigates to the notifications screen. Toggling the switch starts a register or
 * unregister task and stores the new flag in the same shared preferences that onCreate reads.
 */
package solteren.android.features.notifications;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.tasks.AsyncRegisterDeviceForGCM;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import solteren.android.BaseActivity;
import solteren.android.R;

public class NotificationSettings extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, ICustomAlertDialog {
	/**
	 * 0 means no pending deletion, 1 means delete read notifications, 2 means delete all. It is
	 * set in dialog() and read in onOkAlertClick.
	 */
	int callMethod = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_settings_layout);

		// The preference file name is the app identifier plus a suffix; onCheckedChanged writes
		// the same file and key. The flag defaults to false before the first toggle.
		boolean isRegistered = getSharedPreferences(
				Utils.getAppIdentifier(this) + "_IS_REGISTERED_ACTIVE",
				Context.MODE_PRIVATE).getBoolean("IS_REGISTERED_ACTIVE",
				false);

		final TextView headerText = (TextView) findViewById(R.id.header_textView);
		headerText.setText(R.string.button_home_notifications);

		findViewById(R.id.button_notification_delete_read)
				.setOnClickListener(this);
		// The switch below is set from the stored flag before its listener is attached, so
		// restoring the state does not fire onCheckedChanged or start a registration task.
		findViewById(R.id.button_notification_delete_all).setOnClickListener(
				this);

		((CompoundButton) findViewById(R.id.notifications_settings_switch))
				.setChecked(isRegistered);
		((CompoundButton) findViewById(R.id.notifications_settings_switch))
				.setOnCheckedChangeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings action is consumed here without doing anything.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onOkAlertClick(CustomAlertDialog fragment, Activity activity) {
		fragment.dismiss();
		// The activity passed in is cast to this class, so the dialog must be shown from a
		// NotificationSettings instance.
		int methodToRun = ((NotificationSettings) activity).callMethod;

		// A value of 0 deletes nothing. Every value, including 0, still navigates to the
		// notifications screen below.
		if (methodToRun == 1) {
			saveService.removeReadNotifications();
		} else if (methodToRun == 2) {
			saveService.saveNotifications(new ArrayList<>());
		}
		gotoNotificationsClick(null);
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog fragment, Activity activity) {
		// Cancelling leaves callMethod as set, but it is overwritten the next time a delete button
		// opens the dialog.
		fragment.dismiss();

	}

	/**
	 * Handles clicks on the navigation and delete buttons.
	 */
	@Override
	public void onClick(View v) {

		// Navbar events
		if (v.getId() == R.id.navigation_button1)
			gotoNotificationsClick(v);
		else if (v.getId() == R.id.button_notification_delete_read)
			dialog(v);
		else if (v.getId() == R.id.button_notification_delete_all)
			dialog(v);
	}

	private void dialog(View v) {
		// Maps the clicked button to the pending deletion that onOkAlertClick will run.
		if (v.getId() == R.id.button_notification_delete_read) {
			callMethod = 1;
		} else if (v.getId() == R.id.button_notification_delete_all) {
			callMethod = 2;
		} else {
			callMethod = 0;
		}
		// The dialog title switches between two strings depending on Utils.isBusinessUnitPR.
		final CustomAlertDialog customAlertDialog = new CustomAlertDialog(
				this,
				getResources()
						.getString(
								Utils.isBusinessUnitPR(this) ? R.string.dialog_notifications_header_pr
										: R.string.dialog_notifications_header_dr),
				getResources().getString(R.string.dialog_notifications_alert),
				true, true, false, null,
				R.layout.main_alert_dialog_layout,
				ResourcesReference.CustomAlertDialogSubViews);

		// Setting the delegate routes the dialog's OK and Cancel buttons to onOkAlertClick and
		// onCancelAlertClick here.
		customAlertDialog.delegate = this;
		customAlertDialog.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String status = isChecked ? "Active" : "Inactive";
		// Task arguments in order: the sender id, "REGISTER" or "UNREGISTER", the current
		// registration id, and "Active" or "Inactive".
		new AsyncRegisterDeviceForGCM(getApplicationContext()	, webServicesHandler).execute(GCM_SENDER_ID,
				isChecked ? "REGISTER" : "UNREGISTER", EnvironmentObjects.gcmRegistrationID, status);
		// The flag is written synchronously as soon as the switch changes, without waiting for the
		// registration task to finish.
		getSharedPreferences(
				Utils.getAppIdentifier(this) + "_IS_REGISTERED_ACTIVE",
				Context.MODE_PRIVATE).edit().putBoolean("IS_REGISTERED_ACTIVE",
				isChecked).commit();

	}

	@Override
	public String getAnalyticsTag() {
		return null;
	}

	@Override
	protected void loginIn() {

	}

	@Override
	protected void loginOut() {

	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onDisconnected() {

	}

}
