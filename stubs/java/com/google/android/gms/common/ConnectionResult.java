/*
 * A plain stand-in for Google Play services' ConnectionResult (a device service, not rebuilt): the
 * result of connecting to the service; the app reads only the success code and takes the type in
 * its connection-failed callbacks.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
