package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Facebook SDK: no dialog, no server; who logs in is the property facebook.user.
public class Facebook {
    private volatile JSONObject mUser;

    public interface DialogListener {
        void onComplete(Bundle values);
        void onFacebookError(FacebookError e);
        void onCancel();
    }

    public boolean isSessionValid() {
        return mUser != null;
    }

    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        String user = System.getProperty("facebook.user");
        try {
            if (user == null) {
                listener.onCancel();
            } else {
                mUser = new JSONObject(user);
                listener.onComplete(new Bundle());
            }
        } catch (JSONException e) {
            listener.onFacebookError(new FacebookError(e.getMessage()));
        }
    }

    public void logout(Context context) {
        mUser = null;
    }

    /**
     * Returns fixed JSON and ignores parameters and httpMethod, unlike the SDK, which sends the
     * Graph request to the server.
     */
    public String request(String graphPath, Bundle parameters, String httpMethod) {
        if (mUser == null) {
            return "{'error':{'code':2500,'message':'An access token is required'}}";
        }
        return graphPath.equals("me") ? mUser.toString() : "{'id':'" + System.nanoTime() + "'}";
    }
}
