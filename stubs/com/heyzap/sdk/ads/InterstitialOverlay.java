/* Stand-in for the Heyzap SDK (com.heyzap.sdk.ads): see stubs/standin. */
package com.heyzap.sdk.ads;

import android.app.Activity;

import standin.Interstitial;

public class InterstitialOverlay {
    private static OnAdDisplayListener sListener;
    private static Interstitial sAd;

    public static void setDisplayListener(OnAdDisplayListener listener) {
        sListener = listener;
    }

    public static void fetch() {
        ad().load();
    }

    public static void display(Activity activity) {
        ad().show();
    }

    private static Interstitial ad() {
        if (sAd == null) {
            sAd = new Interstitial(InterstitialOverlay.class, HeyzapAds.sActivity, "Heyzap", "interstitial", null);
            sAd.setEvents(new Interstitial.Events() {
                public void loaded() {
                    if (sListener != null) {
                        sListener.onAvailable();
                    }
                }

                public void failed() {
                    if (sListener != null) {
                        sListener.onFailedToFetch();
                    }
                }

                public void shown() {
                    if (sListener != null) {
                        sListener.onShow();
                    }
                }
            });
        }
        return sAd;
    }
}
