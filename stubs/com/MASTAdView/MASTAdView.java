/* Stand-in for the Mojiva SDK (com.MASTAdView): see stubs/standin. */
package com.MASTAdView;

import android.content.Context;

import standin.AdFrame;
import standin.StandIn;

public class MASTAdView extends AdFrame {
    private final int mZone;

    public MASTAdView(Context context, int site, int zone) {
        super(context, "Mojiva", "ad", site + "/" + zone, 0xFFEF6C00);
        mZone = zone;
    }

    /**
     * These setters only log here, while the Mojiva SDK applies the value to the ad.
     */
    public void setShowCloseButtonTime(int seconds) {
        StandIn.log(this, "Mojiva close button after " + seconds + " s");
    }

    public void setMaxSizeX(int width) {
        StandIn.log(this, "Mojiva max width " + width);
    }

    public void setMaxSizeY(int height) {
        StandIn.log(this, "Mojiva max height " + height);
    }

    /** Loads a new ad for the zone. */
    public void update() {
        fetch(() -> {
        }, () -> StandIn.log(this, "Mojiva zone " + mZone + " got no ad"));
    }

    /** Shows the loaded ad; one not loaded yet is loaded first. */
    public void show() {
        if (isLoaded()) {
            setVisibility(VISIBLE);
        } else {
            fetch(this::show, () -> StandIn.log(this, "Mojiva zone " + mZone + " got no ad"));
        }
    }
}
