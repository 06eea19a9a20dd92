/* Stand-in for the Heyzap SDK (com.heyzap.sdk.ads): see stubs/standin. */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdFrame;

public class BannerOverlay {
    private static OnAdDisplayListener sListener;
    private static Banner sBanner;

    static class Banner extends AdFrame {
        Banner(Activity activity) {
            super(activity, "Heyzap", "banner", null, 0xFF6A1B9A);
        }

        void load(Runnable ok, Runnable fail) {
            fetch(ok, fail);
        }
    }

    public static void setDisplayListener(OnAdDisplayListener listener) {
        sListener = listener;
    }

    /** Loads a banner and puts it on the activity at the given gravity. */
    public static void display(final Activity activity, final int gravity) {
        dismiss();
        final Banner banner = new Banner(activity);
        sBanner = banner;
        banner.load(() -> {
            if (sBanner == banner) {
                banner.setVisibility(AdFrame.GONE);
                activity.addContentView(banner, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
                banner.setVisibility(AdFrame.VISIBLE);
                if (sListener != null) {
                    sListener.onShow();
                }
            }
        }, () -> {
            if (sListener != null) {
                sListener.onFailedToFetch();
            }
        });
    }

    public static void dismiss() {
        if (sBanner != null && sBanner.getParent() != null) {
            ((ViewGroup) sBanner.getParent()).removeView(sBanner);
            if (sListener != null) {
                sListener.onHide();
            }
        }
        sBanner = null;
    }
}
