/*
 * Places markers for the clients of the hosting ResultsActivity's search result on a Google map
 * and opens a client's profile when a marker's info window is tapped. onActivityCreated asks for
 * the map; onMapReady sets the info window adapter and click listener, adds the markers, records
 * which client each marker stands for in markerClients, and centres the camera on the first
 * marker. onInfoWindowClick looks the tapped marker up in that record.
 */
package solteren.android.features.results;

import android.content.Intent;
import android.os.Bundle;

import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.objects.Client;
import com.LorleMex.objects.Position;
import com.LorleMex.objects.SearchResult;
import com.LorleMex.tasks.MyInfoWindowAdapter;
import com.LorleMex.utilities.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

import solteren.android.ClientProfileActivity;
import solteren.android.R;

/**
 * The map tab of ResultsActivity: one marker per client of its search result, at the client's
 * main location. A marker's info window shows the name and address; tapping it opens the client's
 * profile.
 */
public class ExtendedSupportMapFragmentActivity extends SupportMapFragment implements
		OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

	/**
	 * Filled in onMapReady and read in onInfoWindowClick, keyed by the marker id, since the
	 * listener is only handed the marker.
	 */
	private HashMap<String, Client> markerClients = new HashMap<String, Client>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter(getLayoutInflater(),
				R.layout.screens_map_info_window, ResourcesReference.MyInfoWindowAdapterSubViews));
		googleMap.setOnInfoWindowClickListener(this);

		// The cast needs this fragment to sit in ResultsActivity; with no result or no client list
		// the map stays empty, though its listeners are already set.
		SearchResult searchResult = ((ResultsActivity) getActivity()).getSearchResult();
		if (searchResult == null || searchResult.getClients() == null) {
			return;
		}
		// For clients A without a point, then B and C with points, the camera moves to B.
		LatLng first = null;
		for (Client client : searchResult.getClients()) {
			Position location = Utils.getMainLocation(client);
			// As on the client profile, a missing or "0" longitude means the client has no point.
			if (location.getLongitude() == null || location.getLongitude().trim().equalsIgnoreCase("0")) {
				continue;
			}
			LatLng point = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
			Marker marker = googleMap.addMarker(new MarkerOptions().position(point)
					.title(client.getName()).snippet(location.getAddress()));
			markerClients.put(marker.getId(), client);
			if (first == null) {
				first = point;
			}
		}
		if (first != null) {
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(first));
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		Intent intent = new Intent(getActivity(), ClientProfileActivity.class);
		// The same "Client" extra key the list tab uses to open a profile.
		intent.putExtra("Client", markerClients.get(marker.getId()));
		startActivity(intent);
	}
}
