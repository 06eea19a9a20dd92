/* Stand-in for the legacy AdMob SDK (com.google.ads): see stubs/standin. */
package com.google.ads;

import android.app.Activity;

import standin.AdFrame;
import standin.StandIn;

public class AdView extends AdFrame implements Ad {
    private AdListener mListener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity, "AdMob", "banner", adUnitId, 0xFF1565C0);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        fetch(() -> {
            if (mListener != null) {
                mListener.onReceiveAd(this);
            }
        }, () -> {
            if (mListener != null) {
                mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
            }
        });
    }

    /**
     * Only logs here, whereas AdMob releases the view's resources.
     */
    public void destroy() {
        StandIn.log(this, "AdMob banner destroyed");
    }
}
