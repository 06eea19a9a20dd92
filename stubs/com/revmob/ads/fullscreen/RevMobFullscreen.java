/* Stand-in for the RevMob SDK (com.revmob): see stubs/standin. */
package com.revmob.ads.fullscreen;

import android.app.Activity;

import com.revmob.RevMobAdsListener;

import standin.Interstitial;

public class RevMobFullscreen {
    private final Interstitial mAd;

    public RevMobFullscreen(Activity activity, String appId, final RevMobAdsListener listener) {
        mAd = new Interstitial(this, activity, "RevMob", "fullscreen", appId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                listener.onRevMobAdReceived();
            }

            public void failed() {
                // The message is always "no network", whereas RevMob passes the actual reason.
                listener.onRevMobAdNotReceived("no network");
            }

            public void shown() {
                listener.onRevMobAdDisplayed();
            }
        });
        mAd.load();
    }

    public void show() {
        mAd.show();
    }
}
