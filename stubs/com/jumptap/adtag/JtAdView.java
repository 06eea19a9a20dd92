/* Stand-in for the Jumptap SDK (com.jumptap.adtag): see stubs/standin. */
package com.jumptap.adtag;

import android.app.Activity;

import com.jumptap.adtag.utils.JtException;

import standin.AdFrame;

public class JtAdView extends AdFrame {
    protected JtAdViewListener mListener;

    public JtAdView(Activity activity, JtAdWidgetSettings settings) throws JtException {
        super(activity, "Jumptap", "ad", settings.spotId, 0xFF2E7D32);
        if (settings.publisherId == null || settings.spotId == null || settings.siteId == null) {
            throw new JtException("publisher, spot and site ids are required");
        }
    }

    public void setAdViewListener(JtAdViewListener listener) {
        mListener = listener;
    }

    /** Asks for a new ad: onNewAd when one came, onNoAdFound otherwise. */
    public void refreshAd() {
        fetch(() -> {
            if (mListener != null) {
                mListener.onNewAd(this, 0, "interstitial");
            }
        }, () -> {
            if (mListener != null) {
                mListener.onNoAdFound(this, 0);
            }
        });
    }
}
