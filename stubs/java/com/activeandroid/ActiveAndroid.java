/*
 * A small replacement for ActiveAndroid's entry point (served by no registry reachable here): the
 * app calls initialize on old Android only and keeps no ActiveAndroid models, so initializing
 * records the application context and nothing more.
 */
package com.activeandroid;

import android.content.Context;

public final class ActiveAndroid {

    private static Context sContext;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
