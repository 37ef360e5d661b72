/*
 * A plain stand-in for Google Maps' CameraUpdate (the map service is not rebuilt): the point a
 * camera move centres the map on, made by CameraUpdateFactory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
