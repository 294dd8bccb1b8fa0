/*
 * Checks, through Lua-style calls, what Lua sees from the banner, Facebook and inventory entry
 * points, including which requests answer "failed" and which go unanswered.
 */
package cn.daldatix.gameapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Test;

public class PlatformUtilsTest extends LuaExample {

    @Test
    public void bannerShowsAtTheAskedEdgeAndHides() throws Exception {
        call("PlatformUtils.showAdmob {'show':true,'isTop':true,'id':'unit'}");
        // The banner is expected to be the first child of the content frame.
        AdView banner = (AdView) ((FrameLayout) AppActivityDelegate.sAppActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("unit", banner.getAdUnitId());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // With the same unit id, the view found above must be moved rather than replaced, so the
        // same reference shows the new gravity.
        call("PlatformUtils.showAdmob {'show':true,'isTop':false,'id':'unit'}");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A request with show false but no isTop must leave the banner visible; only the next one,
        // which carries isTop, hides it.
        call("PlatformUtils.showAdmob {'show':false}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        call("PlatformUtils.showAdmob {'show':false,'isTop':true}");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void facebook() throws Exception {
        assertEquals("", call("PlatformUtils.initFBSession {}"));
        // Clearing facebook.user makes authorize report a cancel.
        System.clearProperty("facebook.user");
        assertEquals("cancel", call("PlatformUtils.loginFB {}"));
        System.setProperty("facebook.user", "{'id':'7'}");
        assertEquals("success", call("PlatformUtils.loginFB {}"));
        assertEquals("true", call("PlatformUtils.isLogin {}"));
        assertEquals("{\"id\":\"7\"}", call("PlatformUtils.getFBUserInfo {}"));
        assertEquals("success", call("PlatformUtils.inviteFriendFB {'msg':'m','picUrl':'p'}"));
        // Without picUrl, no answer reaches the listener within the wait, so call returns null.
        assertNull(call("PlatformUtils.inviteFriendFB {'msg':'m'}"));
        String feed = "PlatformUtils.shareFeedFB {'name':'n','description':'d','picture':'p','link':'l'}";
        assertEquals("success", call(feed));
        File photo = File.createTempFile("photo", ".png");
        String share = "PlatformUtils.sharePhotoFB {'title':'t','path':'" + photo + "'}";
        assertEquals("success", call(share));
        // Once the file is deleted, reading it in the share fails, and Lua sees "failed".
        photo.delete();
        assertEquals("failed", call(share));
        assertEquals("success", call("PlatformUtils.logoutFB {}"));
        assertEquals("false", call("PlatformUtils.isLogin {}"));
        // After logout, the profile request answers "{}" and posting fails.
        assertEquals("{}", call("PlatformUtils.getFBUserInfo {}"));
        assertEquals("failed", call(feed));
    }

    @Test
    public void inventory() throws Exception {
        // With no billing service registered, the query answers "failed".
        assertEquals("failed", call("Cocos2dxPlatformUtils.queryInventory {'skus':['gems']}"));
        installPlayStore("[{'productId':'gems'}]");
        // Asking for gems and gold when the store knows only gems gives one product and an empty
        // purchase list.
        assertEquals("{\"product\":[{\"productId\":\"gems\"}],\"purchase\":[]}",
                call("Cocos2dxPlatformUtils.queryInventory {'skus':['gems','gold']}"));
        // A request without "skus" is logged and never answered, so call times out with null.
        assertNull(call("Cocos2dxPlatformUtils.queryInventory {}"));
    }
}
