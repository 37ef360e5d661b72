/*
 * Fetches one banner's HTML on a background thread and then shows it or hands it on.
 * doInBackground reads the JSON in EnvironmentObjects.BannerJSON, which has a "d" object holding
 * an optional "url" template and an "xd" array of xid/xvl pairs. It fills the template's {0} and
 * {1} slots, POSTs to the result through getBannerHTML and rewrites size values with resize.
 * onPostExecute acts only on HTML that contains "<img". It either passes that HTML to the delegate
 * or loads it into a WebView inside bannerLayout. Which path runs depends on the constructor used
 * and on ignoreDelegate.
 */
package com.LorleMex.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.LorleMex.enums.MainSearchSectionTypes;
import com.LorleMex.environment.Constants;
import com.LorleMex.environment.EnvironmentObjects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class BannerTaskPR extends AsyncTask<String, Void, Object> {

	/**
	 * Sent as the Content-Type header of the banner POST, which carries no body.
	 */
	private static final String CONTENT_TYPE = "application/html;charset=utf-8";

	/**
	 * Milliseconds, applied to both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT = 15000;

	private final String HOME_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=66&siteID=1";

	private final String RESULTS_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=67&siteID=1&keywords=";

	private final String MALLS_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=84&siteID=1";

	private final String MALLLIST_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=85&siteID=1";

	private final String LOTTERY_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=86&siteID=1";

	private final String CINE_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=87&siteID=1";

	private final String MYPROFILE_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=88&siteID=1";

	private final String COUPON_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=89&siteID=1&keywords=";

	private final String BASEBALL_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=95&siteID=1";

	private final String ONTHEROAD_HOME_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=96&siteID=1&keywords=";

	private final String ONTHEROAD_RESULTS_BANNER_URL = "https://ads.banners.example/axbmp7/a.aspx?Task=get&ZoneID=97&siteID=1&keywords=";

	private Activity activity;

	private ViewGroup bannerLayout;

	/**
	 * Holds the request most recently built by getBannerHTML.
	 */
	protected HttpPost httpPost;

	/**
	 * Shared between the try and finally blocks of getBannerHTML, and set back to null at the end
	 * of each call.
	 */
	protected HttpResponse response = null;

	/**
	 * Leaves delegate null, so onPostExecute takes the WebView path and draws into bannerLayout.
	 */
	public BannerTaskPR(Activity mActivity, ViewGroup bannerLayout) {
		activity = mActivity;
		this.bannerLayout = bannerLayout;
	}

	// our listener
	public IBannerTaskPR delegate = null;

	/**
	 * When true, onPostExecute renders into bannerLayout even though a delegate is set, then also
	 * passes the HTML to the delegate.
	 */
	public boolean ignoreDelegate = false;

	// our Constructor
	public BannerTaskPR(IBannerTaskPR D) {
		// Leaves activity and bannerLayout null, so only the delegate gets the banner; with
		// ignoreDelegate set, nothing is shown.
		delegate = D;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(String... params) {

		String BANNER_RESULT = null;

		try {

			// Expects at least two arguments, section then keywords; keywords may be null. Fewer
			// arguments throw here, the catch below logs it, and the task returns null.
			String sectionParam = params[0];
			String keywordsParam = params[1];

			String finalURI = "", param = "";

			JSONObject banners_json_d = new JSONObject(
					EnvironmentObjects.BannerJSON).getJSONObject("d");
			if (banners_json_d.has("url"))
				finalURI = banners_json_d.getString("url");

			JSONArray banners_array = banners_json_d.getJSONArray("xd");

			for (int i = 0, i_count = banners_array.length(); i < i_count; i++) {

				JSONObject itemJSON = banners_array.getJSONObject(i);
				String item_key = itemJSON.getString("xid");

				// Matches the section key case-insensitively, and the first matching xid wins. If
				// nothing matches, param stays "" and the section itself is used for {0}.
				if (item_key.equalsIgnoreCase(sectionParam.toLowerCase())) {
					param = itemJSON.getString("xvl");
					break;
				}

			}

			if (keywordsParam != null) {
				keywordsParam = parseBannerParam(keywordsParam);
			}

			String secsBufferString = Constants.AppKind;

			// Example: section "bcrl" with no xd match and keywords "Café Ñ". {0} becomes "bcrl".
			// parseBannerParam turns the keywords into "cafe%20n", or into
			// "Restaurantes%20Por%20Tipo%20de%20Comida%20cafe%20n" when the search section is
			// RESTAURANTS. formatKeywords then lowercases that for {1}. With a null keyword, {1}
			// becomes "".
			finalURI = finalURI.replace("{0}", param.trim().length() == 0 ? sectionParam : param)
					.replace("{1}", keywordsParam != null ? formatKeywords(keywordsParam) : "");

			BANNER_RESULT = getBannerHTML(finalURI);

			// Applied after the download, so any null result from getBannerHTML reaches resize
			// unchanged.
			BANNER_RESULT = resize(BANNER_RESULT, sectionParam);

		} catch (Exception e) {
			// Any failure in config parsing, download or resize ends here, and the method returns
			// whatever BANNER_RESULT held at that point.
			Log.e("AsyncBannerClassException",
					(e.getMessage() != null) ? e.getMessage()
							: "NULL pointer Exception!");
			e.printStackTrace();
		}

		return BANNER_RESULT;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Object result) {

		// The delegate-only path, taken when a delegate exists and ignoreDelegate is false;
		// nothing is drawn here.
		if (delegate != null && !ignoreDelegate) {

			if (result != null && result.toString().contains("<img")) {
				delegate.AssignBannerManually(result.toString());
			}

		} else {

			if (result != null && result.toString().contains("<img")
					&& bannerLayout != null) {

				// A fresh WebView is built up front but replaced if bannerLayout already holds
				// one. When several exist, the last WebView child found is reused.
				WebView bannerView = new WebView(activity);
				boolean webviewExists = false;

				for (int i = 0; i < bannerLayout.getChildCount(); i++) {
					if (bannerLayout.getChildAt(i) instanceof WebView) {
						webviewExists = true;
						bannerView = (WebView) bannerLayout.getChildAt(i);
					}
				}

				if (bannerView != null) {

					// An empty base URL is passed, so the HTML is loaded as inline data.
					bannerView.loadDataWithBaseURL("", result.toString(),
							"text/html", "utf-8", null);

					bannerView.setPadding(0, 0, 0, 0);
					bannerView.setHorizontalScrollBarEnabled(false);
					bannerView.setVerticalScrollBarEnabled(false);
					// Both file access and JavaScript are turned off before the banner is shown.
					bannerView.getSettings().setAllowFileAccess(false);
					bannerView.getSettings().setJavaScriptEnabled(false);
					// setDefaultZoom is only applied before KitKat, where it is still supported.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						bannerView.getSettings().setDefaultZoom(
								WebSettings.ZoomDensity.FAR);
					}
					bannerView.setBackgroundColor(Color.TRANSPARENT);
					// setLayerType exists only from API 11, hence the version check.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						bannerView.setLayerType(WebView.LAYER_TYPE_SOFTWARE,
								null);
					}
				}

				// hide the loading view and add the new banner view
				if (!webviewExists && bannerLayout != null) {
					if (bannerLayout.getChildCount() > 0
							&& bannerLayout.getChildAt(0) != null) {
						View bannerLoadingView = bannerLayout.getChildAt(0);
						if (bannerLoadingView != null) {
							bannerLoadingView
									.setVisibility(View.GONE);
						}
					}
					bannerLayout.addView(bannerView);
				}

				// On this path the delegate is non-null only when ignoreDelegate is true, so the
				// delegate is notified after rendering.
				if (delegate != null) {
					if (result != null && result.toString().contains("<img")) {
						delegate.AssignBannerManually(result.toString());
					}
				}

			}
		}
	}

	@SuppressLint("NewApi")
	private String parseBannerParam(String Param) {

		// Lowercases with the app's current locale. From API 9 it NFD-normalizes and strips
		// non-ASCII, so "Café" becomes "cafe".
		String result = Param.toLowerCase(EnvironmentObjects.currentLocale);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			result = Normalizer.normalize(result, Normalizer.Form.NFD);
			result = result.replaceAll("[^\\p{ASCII}]", "");
		}

		// Spaced separators collapse into a single %20 before the remaining spaces are encoded.
		// Example: "a & b" becomes "a%20b".
		result = result.replace(" & ", "%20");
		result = result.replace(" - ", "%20");
		result = result.replace(" / ", "%20");
		result = result.replace("\"", "");
		result = result.replace("'", "");
		result = result.replace(" ", "%20");

		if (result.contains("todos%20los%20restaurantes")) {
			result = "Restaurantes";
		} else if (EnvironmentObjects.mainSearchSection == MainSearchSectionTypes.RESTAURANTS
				&& !result.contains("restaurantes")) {
			result = "Restaurantes%20Por%20Tipo%20de%20Comida%20" + result;
		}

		return result;
	}

	private String formatKeywords(String words) {
		// Index-paired maps: characters 0–5 of each map to the same index in only, and the rest
		// (", ', \ and /) map to "". Example: "Niño's/" becomes "Nino" after the loop, then
		// "nino".
		String each = "áéíóúñ\"'\\/";
		String only = "aeioun";
		for (int i = 0; i < each.length(); i++) {
			String ch = each.charAt(i) + "";
			String host_rep = "";
			if (i >= only.length()) {
				host_rep = "";
			} else {
				host_rep = only.charAt(i) + "";
			}
			// Spaces are removed on every pass, so the output never contains a literal space.
			words = words.replace(ch, host_rep).replace(" ", "");
		}
		words = words.trim().toLowerCase();
		return words;
	}

	/**
	 * Plain text replacement of quoted numbers anywhere in the HTML, chosen by section key. "bcrl"
	 * and "PB2" have their own sets, and every other key uses the default set. A null input passes
	 * through.
	 */
	private String resize(String BannerObj, String BannerKey) {

		if (BannerObj != null && BannerKey.equalsIgnoreCase("bcrl")) {
			BannerObj = BannerObj.replace("\"90\"", "\"250\"");
			BannerObj = BannerObj.replace("\"728\"", "\"300\"");
		} else if (BannerObj != null && BannerKey.equalsIgnoreCase("PB2")) {
			BannerObj = BannerObj.replace("\"195\"", "\"120\"");
			BannerObj = BannerObj.replace("\"195\"", "\"120\"");
		} else if (BannerObj != null) {

			BannerObj = BannerObj.replace("\"53\"", "\"50\"");
			BannerObj = BannerObj.replace("\"480\"", "370");
			BannerObj = BannerObj.replace("\"320\"", "290");
			BannerObj = BannerObj.replace("\"350\"", "330");

			BannerObj = BannerObj.replace("\"640\"", "\"370\"");
			BannerObj = BannerObj.replace("\"135\"", "\"50\"");
		}

		Log.d("BANNER RESIZE: ", BannerObj);

		return BannerObj;
	}

	/**
	 * Builds a new client for each call, with HTTP on 80 and HTTPS on 443. Returns the converted
	 * body, or null if no entity came back or any step threw.
	 */
	private String getBannerHTML(String Url) {
		String responseText = null;
		InputStream in;
		long sTime = 0;

		HttpParams params = new BasicHttpParams();

		SchemeRegistry registry = new SchemeRegistry();

		registry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		SSLSocketFactory sslSocketFactory = SSLSocketFactory
				.getSocketFactory();

		registry.register(new Scheme("https", sslSocketFactory, 443));

		ClientConnectionManager manager = new ThreadSafeClientConnManager(
				params, registry);
		try {
			Log.d("REQUEST", Url);
			sTime = System.nanoTime();
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpClient httpClient = new DefaultHttpClient(manager, params);

		try {

			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(),
					TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), TIMEOUT);

			httpPost = new HttpPost(Url);

			httpPost.setHeader("Content-Type", CONTENT_TYPE);

			response = httpClient.execute(httpPost);

			if (response.getEntity() != null) {
				in = response.getEntity().getContent();
				responseText = convertStreamToString(in);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				long eTime = System.nanoTime();
				// Nanoseconds to milliseconds. Example: 2,500,000,000 ns gives 2500 ms.
				long duration = (eTime - sTime) / 1000000; // divide by 1000000
															// to get
															// milliseconds.
				Log.d("RESPONSE : Elapsed (ms): " + duration, Url.toString()
						+ " : (CONNECTION CLOSED)");
				Log.d("RESPONSE : Elapsed (ms): " + duration, responseText
						+ " : (CONNECTION CLOSED)");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Shutting down the per-call connection manager releases its connections. If
				// execute failed, response may be null; the resulting exception is caught below.
				if (httpClient.getConnectionManager() != null) {
					httpClient.getConnectionManager().shutdown();
				}
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				response = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return responseText;

	}

	private String convertStreamToString(InputStream is)
			throws IOException {
		// Reads line by line and re-joins with "\n". Any "body { margin: 0px; }" rule is widened
		// to center the content on a transparent background.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 1024);
		StringBuilder sb = new StringBuilder(is.available());
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				if (line.contains("body { margin: 0px; }")) {
					line = line
							.replace(
									"body { margin: 0px; }",
									"body { margin: 0px; text-align: center; background-color: rgba(0, 0, 0, 0); }");
				}
				sb.append(line + "\n");
			}

			// A fragment with no "body" text is wrapped in a minimal page whose body is centered
			// and transparent.
			if (!sb.toString().contains("body")) {
				String template = "<html><head></head><body data-feedly-mini=\"yes\" cz-shortcut-listen=\"true\" style=\"text-align:center; margin: 0px;background-color: rgba(0, 0, 0, 0); }\">{0}</body></html>";
				template = template.replace("{0}", sb.toString());
				sb = new StringBuilder(template);
			}

		} catch (IOException e) {
			Log.e("StreamToStringClassException",
					(e.getMessage() != null) ? e.getMessage()
							: "NULL pointer Exception!");
			e.printStackTrace();

			// On a read error, anything already read is dropped and the bare template is returned
			// as is.
			String template = "<html><head></head><body data-feedly-mini=\"yes\" cz-shortcut-listen=\"true\" style=\"text-align:center; margin: 0px;background-color: rgba(0, 0, 0, 0); }\">{0}</body></html>";
			sb = new StringBuilder(template);

		} finally {
			try {
				// Both the stream and the reader are closed whether reading succeeded or not. A
				// close failure is only logged.
				is.close();
				reader.close();
			} catch (Exception e) {
				Log.e("StreamToStringClassException",
						(e.getMessage() != null) ? e.getMessage()
								: "NULL pointer Exception!");
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
