/* Stand-in for the Jumptap SDK (com.jumptap.adtag): see stubs/standin. */
package com.jumptap.adtag;

import android.app.Activity;

import com.jumptap.adtag.utils.JtException;

import standin.StandIn;

public class JtAdInterstitial extends JtAdView {
    private final String mSpotId;

    public JtAdInterstitial(Activity activity, JtAdWidgetSettings settings) throws JtException {
        super(activity, settings);
        mSpotId = settings.spotId;
    }

    /** Shows the loaded ad as a popup; one not loaded yet is loaded first. */
    public void showAsPopup() {
        if (isLoaded()) {
            StandIn.shows(this, "Jumptap", "popup", mSpotId);
            if (mListener != null) {
                StandIn.post(() -> mListener.onBeginAdInteraction(this, 0));
            }
        } else {
            fetch(this::showAsPopup, () -> {
                if (mListener != null) {
                    mListener.onNoAdFound(this, 0);
                }
            });
        }
    }
}
