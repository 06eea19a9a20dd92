/* Stand-in for the Chartboost SDK (com.chartboost.sdk): see stubs/standin. */
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashMap;

import standin.Interstitial;
import standin.StandIn;

public class Chartboost {
    private static final String DEFAULT_LOCATION = "Default";
    private static Chartboost sInstance;

    private final HashMap<String, Interstitial> mCache = new HashMap<>();
    private Activity mActivity;
    private String mAppId;
    private ChartboostDelegate mDelegate;
    private int mSessions = 0;

    public static synchronized Chartboost sharedChartboost() {
        if (sInstance == null) {
            sInstance = new Chartboost();
        }
        return sInstance;
    }

    /**
     * appSignature is ignored here, while the Chartboost SDK needs it with the app id to
     * authenticate the app.
     */
    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        mActivity = activity;
        mAppId = appId;
        mDelegate = delegate;
        mCache.clear();
        StandIn.log(this, "Chartboost onCreate " + appId);
    }

    public void setImpressionsUseActivities(boolean useActivities) {
        StandIn.log(this, "Chartboost impressions use activities " + useActivities);
    }

    public void startSession() {
        mSessions++;
        StandIn.log(this, "Chartboost session " + mSessions + " for " + mAppId);
    }

    /**
     * These lifecycle calls only log here, while the Chartboost SDK acts on the activity's
     * lifecycle.
     */
    public void onStart(Activity activity) {
        StandIn.log(this, "Chartboost onStart");
    }

    public void onStop(Activity activity) {
        StandIn.log(this, "Chartboost onStop");
    }

    public void onDestroy(Activity activity) {
        StandIn.log(this, "Chartboost onDestroy");
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    public void cacheInterstitial(String location) {
        if (mayRequest(location)) {
            interstitial(location).load();
        }
    }

    public void showInterstitial() {
        Interstitial ad = interstitial(DEFAULT_LOCATION);
        if (ad.isLoaded() || mayRequest(DEFAULT_LOCATION)) {
            ad.show();
        }
    }

    public void clearCache() {
        mCache.clear();
    }

    private boolean mayRequest(String location) {
        return mDelegate == null || (mDelegate.shouldRequestInterstitial(location)
                && (mSessions > 1 || mDelegate.shouldRequestInterstitialsInFirstSession()));
    }

    private Interstitial interstitial(final String location) {
        Interstitial ad = mCache.get(location);
        if (ad == null) {
            final Interstitial created = new Interstitial(this, mActivity, "Chartboost", "interstitial", location) {
                @Override
                public void show() {
                    if (!isLoaded() || mDelegate == null || mDelegate.shouldDisplayInterstitial(location)) {
                        super.show();
                    }
                }
            };
            created.setEvents(new Interstitial.Events() {
                public void loaded() {
                    if (mDelegate != null) {
                        mDelegate.didCacheInterstitial(location);
                    }
                }

                public void failed() {
                    if (mDelegate != null) {
                        mDelegate.didFailToLoadInterstitial(location);
                    }
                }

                public void shown() {
                    if (mDelegate != null) {
                        mDelegate.didShowInterstitial(location);
                    }
                }
            });
            mCache.put(location, created);
            ad = created;
        }
        return ad;
    }
}
