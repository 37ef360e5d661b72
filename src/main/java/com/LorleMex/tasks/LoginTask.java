/*
 * Runs a login on a background thread while a loading dialog is shown. doInBackground either
 * checks credentials directly or, in the social path, looks the user up by id and then updates or
 * registers them. On success it stores the user in the EnvironmentObjects globals, saves it
 * through SaveService and downloads the profile picture into the bitmap field. onPostExecute, back
 * on the UI thread, starts an image upload for a social picture with this task as delegate. It
 * then either marks the activity LOGED_IN, notifies delegates and finishes, or shows an alert
 * built from errorMessage.
 */
package com.LorleMex.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.LorleMex.R;
import com.LorleMex.customs.CustomAlertDialog;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.customs.interfaces.ICustomAlertDialog;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.services.status.ResponseStatus;
import com.LorleMex.tasks.interfaces.IAsyncImageUploadTask;
import com.LorleMex.tasks.interfaces.IDependent;
import com.LorleMex.tasks.interfaces.ILoginTask;
import com.LorleMex.utilities.BitmapUtil;
import com.LorleMex.utilities.SaveService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class LoginTask extends AsyncTask<Object, Void, String> implements
		ICustomAlertDialog, IAsyncImageUploadTask
{
	// Atributos
	private CustomLoadingDialog dialog;
	/**
	 * Chooses the path. When true, params[0] is looked up and the user is updated or registered,
	 * reading params[2] to params[6]. When false, only params[0] and params[1] are checked as
	 * credentials.
	 */
	private boolean isFacebook;
	private WebServicesHandler webServicesHandler;
	private Activity activity;
	/**
	 * Written on the background thread only when the server rejects the login, and read in
	 * onPostExecute. A null or blank value is replaced by a resource text chosen by login path.
	 */
	private String errorMessage;
	private SaveService saveService;
	/**
	 * Public and set by the caller before execute. It is called only after a successful login and
	 * skipped when null.
	 */
	public ILoginTask delegate;
	/**
	 * Public and set by the caller before execute. It receives the LOGIN_RETURN_METHOD extra of
	 * the launching intent after a successful login.
	 */
	public IDependent delegateDependent;
	/**
	 * Filled in doInBackground and read in onPostExecute. Only a non-null bitmap on the social
	 * path triggers the upload.
	 */
	private Bitmap bitmap;
	/**
	 * Set only by the second constructor. When null, a successful login does not relaunch any
	 * activity.
	 */
	private Class<?> baseActivity;
	int layoutCustomLoadingDialog;
	int[] layoutCustomLoadingDialogSubViews;
	int layoutCustomAlertDialog;
	int[] layoutCustomAlertDialogSubViews;
	/**
	 * Stays 0 unless the third constructor is used. It is passed to the error alert as its
	 * drawable.
	 */
	int layoutCustomDrawable=0;

	// Constructores
	/***
	 * Constructores
	 * 
	 * @param act
	 *            La actividad.
	 * @param tipo
	 *            El tipo de login.
	 * @param _webServicesHandler
	 *            Servicio web utilizado para comunicarse con los web sevices.
	 */
	public LoginTask(Activity act, boolean tipo,WebServicesHandler _webServicesHandler,SaveService _saveService, int layoutCustomLoadingDialog,int[] layoutCustomLoadingDialogSubViews, int layoutCustomAlertDialog,int[] layoutCustomAlertDialogSubViews) {
		activity = act;
		isFacebook = tipo;
		errorMessage = null;
		webServicesHandler = _webServicesHandler;
		saveService = _saveService;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
		this.layoutCustomAlertDialog = layoutCustomAlertDialog;
		this.layoutCustomAlertDialogSubViews = layoutCustomAlertDialogSubViews;
	}

	/***
	 * Constructores
	 * 
	 * @param act
	 *            La actividad.
	 * @param tipo
	 *            El tipo de login.
	 * @param _webServicesHandler
	 *            Servicio web utilizado para comunicarse con los web sevices.
	 * @param baseClass
	 *            La clase que se usara para crear el flujo.
	 */
	public LoginTask(Activity act, boolean tipo,
			WebServicesHandler _webServicesHandler,SaveService _saveService, Class<?> baseClass, int layoutCustomLoadingDialog,int[] layoutCustomLoadingDialogSubViews, int layoutCustomAlertDialog,int[] layoutCustomAlertDialogSubViews) {
		activity = act;
		isFacebook = tipo;
		errorMessage = null;
		webServicesHandler = _webServicesHandler;
		saveService = _saveService;
		baseActivity = baseClass;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
		this.layoutCustomAlertDialog = layoutCustomAlertDialog;
		this.layoutCustomAlertDialogSubViews = layoutCustomAlertDialogSubViews;
	}
	/***
	 * Constructores
	 * 
	 * @param act
	 *            La actividad.
	 * @param tipo
	 *            El tipo de login.
	 * @param _webServicesHandler
	 *            Servicio web utilizado para comunicarse con los web sevices.
	 * @param layoutCustomDrawable
	 *            El recurso grafico del dialogo de error.
	 */
	public LoginTask(Activity act, boolean tipo,
			WebServicesHandler _webServicesHandler,SaveService _saveService, int layoutCustomLoadingDialog,int[] layoutCustomLoadingDialogSubViews, int layoutCustomAlertDialog,int layoutCustomDrawable,int[] layoutCustomAlertDialogSubViews) {
		// Delegates to the first constructor, so baseActivity stays null for this form.
		this(act,tipo,_webServicesHandler,_saveService,layoutCustomLoadingDialog,layoutCustomLoadingDialogSubViews,layoutCustomAlertDialog,layoutCustomAlertDialogSubViews);
		this.layoutCustomDrawable = layoutCustomDrawable;
	}

	// Metodos
	@Override
	protected void onPreExecute() {
		// Created here on the UI thread. onPostExecute dereferences it, so the task must be
		// started through execute and not by calling doInBackground directly.
		dialog = new CustomLoadingDialog(activity,layoutCustomLoadingDialog,layoutCustomLoadingDialogSubViews);
		dialog.ShowDialog(false);
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... params) {
		// Stays null on a failed login or an exception before it; a successful login without a
		// description gives "". onPostExecute treats a null result as a failed login.
		String errorInfo = null;

		try {
			ResponseStatus status;

			// In the social path, text2 is also the id placed in the Facebook Graph picture URL
			// below.
			String text1 = params[0].toString();
			String text2 = params[1].toString();

			if (isFacebook) {
				// Its return value is ignored. The GetUsers status alone decides between update
				// and register.
				webServicesHandler.ValidateUserExist(text1, activity);
				status = webServicesHandler.GetUsers(text1, activity);

				// The code is parsed as a boolean, so only "true" in any letter case counts as
				// found. Anything else, including null, leads to registration.
				if (Boolean.parseBoolean(status.getCode())) {
					webServicesHandler.UpdateUser(status.getUserid(),
							params[2].toString(), params[3].toString(), text1,
							text2, false, params[4].toString(),
							params[5].toString(), "", params[6].toString(), "",
							activity);
				} else {
					webServicesHandler.RegisterUser(params[2].toString(),
							params[3].toString(), text1, text2, false,
							params[4].toString(), params[5].toString(), "",
							params[6].toString(), "", "1", activity);
					// Fetched again after registering so that status carries the new user and a
					// code for the success check below.
					status = webServicesHandler.GetUsers(text1, activity);
				}

			} else {
				status = webServicesHandler.ValidateUser(text1, text2, activity);
			}

			if (Boolean.parseBoolean(status.getCode())) {
				EnvironmentObjects.currentUser = status.getUser();
				EnvironmentObjects.currentUser.setIsFbUser(isFacebook);
				// Both globals point to the same user object, so later changes through one are
				// seen through the other.
				EnvironmentObjects.currentPhoneUser = EnvironmentObjects.currentUser;

				if(saveService != null)
					saveService.saveUser(EnvironmentObjects.currentUser);
				
				// Set before the picture download, so a failed download still reports the login.
				errorInfo = status.getDescription() != null ? status.getDescription() : "";
				if (isFacebook) {
					String sURL = "http://graph.facebook.com/" + text2
							+ "/picture?type=large";
					URL url = new URL(sURL);
					// The URL is stored on the user before the download starts, so it is kept even
					// if the download throws.
					EnvironmentObjects.currentUser.setImage(sURL);
					InputStream in = url.openConnection().getInputStream();
					try {
						// decodeStream returns null for data it cannot decode. The bitmap then
						// stays null and no upload happens afterwards.
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} else {
					// The non-social path downloads only when the stored image URL is non-blank.
					if (EnvironmentObjects.currentUser.getImage() != null
							&& !EnvironmentObjects.currentUser.getImage()
									.trim().equals("")) {
						InputStream in = new URL(
								EnvironmentObjects.currentUser
										.getImage()).openConnection()
								.getInputStream();
						try {
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}

						if (bitmap != null) {
							// The picture is stored locally under the user id plus "_image", for
							// example "42_image" for user 42.
							BitmapUtil.saveBitmapIntoProject(
									EnvironmentObjects.currentUser.getUserid()
											+ "_image", bitmap,
									activity.getApplicationContext());
						}
					}
				}
			} else {
				errorMessage = status.getDescription();
			}
		} catch (Exception ex) {
			// Exceptions are only printed. The result is whatever errorInfo held at that point:
			// null if the failure came before the success branch, non-null after it. A failed
			// picture download therefore still counts as a login.
			ex.printStackTrace();
		}

		return errorInfo;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog.isShowing())
			dialog.dismiss();

		// The launching intent is reused both as the result data and as the source of the
		// LOGIN_RETURN_METHOD extra.
		Intent intent = activity.getIntent();

		try {
			// Runs before the success check and does not depend on it. uploadFinish is empty, so
			// the upload's result is not used.
			if (isFacebook && bitmap != null) {
				ByteArrayOutputStream stream___ = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream___);

				AsyncImageUploadTask _asynUploadImgTask = new AsyncImageUploadTask(
						activity, Constants.UPLOAD_FILE, false,layoutCustomLoadingDialog,layoutCustomLoadingDialogSubViews);
				_asynUploadImgTask.delegate = this;
				Object[] objects = { stream___.toByteArray(), "FBimage", "", "", "" };
				_asynUploadImgTask.execute(objects);
			}

			// Any non-null result counts as success, including the empty string.
			if (result != null) {
				activity.setResult(activity.getResources().getInteger(
						R.integer.LOGED_IN), intent);

				if (baseActivity != null) {
					Intent returnIntent = new Intent(activity, baseActivity);
					// CLEAR_TOP and NEW_TASK are set so that an existing instance of baseActivity
					// is brought forward with the activities above it cleared.
					returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					returnIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					activity.startActivityForResult(returnIntent, activity
							.getResources().getInteger(R.integer.LOGED_IN));
				}

				if (delegate != null) {
					delegate.loguedIn(true);
				}

				if (delegateDependent != null) {
					// Falls back to 0 when the launching intent has no LOGIN_RETURN_METHOD extra.
					int value = 0;

					if (intent.hasExtra(activity.getResources().getString(
							R.string.LOGIN_RETURN_METHOD)))
						value = intent.getIntExtra(activity.getResources()
								.getString(R.string.LOGIN_RETURN_METHOD), 0);

					delegateDependent.checkPhoneUsers(value);
				}

				// Called last, after the result is set and the delegates have been notified.
				activity.finish();
			} else {
				if (errorMessage == null || errorMessage.trim().length() == 0) {
					if (isFacebook) {
						errorMessage = (String) activity
								.getText(R.string.no_facebook_error);
					} else {
						errorMessage = (String) activity
								.getText(R.string.main_login_error_text);
					}
				}

				CustomAlertDialog alert = new CustomAlertDialog(
						activity,
						activity.getResources().getString(R.string.main_login_error_headtext),
						errorMessage, false, null, true, null,
						true, layoutCustomDrawable, null,layoutCustomAlertDialog,layoutCustomAlertDialogSubViews);
				// With this task as delegate, both alert buttons only dismiss the alert, so the
				// user stays on the current screen.
				alert.delegate = this;
				alert.show();			}
		} catch (Exception ex) {
			// Only a non-null message is logged; the stack trace is printed in every case.
			if (ex.getMessage() != null)
				Log.e("LoginTask", ex.getMessage());

			ex.printStackTrace();
		}
	}

	@Override
	public void onOkAlertClick(CustomAlertDialog dialog, Activity _activity) {
		// Only the alert is dismissed; the activity keeps running.
		if (dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void onCancelAlertClick(CustomAlertDialog dialog, Activity _activity) {
		if (dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * Left empty, so the outcome of the picture upload started in onPostExecute is ignored.
	 */
	@Override
	public void uploadFinish(String result) {
	
	}

	@Override
	public ArrayList<String> uploadingImage(Object... params) {
		// Returns null; no upload parameters are supplied from here.
		return null;
	}

}
