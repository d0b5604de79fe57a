// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served by any registry here).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd extends h {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String unitId) {
        a(unitId);
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }
}
