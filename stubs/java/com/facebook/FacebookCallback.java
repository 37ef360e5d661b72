/*
 * A plain stand-in for the Facebook SDK's FacebookCallback (sign-in is an outside service and is
 * not rebuilt): how a sign-in ends.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
