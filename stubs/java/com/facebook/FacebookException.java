/*
 * A plain stand-in for the Facebook SDK's FacebookException (sign-in is an outside service and is
 * not rebuilt).
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(Throwable cause) {
        super(cause);
    }
}
