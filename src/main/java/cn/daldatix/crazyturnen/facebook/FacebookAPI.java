/*
 * Wraps one Facebook SDK object to give the game login, logout, profile reads, app requests, feed
 * posts and a photo upload that first asks for publish permission. Every outcome reaches the
 * caller through one InvokeCallback as success, error or cancel. Authorization answers through the
 * SDK's dialog listener. Graph errors keep their server code and message, and local failures use
 * -1.
 */
package cn.daldatix.crazyturnen.facebook;

import android.os.Bundle;

import cn.daldatix.gameapp.AppActivityDelegate;

import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

// Requests and logout block on the network: they run, and call back, on a worker thread.
public class FacebookAPI {
    private static FacebookAPI sInstance;
    /**
     * This one SDK object holds the session for every call, so login state is shared by all the
     * methods.
     */
    private final Facebook mFacebook = new Facebook();

    public interface InvokeCallback {
        void onSuccess(Object result);
        void onError(int errorCode, String errExtra);
        void onCancel();
    }

    public static FacebookAPI getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookAPI();
        }
        return sInstance;
    }

    public boolean isLogin() {
        return mFacebook.isSessionValid();
    }

    public void login(InvokeCallback callback) {
        // On success the callback receives the Bundle from the dialog, and nothing else follows.
        authorize(new String[] {"public_profile", "user_friends"}, callback, null);
    }

    public void logout(final InvokeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mFacebook.logout(AppActivityDelegate.sAppActivity);
                    // Success carries a null result.
                    callback.onSuccess(null);
                } catch (Exception e) {
                    callback.onError(-1, e.toString());
                }
            }
        }).start();
    }

    public void getUserInfo(InvokeCallback callback) {
        request("me", new Bundle(), "GET", callback);
    }

    public void inviteFriend(String[] to, String msg, String picUrl, InvokeCallback callback) {
        // Recipients are joined with commas, so {"1","2"} becomes "1,2". A null array throws
        // NullPointerException on the caller's thread before any callback runs.
        post("me/apprequests", callback, "message", msg, "picture", picUrl, "to", String.join(",", to));
    }

    public void sendShareFeed(String name, String description, String link, String picture, InvokeCallback callback) {
        post("me/feed", callback, "name", name, "description", description, "link", link, "picture", picture);
    }

    public void sendShareFeedWithPicAfterAuthorization(final String title, final String path, final InvokeCallback callback) {
        // The upload waits for publish_actions. If the dialog fails or is cancelled, the callback
        // gets that error or cancel and the file is never read.
        authorize(new String[] {"publish_actions"}, callback, new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("caption", title);
                try {
                    // The whole file is read into memory. A missing or unreadable path lands in
                    // the catch and is reported as -1 with the exception text.
                    params.putByteArray("picture", Files.readAllBytes(Paths.get(path)));
                    request("me/photos", params, "POST", callback);
                } catch (Exception e) {
                    callback.onError(-1, e.toString());
                }
            }
        });
    }

    private void authorize(String[] permissions, final InvokeCallback callback, final Runnable onAuthorized) {
        mFacebook.authorize(AppActivityDelegate.sAppActivity, permissions, new Facebook.DialogListener() {
            @Override
            public void onComplete(Bundle values) {
                // With no follow-up action, the dialog values are the result. With one, that
                // action owns the callback and reports the outcome in their place.
                if (onAuthorized == null) {
                    callback.onSuccess(values);
                } else {
                    onAuthorized.run();
                }
            }

            @Override
            public void onFacebookError(FacebookError e) {
                callback.onError(-1, e.getMessage());
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * namesAndValues alternates name and value, so its length must be even; an odd count throws
     * ArrayIndexOutOfBoundsException on the caller's thread.
     */
    private void post(String graphPath, InvokeCallback callback, String... namesAndValues) {
        Bundle params = new Bundle();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.putString(namesAndValues[i], namesAndValues[i + 1]);
        }
        request(graphPath, params, "POST", callback);
    }

    private void request(final String graphPath, final Bundle params, final String httpMethod, final InvokeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any response holding an "error" object counts as an error, and optInt gives
                    // 0 when its code is absent. A body that is not JSON, or a throw from the SDK,
                    // becomes error -1.
                    JSONObject response = new JSONObject(mFacebook.request(graphPath, params, httpMethod));
                    JSONObject error = response.optJSONObject("error");
                    if (error != null) {
                        callback.onError(error.optInt("code"), error.optString("message"));
                    } else {
                        callback.onSuccess(response);
                    }
                } catch (Exception e) {
                    callback.onError(-1, e.toString());
                }
            }
        }).start();
    }
}
