/*
 * Shows a logged-in user's saved business directory as a list of Client rows; viewedUserID may be
 * set from a FriendID extra. Users who are not logged in are sent to login, and onCreate ends
 * before any load. Otherwise doAsyncProcess fetches a directory page, processAsyncResult maps each
 * JSON element onto a Client using key names kept in string resources, and onAsyncFinish either
 * installs UserDirectoryListingsAdapter or shows a no-records dialog. Row taps open
 * ClientProfileActivity, and the phone button logs a "Telefono" statistic before dialing.
 */
package solteren.android.features.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.core.app.NavUtils;

import com.LorleMex.adapters.UserDirectoryListingsAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.PageType;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.City;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.Phone;
import com.LorleMex.objects.Position;
import com.LorleMex.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import solteren.android.ClientProfileActivity;
import solteren.android.MainUserActivity;
import solteren.android.R;

public class UserDirectoryActivity extends MainUserActivity implements View.OnClickListener {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish and return stop onCreate before getData, so no request is made without a session.
		if (!isUserLogged()) {
			goToLogin(this,null,0);
			finish();
			return;
		}
		
		// Without the extra, viewedUserID keeps whatever value it already holds.
		if(getIntent().hasExtra("FriendID")) viewedUserID= getIntent().getExtras().getString("FriendID");
		pageType = PageType.DIRECTORY;
		getData();
		setHeader(getString(R.string.csid_label_user_profile_text_favorites));
		hideNavigationBelow(true);
	}

	
	@Override
	public String doAsyncProcess(Object... params) {
		String returnString = null;
			try {
				
				// Asks for page pageNum + 1 with Constants.NUM_OF_RESULTS entries, passing the
				// blank strings and "2" as fixed arguments. Any exception is printed and yields
				// null.
				returnString = webServicesHandler.ManageMyDirectory(
						params[0].toString(),
						"",
						"",
						"",
						"",
						"2",
						(pageNum + 1),
						"",
						"",
						"",
						Constants.NUM_OF_RESULTS,
						getApplicationContext(),false);

			} catch (Exception e) {

				e.printStackTrace();
			}
		return returnString;

	}

	@Override
	public Object processAsyncResult(String workerResponse) {

		// Stays null if the response is null or if the "d" object or its list key is missing,
		// since the list is created only after both are read.
		ArrayList<Client> directoryElements = null;

		if (workerResponse != null) {

			try {
				JSONObject jsonDirectory = new JSONObject(workerResponse);

				JSONArray jsonArray = jsonDirectory.getJSONObject("d").getJSONArray(getString(R.string.response_common_xcol));

				// Once the list is created, an exception at a later element stops the loop and
				// returns the clients parsed so far.
				directoryElements = new ArrayList<Client>();

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonElement = new JSONObject(jsonArray.getString(i));

					Client client = new Client();

					// Each key name comes from string resources, and each field is set only when
					// its key is present.
					if(jsonElement.has(getString(R.string.response_client_name))) client.setName(jsonElement.getString(getString(R.string.response_client_name)));

					// At most one phone is collected. An absent key gives an empty list rather
					// than null.
					List<String> phones = new ArrayList<String>();
					if (jsonElement.has(getString(R.string.response_phone_number)))	phones.add(jsonElement.getString(getString(R.string.response_phone_number)));
					client.setPhones(phones);

					ArrayList<Position> positions = new ArrayList<Position>();
					// A Position, and the locations list, are set only when an address is present.
					// Without one, setLocations is never called.
					if (jsonElement.has(getString(R.string.response_client_address))) {
						Position p = new Position();
						p.setAddress(jsonElement.getString(getString(R.string.response_client_address)));
						// The row and the call button read the phone of the client's main location.
						if (phones.size() > 0) p.setPhoneNumbers(Phone.phoneListFromStringPhone(phones.get(0)));
						positions.add(p);
						client.setLocations(positions);
					}

					if(jsonElement.has(getString(R.string.response_neg_id)))	client.setNeg_id(jsonElement.getString(getString(R.string.response_neg_id)));
					if(jsonElement.has(getString(R.string.response_client_cities))) {
						// A null city is stored as an empty name.
						City city = City.createNewCity(jsonElement.getJSONObject(getString(R.string.response_client_cities)), 0, this);
						client.setCity(city != null ? city.getName() : "");
					}
					if(jsonElement.has(getString(R.string.response_category_code))) client.setClass_code(jsonElement.getString(getString(R.string.response_category_code)));
					if(jsonElement.has(getString(R.string.response_subcategory_code))) client.setSub_class_code(jsonElement.getString(getString(R.string.response_subcategory_code)));
					if(jsonElement.has(getString(R.string.response_category_name))) client.setClassified(jsonElement.getString(getString(R.string.response_category_name)));
					// getBoolean throws when the value is neither a boolean nor a "true"/"false"
					// string, which ends the parse at this element.
					if(jsonElement.has(getString(R.string.response_common_is_locked_xil))) client.setChecked(jsonElement.getBoolean(getString(R.string.response_common_is_locked_xil)));
					directoryElements.add(client);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return directoryElements;
	}

	@Override
	public void onAsyncFinish(Object result) {
		// Null, non-list and empty results all fall through to the no-records dialog below.
		if(result != null && result instanceof ArrayList<?>){
			ArrayList<Client> clients = (ArrayList<Client>)result;
			if(clients.size() > 0){
				UserDirectoryListingsAdapter adapter = new UserDirectoryListingsAdapter(this,
						R.id.directory_base_layout_new,
						clients,
						webServicesHandler,
						Constants.NUM_OF_RESULTS,
						R.layout.directory_base_layout_new,
						ResourcesReference.UserDirectoryListingsAdapterSubViews,
						R.layout. loading_dialog_layout,
						ResourcesReference.CustomLoadingDialogSubViews);
				adapter.delegate = this;
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
				
				EnvironmentObjects.currentSection = BannerSections.MY_PROFILE.toString();
				setBanner(this);
				// Returning here means the dialog is shown only when there is nothing to list.
				return;
			}
		}
	
		// NO HAY REGISTROS PARA MOSTRAR
		CustomAlertDialog d = new CustomAlertDialog(UserDirectoryActivity.this, null,
				getResources().getString(R.string.dialog_directory_noregistries_text), false, null, 
				true, null, false, R.drawable.csid_salud_button_dialog_shape, null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
		d.delegate = this;
		d.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item opens nothing.
		Client client = (Client)parent.getAdapter().getItem(position);
		
		if(client != null){
			Intent mainIntent = new Intent(UserDirectoryActivity.this,ClientProfileActivity.class);	
			mainIntent.putExtra("Client", client);
			startActivity(mainIntent);
			}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Home goes to the parent activity declared for this screen.
	        	NavUtils.navigateUpFromSameTask(this);
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public void onClick(View v) {
		// The phone button's tag holds its Client. The call is logged with the selected city's
		// code before dialing.
		if(v.getId()==R.id.directory_listing_phone_button){
			Client client = (Client)v.getTag();
			saveStatistic(getApplicationContext(),client.getAdvert_id(), client.getSubscriber_id(), "Telefono", client.getName(), EnvironmentObjects.selectedCity.getCode(), client.getNeg_id(),"",client.getSub_class_code());
			makeCall(Utils.getMainPhone(client).getPhoneNumber(),this);
		}else if(v instanceof RelativeLayout){
			
			RelativeLayout rel = (RelativeLayout)v;
			Client client = ((UserDirectoryListingsAdapter.ViewHolder)rel.getTag()).client;
			
			Intent mainIntent = new Intent(UserDirectoryActivity.this,ClientProfileActivity.class);
			mainIntent.putExtra("Client", client);
			startActivity(mainIntent);
		}
	}

}
