/* Stand-in for the Heyzap SDK (com.heyzap.sdk.ads): see stubs/standin. */
package com.heyzap.sdk.ads;

import android.app.Activity;

import standin.StandIn;

public class HeyzapAds {
    static Activity sActivity;

    public static void start(Activity activity, int flags) {
        sActivity = activity;
        StandIn.log(HeyzapAds.class, "Heyzap started, flags " + flags);
    }
}
