/* Stand-in for the Mobclix SDK (com.mobclix.android.sdk): see stubs/standin. */
package com.mobclix.android.sdk;

import android.app.Activity;

import standin.StandIn;

public class Mobclix {
    static String sApplicationId;

    public static void onCreateWithApplicationId(Activity activity, String applicationId) {
        sApplicationId = applicationId;
        StandIn.log(Mobclix.class, "Mobclix created for " + applicationId);
    }
}
