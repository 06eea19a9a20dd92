/* Stand-in for the Leadbolt SDK (com.pad.android): see stubs/standin. */
package com.pad.android.iappad;

import android.app.Activity;

import com.pad.android.listener.AdListener;

import standin.Interstitial;
import standin.StandIn;

public class AdController {
    private final Interstitial mAd;

    public AdController(Activity activity, String sectionId, final AdListener listener) {
        mAd = new Interstitial(this, activity, "Leadbolt", "ad", sectionId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                listener.onAdLoaded();
            }

            public void failed() {
                listener.onAdFailed();
            }

            public void shown() {
            }
        });
    }

    /** Loads the section's ad and shows it once loaded. */
    public void loadAd() {
        // Only checks connectivity and logs, unlike Leadbolt, which fetches and displays an ad.
        mAd.show();
    }

    public void destroyAd() {
        StandIn.log(this, "Leadbolt ad destroyed");
    }
}
