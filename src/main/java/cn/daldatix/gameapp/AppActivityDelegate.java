/*
 * Holds the activity that the ad, Facebook, billing and Lua-bridge code all use; it is null until
 * AppActivity.onCreate runs.
 */
package cn.daldatix.gameapp;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivityDelegate {
    public static Cocos2dxActivity sAppActivity;
}
