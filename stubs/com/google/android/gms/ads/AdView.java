/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): see stubs/standin. */
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdFrame;
import standin.StandIn;

public class AdView extends AdFrame {
    public AdView(Context context) {
        super(context, "AdMob", "banner", null, 0xFF1565C0);
    }

    public void setAdUnitId(String adUnitId) {
        setAdId(adUnitId);
    }

    /**
     * Ignored here, whereas Google Mobile Ads needs the size set before loadAd.
     */
    public void setAdSize(AdSize size) {
    }

    public void loadAd(AdRequest request) {
        fetch(() -> {
        }, () -> StandIn.log(this, "AdMob banner failed to load"));
    }

    public void pause() {
        StandIn.log(this, "AdMob banner paused");
    }

    public void resume() {
        StandIn.log(this, "AdMob banner resumed");
    }

    public void destroy() {
        StandIn.log(this, "AdMob banner destroyed");
    }
}
