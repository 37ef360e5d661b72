/*
 * A plain stand-in for the Facebook SDK's LoginButton (sign-in is an outside service and is not
 * rebuilt): a button; a tap signs in the local account (see com.facebook.LocalAccount), makes its
 * token and profile current and answers the registered callback with onSuccess, or onCancel when
 * no account is set, or onError when the account setting can't be read.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LocalAccount;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

public class LoginButton extends Button {

    private List<String> readPermissions = new ArrayList<String>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Facebook");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.readPermissions = new ArrayList<String>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        if (callback == null) {
            return;
        }
        Properties account;
        try {
            account = LocalAccount.load();
        } catch (IOException e) {
            callback.onError(new FacebookException(e));
            return;
        }
        if (account == null) {
            callback.onCancel();
            return;
        }
        String id = account.getProperty("id");
        AccessToken token = new AccessToken(id);
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id, account.getProperty("first_name"), account.getProperty("last_name")));
        callback.onSuccess(new LoginResult(token, new HashSet<String>(readPermissions)));
    }
}
