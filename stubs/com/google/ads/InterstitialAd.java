/* Stand-in for the legacy AdMob SDK (com.google.ads): see stubs/standin. */
package com.google.ads;

import android.app.Activity;

import standin.Interstitial;

public class InterstitialAd implements Ad {
    private final Interstitial mAd;
    private AdListener mListener;

    public InterstitialAd(Activity activity, String adUnitId) {
        mAd = new Interstitial(this, activity, "AdMob", "interstitial", adUnitId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                if (mListener != null) {
                    mListener.onReceiveAd(InterstitialAd.this);
                }
            }

            public void failed() {
                if (mListener != null) {
                    mListener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NETWORK_ERROR);
                }
            }

            // Nothing here calls onDismissScreen, which real AdMob calls when the interstitial
            // closes.
            public void shown() {
                if (mListener != null) {
                    mListener.onPresentScreen(InterstitialAd.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        mAd.load();
    }

    public void show() {
        mAd.show();
    }
}
