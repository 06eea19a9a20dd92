/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): see stubs/standin. */
package com.amazon.device.ads;

import android.content.Context;

import standin.StandIn;

public class AdRegistration {
    static String sAppKey;

    public static void enableLogging(Context context, boolean enable) {
        StandIn.log(AdRegistration.class, "Amazon logging " + enable);
    }

    /**
     * Only logged here; the Amazon SDK then serves test ads.
     */
    public static void enableTesting(Context context, boolean enable) {
        StandIn.log(AdRegistration.class, "Amazon testing " + enable);
    }

    public static void setAppKey(Context context, String appKey) {
        sAppKey = appKey;
        StandIn.log(AdRegistration.class, "Amazon app key " + appKey);
    }
}
