/*
 * Robolectric harness that plays Lua-style calls against the platform classes. Each test starts
 * the game activity and, if the "products" property is set, registers a billing service built from
 * it. A call is written as "Class.method argument". Methods taking only a string return at once.
 * Those that also take a listener id get a new id, then the main looper is drained and the value
 * queued by the Lua bridge is read back. playLua runs the ';'-separated calls in the "lua"
 * property and prints each result and the first content view.
 */
package cn.daldatix.gameapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaExample {
    /**
     * Static, so it keeps counting across calls and tests and every listener id is new.
     */
    private static int sLastListener;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        installPlayStore(System.getProperty("products"));
    }

    protected void installPlayStore(String products) throws Exception {
        if (products != null) {
            shadowOf(AppActivityDelegate.sAppActivity.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName("com.android.vending", "Billing"), new IInAppBillingService.Stub(products));
        }
    }

    protected String call(String call) throws Exception {
        // Splits at the first two dots or spaces, so "Cocos2dxPlatformUtils.queryInventory
        // {'skus':['gems']}" yields class, method and argument. The argument may itself contain
        // spaces or dots.
        String[] parts = call.trim().split("[. ]", 3);
        Class<?> type = Class.forName("cn.daldatix.gameapp.platform." + parts[0]);
        try {
            return (String) type.getMethod(parts[1], String.class).invoke(null, parts[2]);
        } catch (NoSuchMethodException e) {
            // A method with no (String) form is tried as (String, int), the kind that answers
            // through a listener.
            type.getMethod(parts[1], String.class, int.class).invoke(null, parts[2], ++sLastListener);
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to two seconds because answers may come from worker threads, and null means
            // nothing arrived. The "id: " prefix added by the bridge is cut off.
            String got = Cocos2dxLuaJavaBridge.sCalls.poll(2, TimeUnit.SECONDS);
            return got == null ? null : got.substring(got.indexOf(": ") + 2);
        }
    }

    @Test
    public void playLua() throws Exception {
        for (String call : System.getProperty("lua", "").split(";")) {
            if (!call.isBlank()) {
                System.out.println(call.trim() + " -> " + call(call));
            }
        }
        System.out.println("content: " + ((ViewGroup) AppActivityDelegate.sAppActivity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
