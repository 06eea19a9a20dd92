/* Stand-in for the Flurry SDK (com.flurry.android): see stubs/standin. */
package com.flurry.android;

import android.content.Context;

import java.util.Map;

import standin.StandIn;

public class FlurryAgent {
    /**
     * Only logs in this stub, whereas Flurry starts an analytics session here.
     */
    public static void onStartSession(Context context, String apiKey) {
        StandIn.log(FlurryAgent.class, "Flurry session started " + apiKey);
    }

    public static void onEndSession(Context context) {
        StandIn.log(FlurryAgent.class, "Flurry session ended");
    }

    public static void onPageView() {
        StandIn.log(FlurryAgent.class, "Flurry page view");
    }

    public static void logEvent(String eventId) {
        StandIn.log(FlurryAgent.class, "Flurry event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        StandIn.log(FlurryAgent.class, "Flurry event " + eventId + " " + parameters);
    }
}
