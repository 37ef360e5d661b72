/*
 * A plain stand-in for the Facebook SDK's CallbackManager (sign-in is an outside service and is not
 * rebuilt). The stand-in's sign-in opens no Facebook screen, so no activity result is ever its own:
 * onActivityResult handles nothing and returns false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
