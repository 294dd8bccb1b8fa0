/*
 * Connects script-side requests to ad and Facebook features. Every method except isLogin posts its
 * work to the UI thread through the activity in AppActivityDelegate.sAppActivity, then returns an
 * empty string at once, so the real outcome arrives later. Facebook results are reported to the
 * caller's listener id through Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread, usually as
 * the fixed strings "success", "failed" or "cancel". If the JSON input cannot be parsed, the error
 * is only logged and the listener is never called, so the script side gets no reply.
 */
package cn.daldatix.gameapp.platform;

import cn.daldatix.crazyturnen.ads.AdmobManager;
import cn.daldatix.crazyturnen.facebook.FacebookAPI;
import cn.daldatix.gameapp.AppActivityDelegate;
import cn.daldatix.gameapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUtils {

    /**
     * Reads "show" and "isTop" as booleans before branching, so both keys must be present even
     * when hiding; if either is missing, a JSONException skips the whole call. "id" is read only
     * when showing. For example, {"show":true,"isTop":false,"id":"a"} calls show("a", false),
     * while {"show":false,"isTop":false} calls hide().
     */
    public static String showAdmob(final String jsonContent) {
        // The ad call runs on the UI thread; if it were called from the script thread it could
        // touch views off the UI thread.
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json = new JSONObject(jsonContent);
                    boolean isShow = json.getBoolean("show");
                    boolean isTop = json.getBoolean("isTop");
                    if (isShow) {
                        String id = json.getString("id");
                        AdmobManager.getInstance().show(id, isTop);
                    }else {
                        AdmobManager.getInstance().hide();
                    }
                }catch (JSONException e){
                    // A parse failure neither shows nor hides the ad; the only trace is this log
                    // entry.
                    LogUtils.e("error",e);
                }
            }
        });
        // The empty return only means the request was queued; it says nothing about whether the ad
        // appeared.
        return "";
    }

    public static String initFBSession(String jsonContent) {
        return "";
    }

    /**
     * Unlike the other methods, this one runs on the calling thread and answers synchronously, as
     * the string "true" or "false" rather than a boolean.
     */
    public static String isLogin(String jsonContent) {
        boolean isLogin = FacebookAPI.getInstance().isLogin();
        return isLogin? "true": "false";
    }

    /**
     * The listener id is an int handle passed through unchanged to the script callback; it is
     * declared final so the anonymous callbacks can capture it.
     */
    public static String loginFB(String jsonContent, final int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAPI.getInstance().login(new FacebookAPI.InvokeCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Results go back through this helper rather than being returned. The
                        // three callback outcomes map to three distinct strings the script can
                        // compare against.
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "success");
                    }

                    @Override
                    public void onError(int errorCode, String errExtra) {
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "failed");
                    }

                    @Override
                    public void onCancel() {
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "cancel");
                    }
                });
            }
        });
        return "";
    }

    /**
     * Both "msg" and "picUrl" are required; a missing key sends control to the catch block and the
     * listener gets no reply.
     */
    public static String inviteFriendFB(final String jsonContent, final int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json = new JSONObject(jsonContent);
                    String msg = json.getString("msg");
                    String picUrl = json.getString("picUrl");
                    // An empty recipient array is passed, and the message and picture URL are
                    // forwarded as given.
                    FacebookAPI.getInstance().inviteFriend(new String[] {}, msg, picUrl, new FacebookAPI.InvokeCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "success");
                        }

                        @Override
                        public void onError(int errorCode, String errExtra) {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "failed");
                        }

                        @Override
                        public void onCancel() {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "cancel");
                        }
                    });
                }catch (JSONException e) {
                    LogUtils.e("error", e);
                }
            }
        });
        return "";
    }

    /**
     * Uses the same three-way outcome mapping as login, so script code can share one handler for
     * both.
     */
    public static String logoutFB(String jsonContent, final int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAPI.getInstance().logout(new FacebookAPI.InvokeCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "success");
                    }

                    @Override
                    public void onError(int errorCode, String errExtra) {
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "failed");
                    }

                    @Override
                    public void onCancel() {
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "cancel");
                    }
                });
            }
        });
        return "";
    }

    /**
     * The listener always receives JSON text: the user info object on success, or "{}" on error or
     * cancel. As a result, the script cannot tell an error apart from a cancel.
     */
    public static String getFBUserInfo(String jsonContent, final int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookAPI.getInstance().getUserInfo(new FacebookAPI.InvokeCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The success result is cast straight to JSONObject, so the callback must
                        // deliver that type here.
                        JSONObject graphResponse = (JSONObject) result;
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, graphResponse.toString());
                    }

                    @Override
                    public void onError(int errorCode, String errExtra) {
                        // Returning "{}" instead of "failed" keeps the reply parseable as JSON,
                        // matching the success case.
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "{}");
                    }

                    @Override
                    public void onCancel() {
                        Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "{}");
                    }
                });
            }
        });
        return "";
    }

    /**
     * Requires all four keys: "name", "description", "picture" and "link". Any missing key aborts
     * the share with only a log entry.
     */
    public static String shareFeedFB(final String jsonContent, final int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json = new JSONObject(jsonContent);
                    String name = json.getString("name");
                    String description = json.getString("description");
                    String picture = json.getString("picture");
                    String link = json.getString("link");
                    // The call takes link before picture, which is the reverse of the order the
                    // keys are read above; reordering these arguments would swap the two URLs.
                    FacebookAPI.getInstance().sendShareFeed(name, description, link, picture, new FacebookAPI.InvokeCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "success");
                        }

                        @Override
                        public void onError(int errorCode, String errExtra) {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "failed");
                        }

                        @Override
                        public void onCancel() {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "cancel");
                        }
                    });
                }catch (JSONException e) {
                    LogUtils.e("error", e);
                }
            }
        });
        return "";
    }

    /**
     * Requires "title" and "path". The path string is handed on unchanged, so it must already be
     * in the form sendShareFeedWithPicAfterAuthorization expects.
     */
    public static String sharePhotoFB(final String jsonContent, final int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject json = new JSONObject(jsonContent);
                    String title = json.getString("title");
                    String path = json.getString("path");
                    FacebookAPI.getInstance().sendShareFeedWithPicAfterAuthorization(title, path, new FacebookAPI.InvokeCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "success");
                        }

                        @Override
                        public void onError(int errorCode, String errExtra) {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "failed");
                        }

                        @Override
                        public void onCancel() {
                            Cocos2dxPlatformUtils.callLuaFuncWithListenerOnGLThread(listener, "cancel");
                        }
                    });
                }catch (JSONException e) {
                    // As with the other shares, a parse failure leaves the listener uncalled.
                    LogUtils.e("error", e);
                }
            }
        });
        return "";
    }


}
