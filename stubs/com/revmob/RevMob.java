/* Stand-in for the RevMob SDK (com.revmob): see stubs/standin. */
package com.revmob;

import android.app.Activity;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import standin.StandIn;

public class RevMob {
    private final String mAppId;

    private RevMob(String appId) {
        mAppId = appId;
    }

    public static RevMob start(Activity activity, String appId) {
        // Only logs; no session is opened with RevMob's servers.
        StandIn.log(RevMob.class, "RevMob started for " + appId);
        return new RevMob(appId);
    }

    /** A fullscreen ad, loading from the start. */
    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(activity, mAppId, listener);
    }

    public RevMobBanner createBanner(Activity activity, RevMobAdsListener listener) {
        return new RevMobBanner(activity, mAppId, listener);
    }
}
