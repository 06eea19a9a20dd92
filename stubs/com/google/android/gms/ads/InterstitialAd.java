/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): see stubs/standin. */
package com.google.android.gms.ads;

import android.content.Context;

import standin.Interstitial;

public class InterstitialAd {
    private final Interstitial mAd;

    public InterstitialAd(Context context) {
        mAd = new Interstitial(this, context, "AdMob", "interstitial", null);
    }

    public void setAdUnitId(String adUnitId) {
        mAd.setAdId(adUnitId);
    }

    /**
     * The request is ignored here; the real SDK sends its settings with the load.
     */
    public void loadAd(AdRequest request) {
        mAd.load();
    }

    public boolean isLoaded() {
        return mAd.isLoaded();
    }

    public void show() {
        mAd.show();
    }
}
