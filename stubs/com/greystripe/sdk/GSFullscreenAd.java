/* Stand-in for the Greystripe SDK (com.greystripe.sdk): see stubs/standin. */
package com.greystripe.sdk;

import android.content.Context;

import java.util.ArrayList;

import standin.Interstitial;

public class GSFullscreenAd implements GSAd {
    private final Interstitial mAd;
    private final ArrayList<GSAdListener> mListeners = new ArrayList<>();

    public GSFullscreenAd(Context context, String appId) {
        mAd = new Interstitial(this, context, "Greystripe", "fullscreen", appId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                for (GSAdListener listener : new ArrayList<>(mListeners)) {
                    listener.onFetchedAd(GSFullscreenAd.this);
                }
            }

            public void failed() {
                for (GSAdListener listener : new ArrayList<>(mListeners)) {
                    listener.onFailedToFetchAd(GSFullscreenAd.this, GSAdErrorCode.NETWORK_ERROR);
                }
            }

            public void shown() {
            }
        });
    }

    public void addListener(GSAdListener listener) {
        mListeners.add(listener);
    }

    public void fetch() {
        mAd.load();
    }

    public boolean isAdReady() {
        return mAd.isLoaded();
    }

    public void display() {
        mAd.show();
    }
}
