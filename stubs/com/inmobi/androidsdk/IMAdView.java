/* Stand-in for the InMobi SDK (com.inmobi.androidsdk): see stubs/standin. */
package com.inmobi.androidsdk;

import android.app.Activity;

import standin.AdFrame;
import standin.StandIn;

public class IMAdView extends AdFrame {
    public static final int INMOBI_AD_UNIT_728X90 = 11;
    public static final int INMOBI_AD_UNIT_320X50 = 15;

    private IMAdListener mListener;

    public IMAdView(Activity activity, int adUnit, String appId) {
        super(activity, "InMobi", "banner", appId, 0xFFC62828);
    }

    public void setIMAdListener(IMAdListener listener) {
        mListener = listener;
    }

    /**
     * Only logs, whereas InMobi changes how often the banner refreshes.
     */
    public void setRefreshInterval(int seconds) {
        StandIn.log(this, "InMobi refresh interval " + seconds);
    }

    public void loadNewAd() {
        fetch(() -> {
            if (mListener != null) {
                mListener.onAdRequestCompleted(this);
            }
        }, () -> {
            if (mListener != null) {
                mListener.onAdRequestFailed(this, IMAdRequest.ErrorCode.NETWORK_ERROR);
            }
        });
    }
}
