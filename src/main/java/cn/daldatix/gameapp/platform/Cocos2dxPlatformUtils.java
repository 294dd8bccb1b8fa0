package cn.daldatix.gameapp.platform;

import cn.daldatix.gameapp.AppActivityDelegate;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

// Keep fewer than 8 anonymous classes here, or javac's own Cocos2dxPlatformUtils$8 clashes.
public class Cocos2dxPlatformUtils {

    public static void callLuaFuncWithListenerOnGLThread(final int listener, final String value) {
        AppActivityDelegate.sAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(listener, value);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(listener);
            }
        });
    }

    public static String queryInventory(String jsonContent, int listener) {
        AppActivityDelegate.sAppActivity.runOnUiThread(new Cocos2dxPlatformUtils$8(jsonContent, listener));
        return "";
    }
}
