/*
 * A plain stand-in for the Facebook SDK's AccessToken (sign-in is an outside service and is not
 * rebuilt): the token of the account signed in through LoginButton, until LoginManager logs out.
 */
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;

    /** A token for the account with the given id. */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
