/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): see stubs/standin. */
package com.amazon.device.ads;

import android.app.Activity;

import standin.AdFrame;

public class AdLayout extends AdFrame {
    public enum AdSize {
        AD_SIZE_320x50
    }

    private AdListener mListener;

    /**
     * The size is ignored here; the Amazon SDK sizes the banner by it.
     */
    public AdLayout(Activity activity, AdSize size) {
        super(activity, "Amazon", "banner", AdRegistration.sAppKey, 0xFFF9A825);
    }

    public void setListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdTargetingOptions options) {
        fetch(() -> {
            if (mListener != null) {
                mListener.onAdLoaded(this, new AdProperties());
            }
        }, () -> {
            if (mListener != null) {
                mListener.onAdFailedToLoad(this, new AdError("no network"));
            }
        });
    }
}
