package solteren.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.LorleMex.adapters.AutoCompleteAdapter;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.CustomAutoCompleteTextView;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.enums.BannerSections;
import com.LorleMex.enums.CategoryTypes;
import com.LorleMex.enums.PageType;
import com.LorleMex.enums.ResultTypes;
import com.LorleMex.enums.SearchType;
import com.LorleMex.enums.SortingParameters;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Category;
import com.LorleMex.objects.City;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.GridItem;
import com.LorleMex.objects.SearchFilter;
import com.LorleMex.objects.User;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.AsyncToolTask;
import com.LorleMex.tasks.AutoCompleteTask;
import com.LorleMex.tasks.BannerTaskPR;
import com.LorleMex.tasks.IBannerTaskPR;
import com.LorleMex.tasks.LoginTask;
import com.LorleMex.tasks.SaveStatisticsTask;
import com.LorleMex.tasks.interfaces.IAsyncToolTask;
import com.LorleMex.tasks.interfaces.IAutoCompleteTask;
import com.LorleMex.tasks.interfaces.IDependent;
import com.LorleMex.tasks.interfaces.ILoginTask;
import com.LorleMex.utilities.BitmapUtil;
import com.LorleMex.utilities.SaveService;
import com.LorleMex.utilities.Utils;
import com.darvds.ribbonmenu.RibbonMenuView;
import com.darvds.ribbonmenu.iRibbonMenuCallback;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import solteren.android.features.community.UserCheckingActivity;
import solteren.android.features.community.UserDirectoryActivity;
import solteren.android.features.community.UserFriendsActivity;
import solteren.android.features.community.UserProfileActivity;
import solteren.android.features.community.UserReviewsActivity;
import solteren.android.features.community.UserSearchActivity;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginActivity;
import solteren.android.features.login.RegisterActivity;
import solteren.android.features.lottery.LotteryActivity;
import solteren.android.features.movies.MovieResultsActivity;
import solteren.android.features.notifications.NotificationSettings;
import solteren.android.features.notifications.NotificationsActivity;
import solteren.android.features.results.ResultsActivity;
import solteren.android.features.rss.RSSSelectActivity;
import solteren.android.features.rss.RssActivity;

/**
 * Base of every screen: the web service and storage helpers, the search bar, messages and dialogs,
 * the login state, statistics, banners, the ribbon menu, location and the navigation between the
 * screens. The app's start (MyApplication) must have set Constants and EnvironmentObjects.
 */
