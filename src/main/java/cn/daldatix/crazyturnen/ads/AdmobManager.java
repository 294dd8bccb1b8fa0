/*
 * Keeps one banner ad on top of the game's content and shows it at the top or bottom centre, or
 * hides it. One lazily made instance owns the view. show builds and loads a new banner only when
 * the unit id changes; otherwise it moves and reveals the banner it already has.
 */
package cn.daldatix.crazyturnen.ads;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.daldatix.gameapp.AppActivityDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdmobManager {
    private static AdmobManager sInstance;
    private AdView mAdView;

    public static AdmobManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdmobManager();
        }
        return sInstance;
    }

    public void show(String id, boolean isTop) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, (isTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
        // A new unit id hides the old banner and adds a fresh one. The same id only repositions
        // the banner, so no second ad request is sent.
        if (mAdView == null || !id.equals(mAdView.getAdUnitId())) {
            hide();
            mAdView = new AdView(AppActivityDelegate.sAppActivity);
            mAdView.setAdUnitId(id);
            AppActivityDelegate.sAppActivity.addContentView(mAdView, params);
            mAdView.loadAd(new AdRequest.Builder().build());
        } else {
            mAdView.setLayoutParams(params);
        }
        mAdView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
