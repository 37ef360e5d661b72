/*
 * A plain stand-in for the Facebook SDK's GraphRequest (the Graph service is not rebuilt). The "me"
 * request answers with the signed-in local account's fields (see LocalAccount): those named by the
 * "fields" parameter, or id and name when none is given. The friends request answers an empty list.
 * Without a current access token, or when the token's account is no longer set, the callback gets
 * null. The callback runs on the main thread, after executeAsync returns.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Properties;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback objectCallback,
            GraphJSONArrayCallback arrayCallback) {
        this.accessToken = accessToken;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse();
        final Properties account = tokenAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (objectCallback != null) {
                    objectCallback.onCompleted(account != null ? me(account) : null, response);
                } else if (arrayCallback != null) {
                    arrayCallback.onCompleted(account != null ? new JSONArray() : null, response);
                }
            }
        });
    }

    /** The local account the request's token was given for, or null. */
    private Properties tokenAccount() {
        if (accessToken == null) {
            return null;
        }
        try {
            Properties account = LocalAccount.load();
            return account != null && account.getProperty("id").equals(accessToken.getUserId()) ? account : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private JSONObject me(Properties account) {
        String fields = parameters != null ? parameters.getString("fields") : null;
        if (fields == null || fields.trim().isEmpty()) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                String value = account.getProperty(field);
                if (value == null && field.equals("name")) {
                    value = (account.getProperty("first_name", "") + " " + account.getProperty("last_name", "")).trim();
                }
                if (value != null) {
                    me.put(field, value);
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e);
        }
        return me;
    }
}
