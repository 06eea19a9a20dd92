/* Stand-in for the MobileCore SDK (com.ironsource.mobilcore): see stubs/standin. */
package com.ironsource.mobilcore;

import android.app.Activity;

import java.util.Arrays;

import standin.StandIn;

public class MobileCore {
    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        OFFERWALL
    }

    private static String sDevHash;

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
        sDevHash = devHash;
        StandIn.log(MobileCore.class, "MobileCore init " + devHash + " " + logType + " " + Arrays.toString(units));
    }

    /** Shows the offer wall; the callback, if any, hears when it is closed or could not show. */
    public static void showOfferWall(Activity activity, final CallbackResponse callback) {
        StandIn.load(activity, () -> {
            StandIn.shows(MobileCore.class, "MobileCore", "offerwall", sDevHash);
            if (callback != null) {
                StandIn.post(() -> callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED));
            }
        }, () -> {
            if (callback != null) {
                callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_NOT_SHOWN);
            }
        });
    }
}
