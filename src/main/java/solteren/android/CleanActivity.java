package solteren.android;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentTransaction;

import com.LorleMex.environment.Constants;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Screen without the app's menus that shows one thing, chosen by the extra it is started with: a
 * page ("OpenWebView", a coupon when "coup:" is also true), HTML text ("openStringOnWebView"), a
 * menu image ("menuJob") or another image ("OpenZoomImage") in a zoomable web view, or one map
 * point ("LatLong").
 */
public class CleanActivity extends BaseActivity implements OnMapReadyCallback {

	private WebView webView;
	private LatLng point;
	private String pointName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screens_clean);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		webView = (WebView) findViewById(R.id.screens_clean_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this view instead of leaving the app for a browser.
		webView.setWebViewClient(new WebViewClient());

		if (getIntent().hasExtra(Constants.OpenWebView)) {
			if (getIntent().getBooleanExtra(Constants.couponParam, false)) {
				setTitle(R.string.lbl_coupons);
			}
			webView.loadUrl(getIntent().getStringExtra(Constants.OpenWebView));
		} else if (getIntent().hasExtra(Constants.openStringOnWebView)) {
			webView.loadDataWithBaseURL(null, getIntent().getStringExtra(Constants.openStringOnWebView), "text/html", "utf-8", null);
		} else if (getIntent().hasExtra(Constants.menuJobParam)) {
			setTitle(R.string.lbl_menu);
			showImage(getIntent().getSerializableExtra(Constants.menuJobParam).toString());
		} else if (getIntent().hasExtra(Constants.OpenZoomImage)) {
			showImage(getIntent().getStringExtra(Constants.OpenZoomImage));
		} else if (getIntent().hasExtra(Constants.mapLatLongParam)) {
			showPoint(getIntent().getStringArrayListExtra(Constants.mapLatLongParam));
		}
	}

	private void showImage(String url) {
		webView.getSettings().setBuiltInZoomControls(true);
		// The image is fitted to the screen width first; the user zooms in from there.
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(url);
	}

	/**
	 * The list holds "", the business name and "lng:<longitude>&lat:<latitude>", as
	 * ClientProfileActivity builds it.
	 */
	private void showPoint(ArrayList<String> points) {
		pointName = points.get(1);
		String latitude = null, longitude = null;
		for (String value : points.get(2).split("&")) {
			if (value.startsWith(Constants.mapParam)) {
				longitude = value.substring(Constants.mapParam.length());
			} else if (value.startsWith("lat:")) {
				latitude = value.substring("lat:".length());
			}
		}
		point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		setTitle(pointName);

		webView.setVisibility(View.GONE);
		findViewById(R.id.screens_clean_map_container).setVisibility(View.VISIBLE);
		SupportMapFragment mapFragment = new SupportMapFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.screens_clean_map_container, mapFragment);
		transaction.commit();
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		googleMap.addMarker(new MarkerOptions().position(point).title(pointName));
		googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDisconnected() {}

	@Override
	protected void loginIn() {}

	@Override
	protected void loginOut() {}

	@Override
	public String getAnalyticsTag() {
		return null;
	}
}
