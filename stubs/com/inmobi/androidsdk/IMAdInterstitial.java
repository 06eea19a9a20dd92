/* Stand-in for the InMobi SDK (com.inmobi.androidsdk): see stubs/standin. */
package com.inmobi.androidsdk;

import android.app.Activity;

import standin.Interstitial;

public class IMAdInterstitial {
    public enum State {
        INIT,
        READY
    }

    private final Interstitial mAd;
    private IMAdInterstitialListener mListener;

    public IMAdInterstitial(Activity activity, String appId) {
        mAd = new Interstitial(this, activity, "InMobi", "interstitial", appId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                if (mListener != null) {
                    mListener.onAdRequestLoaded(IMAdInterstitial.this);
                }
            }

            public void failed() {
                if (mListener != null) {
                    mListener.onAdRequestFailed(IMAdInterstitial.this, IMAdRequest.ErrorCode.NETWORK_ERROR);
                }
            }

            public void shown() {
                if (mListener != null) {
                    mListener.onShowAdScreen(IMAdInterstitial.this);
                }
            }
        });
    }

    public void setIMAdInterstitialListener(IMAdInterstitialListener listener) {
        mListener = listener;
    }

    public void loadNewAd(IMAdRequest request) {
        mAd.load();
    }

    public State getState() {
        return mAd.isLoaded() ? State.READY : State.INIT;
    }

    public void show() {
        mAd.show();
    }
}
