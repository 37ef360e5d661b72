/*
 * Sends statistics on a background thread in one of two modes fixed at construction. The bulk mode
 * reads a JSONArray, a version and a container from params[0] to params[2]. The single mode reads
 * nine positional values for user, partner, categories, pharma, location and four utm fields. Null
 * parameters are replaced by defaults, any exception is only printed, and the result is always
 * null.
 */
package com.LorleMex.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.LorleMex.services.WebServicesHandler;

import java.util.ArrayList;

import org.json.JSONArray;

public class SaveStatisticsTask extends
		AsyncTask<Object, Void, ArrayList<String>> {

	// Atributos
	private WebServicesHandler webServicesHandler;
	private Context context;
	/**
	 * Decides the parameter layout. The params array needs at least 3 entries in bulk mode or 9
	 * otherwise, or indexing throws and the send is skipped.
	 */
	private boolean isBulkStatistic = false;

	/***
	 * Constructor
	 * 
	 * @param _webServicesHandler
	 *            Utilitario para acceder a los web services.
	 * @param cont
	 *            El contexto actual.
	 * @param tipo
	 *            Indica si se envian las estadisticas en bloque.
	 */
	public SaveStatisticsTask(WebServicesHandler _webServicesHandler,
			Context cont, boolean tipo) {
		webServicesHandler = _webServicesHandler;
		context = cont;
		isBulkStatistic = tipo;
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected ArrayList<String> doInBackground(Object... params) {

		try {

			if (isBulkStatistic) {
				// A null entry becomes an empty array. A non-JSONArray value throws
				// ClassCastException, which is caught below.
				JSONArray array = params[0] != null ? (JSONArray) params[0]
						: new JSONArray();
				String version = params[1] != null ? params[1].toString() : "";
				// A null container defaults to "1", while a null version becomes "".
				String container = params[2] != null ? params[2].toString()
						: "1";

				webServicesHandler.SaveStatisticBulkData(context, array,
						version, container);
			} else {
				String user_id = params[0] != null ? params[0].toString() : "";
				String partner_id = params[1] != null ? params[1].toString()
						: "";
				String category_id_list = params[2] != null ? params[2]
						.toString() : "";
				String pharma_id = params[3] != null ? params[3].toString()
						: "";
				String location = params[4] != null ? params[4].toString() : "";
				// utm_source alone defaults to "SD"; every other null field becomes "".
				String utm_source = params[5] != null ? params[5].toString()
						: "SD";
				String utm_medium = params[6] != null ? params[6].toString()
						: "";
				String utm_term = params[7] != null ? params[7].toString() : "";
				String utm_campaign = params[8] != null ? params[8].toString()
						: "";

				webServicesHandler
						.SaveStatistics(user_id, partner_id, category_id_list,
								pharma_id, location, utm_source, utm_medium,
								utm_term, utm_campaign, context);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {

	}

}
