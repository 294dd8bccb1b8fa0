package org.cocos2dx.lib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

// Stand-in for the engine's Lua bridge: a value for Lua is queued as "id: value".
public class Cocos2dxLuaJavaBridge {
    public static final BlockingQueue<String> sCalls = new LinkedBlockingQueue<>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        sCalls.add(luaFunctionId + ": " + value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
    }
}
