/* Stand-in for the AdColony SDK (com.jirbo.adcolony): see stubs/standin. */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.Arrays;

import standin.StandIn;

public class AdColony {
    static Activity sActivity;
    static String sZoneId;

    public static void configure(Activity activity, String version, String... ids) {
        sActivity = activity;
        // Keeps one zone, ids[1]; real AdColony registers all zones after ids[0].
        sZoneId = ids.length > 1 ? ids[1] : null;
        StandIn.log(AdColony.class, "AdColony configure " + version + " " + Arrays.toString(ids));
    }

    public static void pause() {
        StandIn.log(AdColony.class, "AdColony pause");
    }

    public static void resume(Activity activity) {
        StandIn.log(AdColony.class, "AdColony resume");
    }
}