public abstract class BaseActivity extends AppCompatActivity implements ICustomAlertDialog,
		AdapterView.OnItemClickListener, ILoginTask, IDependent, iRibbonMenuCallback {

	/** The sender id the device registers with for notifications. */
	public static final String GCM_SENDER_ID = "GCM_SENDER_ID";

	/** The screen SetUpBanner puts the banner on: the one last resumed. */
	private static Activity foreground;

	public WebServicesHandler webServicesHandler;
	protected SaveService saveService;
	/** True on a tablet (a large or bigger screen). */
	protected boolean IS_TABLE;
	protected RibbonMenuView rbmView;
	/** The item asked for with askingForLocation, opened when the location settings return. */
	private Intent locationRequest;

	public abstract String getAnalyticsTag();

	protected abstract void loginIn();

	protected abstract void loginOut();

	public abstract void onDisconnected();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webServicesHandler = new WebServicesHandler();
		saveService = new SaveService(this);
		IS_TABLE = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// Screens read the user's position as they are created (e.g. back from the location settings).
		isLocationAvailable();
	}

	@Override
	protected void onResume() {
		super.onResume();
		foreground = this;
	}

	/**
	 * A login started with goToLogin that ends with LOGED_IN calls loginIn. The location settings
	 * opened by askingForLocation come back with request 1 (nearby) or 2 (the item on the road).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constants.LOGIN_REQUEST && resultCode == Constants.LOGED_IN) {
			loginIn();
		} else if (requestCode == Constants.CONNECTION_SETTING_NEARBY_REQUEST) {
			gotoNearby(null);
		} else if (requestCode == Constants.CONNECTION_SETTING_ONTHEROUD_REQUEST && locationRequest != null) {
			gotoOnTheRoad((GridItem) locationRequest.getParcelableExtra("ONTHEROUD"));
		}
	}

	/**
	 * The menu key opens and closes the ribbon menu.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU && rbmView != null) {
			rbmView.toggleMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Google Play services connection callbacks, for the screens that override them.
	 */
	public void onConnected(Bundle connectionHint) {
	}

	public void onConnectionFailed(ConnectionResult result) {
	}

	// Dialogs

	/**
	 * Closes the dialog. OK on the log-out question (request 90001) signs the user out.
	 */
	@Override
	public void onOkAlertClick(CustomAlertDialog alert, Activity owner) {
		alert.dismiss();
		if (alert.requestID == Constants.LOGOUT_REQUEST) {
			EnvironmentObjects.currentUser = new User();
			EnvironmentObjects.currentPhoneUser = null;
			saveService.saveUser(null);
			loginOut();
		}
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog alert, Activity owner) {
		alert.dismiss();
	}

	/**
	 * Shows a message with OK and Cancel; requestID tells onOkAlertClick which question it was.
	 */
	public void showDialogMessage(Activity activity, String title, String message, boolean cancelable, int requestID) {
		showDialogMessage(activity, title, message, cancelable, requestID, true);
	}

	public void showDialogMessage(Activity activity, String title, String message, boolean cancelable, int requestID,
			boolean displayCancel) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity, title, message, displayCancel, true, cancelable,
				null, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
		dialog.requestID = requestID;
		dialog.delegate = this;
		dialog.show();
	}

	public void showNoResultMessage(Activity activity) {
		showDialogMessage(activity, getString(R.string.dialog_noresults_header),
				getString(R.string.dialog_noresults_text), true, 0, false);
	}

	public void showInvalidSearchMessage(Activity activity) {
		showDialogMessage(activity, null, getString(R.string.base_invalid_search), true, 0, false);
	}

	public static void showMessage(String message, Activity activity) {
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}

	public static void showErrorMessageToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showNoDataErrorMessageToast(Context context) {
		showErrorMessageToast(context.getString(R.string.base_no_data_error), context);
	}

	/**
	 * NULL_RESPONSE for no answer, EMPTY_RESPONSE when the answer holds no data under its base key
	 * (or is no JSON object), otherwise OK_RESPONSE.
	 */
	public ResultTypes VerifyAsyncResults(String result) {
		if (result == null) {
			return ResultTypes.NULL_RESPONSE;
		}
		try {
			Object data = new JSONObject(result).opt(getString(R.string.response_BASE));
			if (data == null || data == JSONObject.NULL
					|| (data instanceof JSONArray && ((JSONArray) data).length() == 0)
					|| (data instanceof JSONObject && ((JSONObject) data).length() == 0)) {
				return ResultTypes.EMPTY_RESPONSE;
			}
		} catch (JSONException e) {
			return ResultTypes.EMPTY_RESPONSE;
		}
		return ResultTypes.OK_RESPONSE;
	}

	/**
	 * Makes the first toggle the checked tab and the others unchecked; others may be null.
	 */
	public void changeToggleState(ToggleButton checked, ToggleButton other, ToggleButton another) {
		checked.setChecked(true);
		if (other != null) {
			other.setChecked(false);
		}
		if (another != null) {
			another.setChecked(false);
		}
	}

	/**
	 * The checked tab gets white text and the others black.
	 */
	public void changeColorToggle(ToggleButton checked, ToggleButton other, ToggleButton another) {
		checked.setTextColor(getResources().getColor(R.color.white));
		if (other != null) {
			other.setTextColor(getResources().getColor(R.color.black));
		}
		if (another != null) {
			another.setTextColor(getResources().getColor(R.color.black));
		}
	}

	// Search

	/**
	 * A tap on the screen's search box opens the search: typing offers the server's suggestions,
	 * OK searches the term (an empty term searches nothing).
	 */
	public void setSearchBarOnClick() {
		findViewById(R.id.blank_searchbox).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomAutoCompleteTextView searchBox = new CustomAutoCompleteTextView(BaseActivity.this);
				searchBox.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						searchBox.clrButtonHandler();
						if (s.length() < searchBox.getThreshold()) {
							return;
						}
						AutoCompleteTask task = new AutoCompleteTask(webServicesHandler, BaseActivity.this);
						task.delegate = new IAutoCompleteTask() {
							@Override
							public void SetAutoCompleteData(String data) {
								try {
									JSONArray array = new JSONObject(data).getJSONArray(getString(R.string.response_BASE));
									ArrayList<Category> categories = new ArrayList<Category>();
									for (int i = 0; i < array.length(); i++) {
										categories.add(Category.constructCategory(array.getJSONObject(i), false, null, BaseActivity.this));
									}
									searchBox.setAdapter(new AutoCompleteAdapter(BaseActivity.this,
											R.layout.itemlist_autocomplete_layout, categories,
											R.layout.itemlist_autocomplete_layout,
											ResourcesReference.CustomAutoCompleteAdapterSubViews));
									searchBox.showDropDown();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						};
						task.execute(s.toString(), getCity().getName() != null ? getCity().getName() : "",
								getCity().getCode());
					}
				});
				CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, null, null, true, true, true,
						searchBox, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
				dialog.delegate = new ICustomAlertDialog() {
					@Override
					public void onOkAlertClick(CustomAlertDialog alert, Activity owner) {
						String term = searchBox.getText().toString().trim();
						if (term.length() > 0) {
							alert.dismiss();
							doSimpleSearch(newSearchFilter(null, term));
						}
					}

					@Override
					public void onCancelAlertClick(CustomAlertDialog alert, Activity owner) {
						alert.dismiss();
					}
				};
				dialog.show();
			}
		});
	}

	public void doSimpleSearch(SearchFilter searchFilter) {
		Intent intent = new Intent(this, ResultsActivity.class);
		intent.putExtra(SearchFilter.searchFilterParam, searchFilter);
		startActivity(intent);
	}

	private SearchFilter newSearchFilter(Category category, String term) {
		SearchFilter searchFilter = SearchFilter.CreateSearchFilter(category, term, null,
				EnvironmentObjects.currentUser.getUserid(), getCity().getCode(), getCity().getName(), "",
				SearchType.NORMAL.toString(), null);
		searchFilter.setLatitude(EnvironmentObjects.getLatitude());
		searchFilter.setLongitude(EnvironmentObjects.getLongitude());
		return searchFilter;
	}

	/**
	 * A category row: "all categories" opens the full list, a category with subcategories lists
	 * them, any other searches the category.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Category category = (Category) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, CategoryListActivity.class);
		if (category.isAllCategories()) {
			intent.putExtra(Constants.categoryTypesParam, CategoryTypes.AllCategories);
			startActivity(intent);
		} else if (category.getSubCategories() != null && category.getSubCategories().size() > 0) {
			intent.putExtra(Constants.subCategoryParam, (Parcelable) category);
			startActivity(intent);
		} else {
			SearchFilter searchFilter = newSearchFilter(category, category.getCategoryName());
			searchFilter.setSubCategoryCode(category.getSubCategoryCode());
			doSimpleSearch(searchFilter);
		}
	}

	public City getCity() {
		return EnvironmentObjects.selectedCity;
	}

	// Login

	public static boolean isUserLogged() {
		return EnvironmentObjects.currentUser != null && EnvironmentObjects.currentUser.getUserid() != null;
	}

	/**
	 * True when userId is the signed-in user's.
	 */
	public boolean isLogedUser(String userId) {
		return isUserLogged() && EnvironmentObjects.currentUser.getUserid().equalsIgnoreCase(userId);
	}

	/**
	 * Opens the login for request 3005; action comes back as LOGIN_RETURN_METHOD, and the client the
	 * user was looking at as LOGIN_OBJECT.
	 */
	public static void goToLogin(Activity activity, Client client, int action) {
		goToLogin(activity, client, action, false);
	}

	public static void goToLogin(Activity activity, Client client, int action, boolean firstLoad) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra(Constants.LOGIN_RETURN_METHOD, action);
		if (client != null) {
			intent.putExtra(Constants.LOGIN_OBJECT, client);
		}
		if (firstLoad) {
			intent.putExtra(Constants.FIRST_LOAD_PARAM, true);
		}
		activity.startActivityForResult(intent, Constants.LOGIN_REQUEST);
	}

	/**
	 * Signs in with the Facebook account's data (email, id, names, birthday, gender); from the
	 * splash the home screen opens afterwards.
	 */
	public void validateFacebookInfo(JSONObject user, boolean fromSplash) {
		LoginTask task = new LoginTask(this, true, webServicesHandler, saveService,
				fromSplash ? HomeActivity.class : null, R.layout.loading_dialog_layout,
				ResourcesReference.CustomLoadingDialogSubViews, R.layout.main_alert_dialog_layout,
				ResourcesReference.CustomAlertDialogSubViews);
		task.delegate = this;
		task.delegateDependent = this;
		task.execute(user.optString("email"), user.optString("id"), user.optString("first_name"),
				user.optString("last_name"), user.optString("birthday"), "", user.optString("gender"));
	}

	@Override
	public void loguedIn(boolean resultOfLogin) {
		if (resultOfLogin) {
			loginIn();
		}
	}

	/**
	 * No other phone users to check by default.
	 */
	@Override
	public void checkPhoneUsers(int result) {
	}

	// Statistics

	/**
	 * Sends one statistic through SaveStatisticsTask; an empty position is sent as 0.
	 */
	public static void saveStatistic(Context context, String advertId, String subscriberId, String section, String name,
			String cityCode, String negId, String position, String subClassCode) {
		new SaveStatisticsTask(Utils.webServicesHandler, context, false).execute(
				EnvironmentObjects.currentUser.getUserid(), advertId, subscriberId, section, name, cityCode, negId,
				position == null || position.length() == 0 ? "0" : position, subClassCode);
	}

	public void saveStatistic(String advertId, String subscriberId, String action, String term, String cityCode) {
		saveStatistic(this, advertId, subscriberId, action, term, cityCode, "", "", "");
	}

	public void saveSectionStatistics(String section) {
		saveStatistic(this, "", "", section, "", getCity().getCode(), "", "", "");
	}

	// Banners

	/**
	 * Shows the banner of the current section in the screen's banner_layout.
	 */
	public static void setBanner(Activity activity) {
		setBanner(activity, R.id.banner_layout);
	}

	/**
	 * Shows the banner of the current section (EnvironmentObjects.currentSection, keywords the
	 * current search term) in the container, with the banner configuration the app saved.
	 */
	public static void setBanner(Activity activity, int containerId) {
		loadBannerConfig(activity);
		new BannerTaskPR(activity, (ViewGroup) activity.findViewById(containerId))
				.execute(EnvironmentObjects.currentSection, EnvironmentObjects.currentSearchTerm);
	}

	/**
	 * The banner configuration the app saved into EnvironmentObjects.BannerJSON; before one is saved,
	 * the default one of the assets.
	 */
	private static void loadBannerConfig(Activity activity) {
		// Set once, never null on the way: a banner task already queued reads it in the background.
		String saved = new SaveService(activity).readLastStateBannerConfig();
		if (saved != null) {
			EnvironmentObjects.BannerJSON = saved;
		} else {
			EnvironmentObjects.loadJSONObject(activity);
		}
	}

	/**
	 * Shows the current section's banner on the screen last resumed.
	 */
	public static void SetUpBanner() {
		if (foreground != null) {
			setBanner(foreground);
		}
	}

	/**
	 * Shows the section's banner over the screen for time ms (or until closed), once until
	 * scheduleFloatingBanners lets it show again.
	 */
	public void showFLoatingBanner(BannerSections section, final int time, final String tag) {
		if (!EnvironmentObjects.showFloatingBanner) {
			return;
		}
		EnvironmentObjects.showFloatingBanner = false;
		loadBannerConfig(this);
		new BannerTaskPR(new IBannerTaskPR() {
			@Override
			public void AssignBannerManually(String html) {
				ViewGroup bannerView = (ViewGroup) getLayoutInflater().inflate(R.layout.floating_banner_layout, null, false);
				WebView webView = new WebView(BaseActivity.this);
				webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
				bannerView.addView(webView);
				final CustomAlertDialog dialog = new CustomAlertDialog(BaseActivity.this, null, null, false, false,
						true, bannerView, R.layout.main_alert_dialog_layout, ResourcesReference.CustomAlertDialogSubViews);
				dialog.dialogID = tag;
				Runnable close = new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				};
				bannerView.findViewById(R.id.floating_banner_imageButton).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				new Handler().postDelayed(close, time);
			}
		}).execute(section.toString(), "");
	}

	/**
	 * Lets the floating banner show again after Constants.FLOATING_BANNER_INTERVAL ms.
	 */
	public void scheduleFloatingBanners() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				EnvironmentObjects.showFloatingBanner = true;
			}
		}, Constants.FLOATING_BANNER_INTERVAL);
	}

	// Ribbon menu

	/**
	 * Lays the ribbon menu (items of csid_menu, the phone user's picture) over the screen.
	 */
	public void setRibbonMenu() {
		if (rbmView == null) {
			rbmView = new RibbonMenuView(this);
			addContentView(rbmView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rbmView.setMenuClickCallback(this);
		}
		rbmView.setMenuItems(R.menu.csid_menu,
				EnvironmentObjects.currentPhoneUser != null ? EnvironmentObjects.currentPhoneUser.getProfilePic() : null);
	}

	/**
	 * A ribbon menu item (csid_menu) opens the screen its title names.
	 */
	@Override
	public void RibbonMenuItemClick(int itemId) {
		switch (itemId) {
		case R.id.ribbon_menu_home:
			gotoHomeClick(null);
			break;
		case R.id.ribbon_menu_profile:
			gotoUserProfileClick(null);
			break;
		case R.id.ribbon_menu_notifications:
			gotoNotificationsClick(null);
			break;
		case R.id.ribbon_menu_news:
			startActivity(new Intent(this, RSSSelectActivity.class));
			break;
		case R.id.ribbon_menu_movies:
			gotoMoviesClick(null);
			break;
		case R.id.ribbon_menu_lottery:
			gotoLotteryClick(null);
			break;
		}
	}

	/**
	 * Changes the user's picture, signing in first (request GOTO_CHANGE_USER_IMAGE).
	 */
	public void gotoChangeUserImageClick(View view) {
		goToLogin(this, null, Constants.GOTO_CHANGE_USER_IMAGE);
	}

	/**
	 * Loads the phone user's stored picture ("<userid>_image") into the user.
	 */
	public void setProfilePicture() {
		EnvironmentObjects.currentPhoneUser.setProfilePic(BitmapUtil.loadStoredBitmap(
				EnvironmentObjects.currentPhoneUser.getUserid() + "_image", null, this));
	}

	// Location

	/**
	 * True when the GPS or network location is on; its last known position becomes
	 * EnvironmentObjects.myLocation.
	 */
	public boolean isLocationAvailable() {
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean available = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (manager.isProviderEnabled(provider)) {
				available = true;
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					EnvironmentObjects.myLocation = location;
				}
			}
		}
		return available;
	}

	/**
	 * Opens the location settings; the result comes back with requestCode.
	 */
	public void askingForLocation(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
	}

	public void askingForLocation(Activity activity, int requestCode, Intent data) {
		locationRequest = data;
		askingForLocation(activity, requestCode);
	}

	// Tools

	public static boolean isNetworkDataAvailable(Context context) {
		return Utils.isNetworkDataAvailable(context);
	}

	public static void makeCall(String phone, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(Constants.phoneParam + phone)));
	}

	/**
	 * Picks an image from the gallery; the result comes back with request 411.
	 */
	public void openImageIntent(String dir, String fileName) {
		openImageIntent(dir, fileName, Constants.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
	}

	/**
	 * Picks an image from the gallery; the result comes back with requestCode. fileName names the
	 * picture where it is uploaded (see UploadImageBaseActivity).
	 */
	public void openImageIntent(String dir, String fileName, int requestCode) {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
	}

	public void restartActivity() {
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}

	/**
	 * Switches the app between Spanish and English; the choice is kept for the next start.
	 */
	public void changeLanguage(Activity activity) {
		String language = EnvironmentObjects.currentLocale.getLanguage().equals("en") ? "es" : "en";
		languagePreferences(activity).edit().putString("LANGUAGE", language).commit();
		applyLanguage(activity.getApplicationContext(), language);
	}

	/**
	 * At the start: the language changeLanguage kept, if the user chose one.
	 */
	public static void applySavedLanguage(Context context) {
		String language = languagePreferences(context).getString("LANGUAGE", null);
		if (language != null) {
			applyLanguage(context, language);
		}
	}

	private static SharedPreferences languagePreferences(Context context) {
		return context.getSharedPreferences(Utils.getAppIdentifier(context) + "_LANGUAGE", Context.MODE_PRIVATE);
	}

	private static void applyLanguage(Context context, String language) {
		Locale locale = new Locale(language);
		EnvironmentObjects.currentLocale = locale;
		Locale.setDefault(locale);
		Configuration configuration = new Configuration(context.getResources().getConfiguration());
		configuration.locale = locale;
		context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
	}

	/**
	 * Sends a reservation request for the client with the signed-in user's data (a signed-out user
	 * logs in first) and shows the outcome.
	 */
	public void goToMakeRestaurantReservation(Client client) {
		makeReservation(client, Constants.RESERVE_RESTAURANT_ACTION);
	}

	public void goToMakeTaxiReservation(Client client) {
		makeReservation(client, Constants.RESERVE_TAXI_ACTION);
	}

	private void makeReservation(final Client client, final int action) {
		if (!isUserLogged()) {
			goToLogin(this, client, action);
			return;
		}
		AsyncToolTask task = new AsyncToolTask(this, R.layout.loading_dialog_layout,
				ResourcesReference.CustomLoadingDialogSubViews);
		task.delegate = new IAsyncToolTask() {
			@Override
			public Object processToRun(Object... params) {
				User user = EnvironmentObjects.currentUser;
				return webServicesHandler.setReservation(user.getUsername() + " " + user.getLastname(),
						client.getSubscriber_id(), "", "", "", "", "", "", client.getAdvert_id(), "", client.getName(),
						user.getUserid(), String.valueOf(action), client.getNeg_id(), user.getEmail(), BaseActivity.this);
			}

			@Override
			public void processFinish(Object result) {
				showDialogMessage(BaseActivity.this, null,
						getString(VerifyAsyncResults((String) result) == ResultTypes.OK_RESPONSE
								? R.string.base_reservation_sent : R.string.dialog_restaurant_request_message_fail),
						true, 0, false);
			}
		};
		task.execute();
	}

	// Navigation

	/**
	 * Starts a community screen for the user whose id is the view's tag (the signed-in user when
	 * there is none).
	 */
	private void gotoUserScreen(Class<?> screen, View view, PageType pageType) {
		Intent intent = new Intent(this, screen);
		if (view != null && view.getTag() != null) {
			intent.putExtra(Constants.friendIDParam, view.getTag().toString());
		}
		if (pageType != null) {
			intent.putExtra(Constants.pageTypeParam, pageType);
		}
		startActivity(intent);
	}

	public void gotoHomeClick(View view) {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void gotoUserProfileClick(View view) {
		startActivity(new Intent(this, UserProfileActivity.class));
	}

	/**
	 * Registers a new user, or edits the signed-in one.
	 */
	public void gotoEditUserClick(View view) {
		Intent intent = new Intent(this, RegisterActivity.class);
		if (isUserLogged()) {
			intent.putExtra(Constants.EDIT_USER, (Parcelable) EnvironmentObjects.currentUser);
		}
		startActivity(intent);
	}

	public void gotoActivitiesClick(View view) {
		gotoUserScreen(UserReviewsActivity.class, view, null);
	}

	public void gotoFeed(View view) {
		gotoUserScreen(UserReviewsActivity.class, view, PageType.FEED);
	}

	public void gotoMyFavoritesClick(View view) {
		gotoUserScreen(UserDirectoryActivity.class, view, null);
	}

	public void gotoFriendsClick(View view) {
		gotoUserScreen(UserFriendsActivity.class, view, PageType.FRIENDS);
	}

	public void gotoGallery(View view) {
		gotoUserScreen(GalleryGrid.class, view, null);
	}

	public void gotoCheking(View view) {
		gotoUserScreen(UserCheckingActivity.class, view, PageType.CHECK_ING);
	}

	public void gotoSearchUser(View view) {
		startActivity(new Intent(this, UserSearchActivity.class));
	}

	/**
	 * Writes a review of the client held in the view's tag.
	 */
	public void gotoMakeReviewActivity(View view) {
		Intent intent = new Intent(this, ClientComment.class);
		intent.putExtra(Constants.clientParam, (Client) view.getTag());
		startActivity(intent);
	}

	/**
	 * The popular categories.
	 */
	public void gotoDirectoryClick(View view) {
		Intent intent = new Intent(this, CategoryListActivity.class);
		intent.putExtra(Constants.categoryTypesParam, CategoryTypes.Popular);
		startActivity(intent);
	}

	public void gotoRestaurants(View view) {
		Intent intent = new Intent(this, CategoryListActivity.class);
		intent.putExtra(Constants.categoryTypesParam, CategoryTypes.Restaurant);
		startActivity(intent);
	}

	/**
	 * Searches everything around the user's location (its last known position, read here), shown
	 * on the map.
	 */
	public void gotoNearby(View view) {
		isLocationAvailable();
		SearchFilter searchFilter = newSearchFilter(null, "");
		searchFilter.setSortingCode(SortingParameters.NEARBY.toString());
		Intent intent = new Intent(this, ResultsActivity.class);
		intent.putExtra(SearchFilter.searchFilterParam, searchFilter);
		intent.putExtra(Constants.showListingsSearchParam, false);
		startActivity(intent);
	}

	/**
	 * The generic list of the grid item (GRIDITEMPARAM).
	 */
	public void gotoOnTheRoad(GridItem item) {
		Intent intent = new Intent(this, GeneralActivity.class);
		intent.putExtra(Constants.GRIDITEMPARAM, (Parcelable) item);
		startActivity(intent);
	}

	public void gotoLotteryClick(View view) {
		startActivity(new Intent(this, LotteryActivity.class));
	}

	public void gotoMoviesClick(View view) {
		startActivity(new Intent(this, MovieResultsActivity.class));
	}

	/**
	 * The feed whose URL and logo are the view's RSS_URL and RSS_LOGO tags.
	 */
	public void gotoNewsDetailClick(View view) {
		Intent intent = new Intent(this, RssActivity.class);
		intent.putExtra(RssActivity.rSSUrl, (String) view.getTag(R.id.RSS_URL));
		intent.putExtra(RssActivity.rSSLogo, (String) view.getTag(R.id.RSS_LOGO));
		startActivity(intent);
	}

	public void gotoNotificationsClick(View view) {
		startActivity(new Intent(this, NotificationsActivity.class));
	}

	public void gotoNotificationSetting() {
		startActivity(new Intent(this, NotificationSettings.class));
	}

	/**
	 * The page in the app's web view.
	 */
	public void gotoWebSiteClick(String url) {
		Intent intent = new Intent(this, CleanActivity.class);
		intent.putExtra(Constants.OpenWebView, url);
		startActivity(intent);
	}

	/**
	 * The page in the browser.
	 */
	public void gotoURL(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
