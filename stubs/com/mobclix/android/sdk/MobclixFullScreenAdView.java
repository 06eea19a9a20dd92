/* Stand-in for the Mobclix SDK (com.mobclix.android.sdk): see stubs/standin. */
package com.mobclix.android.sdk;

import android.app.Activity;

import java.util.ArrayList;

import standin.Interstitial;
import standin.StandIn;

public class MobclixFullScreenAdView {
    private final Interstitial mAd;
    private final ArrayList<MobclixFullScreenAdViewListener> mListeners = new ArrayList<>();

    public MobclixFullScreenAdView(Activity activity) {
        mAd = new Interstitial(this, activity, "Mobclix", "fullscreen", null);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                for (MobclixFullScreenAdViewListener listener : new ArrayList<>(mListeners)) {
                    listener.onFinishLoad(MobclixFullScreenAdView.this);
                }
            }

            public void failed() {
                for (MobclixFullScreenAdViewListener listener : new ArrayList<>(mListeners)) {
                    listener.onFailedLoad(MobclixFullScreenAdView.this, -1);
                }
            }

            public void shown() {
                for (MobclixFullScreenAdViewListener listener : new ArrayList<>(mListeners)) {
                    listener.onPresentAd(MobclixFullScreenAdView.this);
                }
            }
        });
    }

    public void addMobclixAdViewListener(MobclixFullScreenAdViewListener listener) {
        mListeners.add(listener);
    }

    public void removeMobclixAdViewListener(MobclixFullScreenAdViewListener listener) {
        mListeners.remove(listener);
    }

    /** Requests an ad with each listener's keywords and query. */
    public void requestAd() {
        mAd.setAdId(Mobclix.sApplicationId);
        for (MobclixFullScreenAdViewListener listener : mListeners) {
            StandIn.log(this, "Mobclix request, keywords " + listener.keywords() + ", query " + listener.query());
        }
        mAd.load();
    }

    /** Displays the requested ad, once it has loaded. */
    public void displayRequestedAd() {
        mAd.show();
    }
}
