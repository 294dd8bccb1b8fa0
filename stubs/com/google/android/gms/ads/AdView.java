package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

// Stand-in for Google's banner: a blank view; no ad network is asked.
public class AdView extends View {
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }
}
