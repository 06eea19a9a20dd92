/* Stand-in for the Flurry SDK (com.flurry.android): see stubs/standin. */
package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

import standin.Interstitial;

public class FlurryAds {
    private static final HashMap<String, Interstitial> sSpaces = new HashMap<>();
    private static FlurryAdListener sListener;

    public static void setAdListener(FlurryAdListener listener) {
        sListener = listener;
    }

    /**
     * This stub ignores the container and size and loads one shared interstitial per ad space,
     * unlike Flurry, which uses them to place and size the ad.
     */
    public static void fetchAd(Context context, String adSpace, ViewGroup container, FlurryAdSize size) {
        space(context, adSpace).load();
    }

    /** Asks the listener first and displays only when it agrees. */
    public static void displayAd(Context context, String adSpace, ViewGroup container) {
        if (sListener == null || sListener.shouldDisplayAd(adSpace, FlurryAdType.WEB_TAKEOVER)) {
            space(context, adSpace).show();
        }
    }

    private static Interstitial space(Context context, final String adSpace) {
        Interstitial ad = sSpaces.get(adSpace);
        if (ad == null) {
            ad = new Interstitial(FlurryAds.class, context, "Flurry", "fullscreen", adSpace);
            ad.setEvents(new Interstitial.Events() {
                public void loaded() {
                    if (sListener != null) {
                        sListener.spaceDidReceiveAd(adSpace);
                    }
                }

                public void failed() {
                    if (sListener != null) {
                        sListener.spaceDidFailToReceiveAd(adSpace);
                    }
                }

                public void shown() {
                    if (sListener != null) {
                        sListener.onAdOpened(adSpace);
                    }
                }
            });
            sSpaces.put(adSpace, ad);
        }
        return ad;
    }
}
