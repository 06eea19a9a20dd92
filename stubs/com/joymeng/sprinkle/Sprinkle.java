/* Stand-in for the Sprinkle SDK (com.joymeng.sprinkle): see stubs/standin. */
package com.joymeng.sprinkle;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdFrame;
import standin.Interstitial;
import standin.StandIn;

public class Sprinkle {
    private static final int[] GRAVITY = {
            Gravity.LEFT | Gravity.TOP, Gravity.CENTER_HORIZONTAL | Gravity.TOP, Gravity.RIGHT | Gravity.TOP,
            Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.CENTER, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
            Gravity.LEFT | Gravity.BOTTOM, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, Gravity.RIGHT | Gravity.BOTTOM };

    private final Activity mActivity;
    private final String mAppId;
    private final SprinkleListener mListener;
    private final Interstitial mFull;
    private Banner mBanner;

    static class Banner extends AdFrame {
        Banner(Activity activity, String appId) {
            super(activity, "Sprinkle", "banner", appId, 0xFFAD1457);
        }

        void load(Runnable ok, Runnable fail) {
            fetch(ok, fail);
        }
    }

    public Sprinkle(Activity activity, String appId, SprinkleListener listener) {
        mActivity = activity;
        mAppId = appId;
        mListener = listener;
        StandIn.log(this, "Sprinkle created for " + appId);
        mFull = new Interstitial(this, activity, "Sprinkle", "fullscreen", appId);
        mFull.setEvents(new Interstitial.Events() {
            public void loaded() {
                mListener.onRequestAdResult(true);
            }

            public void failed() {
                mListener.onRequestAdResult(false);
            }

            public void shown() {
                mListener.onShowAdResult(true);
            }
        });
    }

    public void startFullScreenAd() {
        mFull.show();
    }

    /** Loads a banner and puts it on the activity at the position. */
    public void startBannerAd(SprinklePos pos) {
        hideBannerAd();
        final Banner banner = new Banner(mActivity, mAppId);
        mBanner = banner;
        banner.load(() -> {
            mListener.onRequestAdResult(true);
            if (mBanner == banner) {
                banner.setVisibility(AdFrame.GONE);
                mActivity.addContentView(banner, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                        GRAVITY[pos.ordinal()]));
                banner.setVisibility(AdFrame.VISIBLE);
                mListener.onShowAdResult(true);
            }
        }, () -> mListener.onRequestAdResult(false));
    }

    public void hideBannerAd() {
        if (mBanner != null && mBanner.getParent() != null) {
            ((ViewGroup) mBanner.getParent()).removeView(mBanner);
            StandIn.log(this, "Sprinkle banner hidden");
        }
        mBanner = null;
    }
}
