/* Stand-in for the RevMob SDK (com.revmob): see stubs/standin. */
package com.revmob.ads.banner;

import android.app.Activity;

import com.revmob.RevMobAdsListener;

import standin.AdFrame;

public class RevMobBanner extends AdFrame {
    private final RevMobAdsListener mListener;

    public RevMobBanner(Activity activity, String appId, RevMobAdsListener listener) {
        super(activity, "RevMob", "banner", appId, 0xFF00838F);
        mListener = listener;
    }

    /** Loads the banner; a loaded banner is displayed in place. */
    public void load() {
        fetch(() -> {
            mListener.onRevMobAdReceived();
            mListener.onRevMobAdDisplayed();
        }, () -> mListener.onRevMobAdNotReceived("no network"));
    }
}
