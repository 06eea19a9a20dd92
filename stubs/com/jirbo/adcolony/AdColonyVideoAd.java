/* Stand-in for the AdColony SDK (com.jirbo.adcolony): see stubs/standin. */
package com.jirbo.adcolony;

import standin.StandIn;

public class AdColonyVideoAd {
    /** How long a video plays before it finishes. */
    static final long VIDEO_MILLIS = 15000;

    /** Plays a video of the configured zone; without one (not configured, no network) it just finishes. */
    public void show(final AdColonyVideoListener listener) {
        if (AdColony.sActivity == null) {
            StandIn.post(listener::onAdColonyVideoFinished);
            return;
        }
        StandIn.load(AdColony.sActivity, () -> {
            StandIn.shows(this, "AdColony", "video", AdColony.sZoneId);
            listener.onAdColonyVideoStarted();
            StandIn.postDelayed(listener::onAdColonyVideoFinished, VIDEO_MILLIS);
        }, listener::onAdColonyVideoFinished);
    }
}
