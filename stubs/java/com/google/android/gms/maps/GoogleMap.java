/*
 * A plain stand-in for Google Maps' GoogleMap (the map service is not rebuilt): the map keeps the
 * markers added to it, the point its camera was moved to, its info-window adapter and its
 * info-window click listener, and shows the markers as a plain list, one row (title and snippet)
 * per marker. A tap on a row is a tap on the marker: its info window (from the info-window adapter,
 * else title and snippet) is shown under the row, and a tap on the info window goes to the
 * listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    /** Gives the view of a marker's info window: the whole window, else its contents, else null for the default. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final Context context;
    private final LinearLayout list;
    private final List<Marker> markers = new ArrayList<Marker>();
    private int nextMarkerId = 0;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private LatLng cameraTarget;

    private final Marker.Host markerHost = new Marker.Host() {
        @Override
        public void onMarkerChanged(Marker marker) {
            showMarkers();
        }
    };

    /** A map that shows its markers in the given list view. */
    GoogleMap(Context context, LinearLayout list) {
        this.context = context;
        this.list = list;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + (nextMarkerId++), options, markerHost);
        markers.add(marker);
        showMarkers();
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
        showMarkers();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    private void showMarkers() {
        list.removeAllViews();
        for (final Marker marker : markers) {
            TextView row = new TextView(context);
            row.setPadding(16, 16, 16, 16);
            String text = marker.getTitle() != null ? marker.getTitle() : "";
            if (marker.getSnippet() != null) {
                text = text + "\n" + marker.getSnippet();
            }
            row.setText(text);
            row.setTag(marker);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMarker(marker);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (marker.isInfoWindowShown()) {
                View window = infoWindow(marker);
                window.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onInfoWindowClickListener != null) {
                            onInfoWindowClickListener.onInfoWindowClick(marker);
                        }
                    }
                });
                list.addView(window, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void clickMarker(Marker marker) {
        // Only one info window is open at a time.
        for (Marker other : markers) {
            if (other != marker && other.isInfoWindowShown()) {
                other.hideInfoWindow();
            }
        }
        marker.showInfoWindow();
    }

    private View infoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null) {
            TextView text = new TextView(context);
            text.setText(marker.getTitle() + (marker.getSnippet() != null ? "\n" + marker.getSnippet() : ""));
            window = text;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        return window;
    }
}
