/* Stand-in for the Domob SDK (cn.domob.android.ads): see stubs/standin. */
package cn.domob.android.ads;

import android.app.Activity;

import standin.Interstitial;

public class DomobInterstitialAd {
    private final Interstitial mAd;
    private DomobInterstitialAdListener mListener;

    public DomobInterstitialAd(Activity activity, String publisherId, String size) {
        mAd = new Interstitial(this, activity, "Domob", "interstitial", publisherId);
        mAd.setEvents(new Interstitial.Events() {
            public void loaded() {
                if (mListener != null) {
                    mListener.onInterstitialAdReady();
                }
            }

            public void failed() {
                if (mListener != null) {
                    mListener.onInterstitialAdFailed(DomobAdManager.ErrorCode.NETWORK_ERROR);
                }
            }

            public void shown() {
                if (mListener != null) {
                    mListener.onInterstitialAdPresent();
                }
            }
        });
    }

    public void setInterstitialAdListener(DomobInterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadInterstitialAd() {
        mAd.load();
    }

    public boolean isInterstitialAdReady() {
        return mAd.isLoaded();
    }

    public void showInterstitialAd(Activity activity) {
        mAd.show();
    }
}
