/*
 * Loads a list of City objects, reusing the list passed to the constructor when it is non-empty
 * and otherwise calling GetAllCities with params[0]. With a list view and a result, it refills the
 * existing ArrayAdapter or installs a new CitiesAdapter. Otherwise it passes the cities field to
 * the delegate. An optional loading dialog covers the background work.
 */
package com.LorleMex.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.LorleMex.adapters.CitiesAdapter;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.environment.EnvironmentObjects;
import com.LorleMex.objects.City;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.interfaces.ICityAdapter;
import com.LorleMex.utilities.SaveService;

import java.util.ArrayList;

public class SpinnerCityTask extends AsyncTask<String, Void, ArrayList<City>> {

	// Atributos
	private WebServicesHandler webServicesHandler;
	private ListView mListView;
	private Context context;
	public ArrayList<City> cities;
	public ICityAdapter delegate;
	private CustomLoadingDialog dialog;
	private boolean checkNoCities;
	/**
	 * Public and read in onPreExecute, so it must be set before execute to hide the dialog.
	 */
	public boolean showDialog = true;
	public SaveService serviceSave;
	/**
	 * The dialog is built only when this is above 0 and the subview ids are non-null; otherwise it
	 * stays null.
	 */
	int layoutCustomLoadingDialog = 0;
	int[] layoutCustomLoadingDialogSubViews;
	int layoutCitiesAdapter;
	int layoutCitiesAdapterSubView;

	// Constructores
	public SpinnerCityTask(ListView mListViews,
			WebServicesHandler _webServicesHandler, Context cont,
			ArrayList<City> lstCities,SaveService _serviceSave,

			boolean checkNoCities,
			int layoutCustomLoadingDialog,
			int[] layoutCustomLoadingDialogSubViews,
			int layoutCitiesAdapter,
			int layoutCitiesAdapterSubView) {

		mListView = mListViews;
		webServicesHandler = _webServicesHandler;
		context = cont;
		cities = lstCities;
		serviceSave = _serviceSave;
		this.checkNoCities = checkNoCities;
		this.layoutCustomLoadingDialog = layoutCustomLoadingDialog;
		this.layoutCustomLoadingDialogSubViews = layoutCustomLoadingDialogSubViews;
		this.layoutCitiesAdapter = layoutCitiesAdapter;
		this.layoutCitiesAdapterSubView = layoutCitiesAdapterSubView;
	}

	/*** Inherit Methods ***/
	@Override
	protected void onPreExecute() {
		if (layoutCustomLoadingDialog > 0
				&& layoutCustomLoadingDialogSubViews != null) {
			dialog = new CustomLoadingDialog(context,
					layoutCustomLoadingDialog, layoutCustomLoadingDialogSubViews);

			if (showDialog)
				dialog.ShowDialog(false);
		}
	}

	@Override
	protected ArrayList<City> doInBackground(String... params) {
		try {

			// A non-empty list given to the constructor skips the network call entirely.
			if (cities == null || cities.size() == 0) {
				// The result is stored in the field, which onPostExecute later uses for the global
				// and the delegate.
				cities = webServicesHandler.GetAllCities(context, params[0]);
			}

			return cities;

		} catch (Exception ex) {
			ex.printStackTrace();
			// A null result routes onPostExecute to the delegate branch.
			return null;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(ArrayList<City> result) {

		if (result != null && mListView != null) {

			// An existing adapter is assumed to be an ArrayAdapter, since it is cast for clear and
			// add.
			if((ArrayAdapter) mListView.getAdapter() != null)
			{
				((ArrayAdapter) mListView.getAdapter()).clear();
				
				// addAll requires API 11 or higher; older devices add one item at a time.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					((ArrayAdapter) mListView.getAdapter()).addAll(result);
				else {
					for (City item : result) {
						((ArrayAdapter) mListView.getAdapter()).add(item);
					}
				}

				// The global city list is updated only in this branch; installing a new
				// CitiesAdapter leaves it unchanged.
				EnvironmentObjects.cities = cities;

				// The list is scrolled to the stored position of the previously selected city.
				if (EnvironmentObjects.selectedCity != null)
					mListView
							.setSelection(EnvironmentObjects.selectedCity
									.getPosition());
				
				((ArrayAdapter) mListView.getAdapter()).notifyDataSetChanged();
			}else {
				CitiesAdapter arrayAdapter = new CitiesAdapter(
						context, layoutCitiesAdapter,layoutCitiesAdapterSubView,
						result);
				mListView.setAdapter(arrayAdapter);
				
				((ArrayAdapter) mListView.getAdapter()).notifyDataSetChanged();
			}
			

		} else {
			// Reached when the result is null or there is no list view. The delegate receives the
			// cities field, which may be null after a failed fetch.
			if (delegate != null)
				delegate.cityAdapter(cities);
		}

		// Checks for null because the dialog is created only when layout ids were given.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

}
