/* Stand-in for the PlayHaven SDK (com.playhaven.src): see stubs/standin. */
package com.playhaven.src.common;

import android.app.Activity;

import standin.StandIn;

public class PHSession {
    public static void register(Activity activity) {
        StandIn.log(PHSession.class, "PlayHaven session registered");
    }

    public static void unregister(Activity activity) {
        StandIn.log(PHSession.class, "PlayHaven session unregistered");
    }
}
