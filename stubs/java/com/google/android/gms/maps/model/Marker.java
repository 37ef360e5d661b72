/*
 * A plain stand-in for Google Maps' Marker (the map service is not rebuilt): a marker on a
 * GoogleMap, shown as a row of the map's plain list; its info window, when shown, sits under that
 * row.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** The map that holds a marker, told when the marker's info window opens or closes. */
    public interface Host {
        void onMarkerChanged(Marker marker);
    }

    private final String id;
    private final Host host;
    private final String title;
    private final String snippet;
    private boolean infoWindowShown = false;

    public Marker(String id, MarkerOptions options, Host host) {
        this.id = id;
        this.host = host;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        host.onMarkerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        host.onMarkerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
