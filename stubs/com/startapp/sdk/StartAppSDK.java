/* Stand-in for the StartApp SDK (com.startapp.sdk): see stubs/standin. */
package com.startapp.sdk;

import android.app.Activity;

import standin.StandIn;

public class StartAppSDK {
    public static void init(Activity activity, String devId, String appId) {
        StandIn.log(StartAppSDK.class, "StartApp init " + devId + " " + appId);
    }
}
