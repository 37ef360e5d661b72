/*
 * A plain stand-in for the Facebook SDK's entry point (sign-in is an outside service and is not
 * rebuilt): initializing records the application context. Sign-in answers from the local account
 * setting (see LocalAccount).
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
