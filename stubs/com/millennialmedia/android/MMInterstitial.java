/* Stand-in for the Millennial Media SDK (com.millennialmedia.android): see stubs/standin. */
package com.millennialmedia.android;

import android.content.Context;

import standin.Interstitial;

public class MMInterstitial implements MMAd {
    private final Interstitial mAd;
    private RequestListener mListener;

    public MMInterstitial(Context context) {
        mAd = new Interstitial(this, context, "MillennialMedia", "interstitial", null);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                if (mListener != null) {
                    mListener.requestCompleted(MMInterstitial.this);
                }
            }

            public void failed() {
                if (mListener != null) {
                    mListener.requestFailed(MMInterstitial.this, new MMException("no network"));
                }
            }

            public void shown() {
                if (mListener != null) {
                    mListener.MMAdOverlayLaunched(MMInterstitial.this);
                }
            }
        });
    }

    public void setApid(String apid) {
        mAd.setAdId(apid);
    }

    public void setListener(RequestListener listener) {
        mListener = listener;
    }

    public void fetch() {
        mAd.load();
    }

    public void display() {
        mAd.show();
    }
}
