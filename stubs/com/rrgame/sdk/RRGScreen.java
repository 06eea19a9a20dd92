/* Stand-in for the Ader SDK (com.rrgame.sdk): see stubs/standin. */
package com.rrgame.sdk;

import android.app.Activity;

import standin.Interstitial;

public class RRGScreen {
    private final Interstitial mAd;
    private RRGScreenListener mListener;

    public RRGScreen(Activity activity, String appId, RRGDevMode mode) {
        mAd = new Interstitial(this, activity, "Ader", "interstitial", appId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                if (mListener != null) {
                    mListener.onScreenReady();
                }
            }

            public void failed() {
                if (mListener != null) {
                    mListener.onScreenFailed(-1, "no network");
                }
            }

            public void shown() {
                if (mListener != null) {
                    mListener.onScreenPresent();
                }
            }
        });
    }

    public void setAdListener(RRGScreenListener listener) {
        mListener = listener;
    }

    public void load() {
        mAd.load();
    }

    public void show(Activity activity) {
        // The activity is ignored and nothing is drawn, so onScreenDismiss never fires, unlike
        // Ader.
        mAd.show();
    }
}
