package org.cocos2dx.lib;

import android.app.Activity;

// Stand-in for the engine's activity: with no renderer, GL-thread work runs at once.
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
