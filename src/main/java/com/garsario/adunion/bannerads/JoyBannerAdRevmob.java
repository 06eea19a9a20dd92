/*
 * Shows a RevMob banner in its own application-level window, placed by the chosen
 * JoyBannerAdPosition. initBannerAd resolves the app id and screen size, then calls initUi, which
 * creates the banner, wraps it in mLayout and adds that layout to the WindowManager with a gravity
 * taken from the position. showBannerAd and closeBannerAd set mCanShow and go through setShow,
 * which changes visibility on the UI thread. A show request that arrives before the ad is
 * displayed is kept in mHaveShowBanner and replayed by onRevMobAdDisplayed once mRequestDone is
 * set. initBannerAd must run before the other calls, since setShow dereferences mActivity.
 */
package com.garsario.adunion.bannerads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;

import java.util.Timer;

public class JoyBannerAdRevmob extends JoyBannerAdAdapter {
    private final static String TAG = "JoyBannerAdRevmob";
    private RelativeLayout mFinalLayout = null;
    private RelativeLayout mLayout = null;
    private RevMob revmob = null;
    private RevMobBanner banner = null;
    int mScreenWidth = 0;
    int mScreenHeight = 0;
    private String mRevmobId = null;
    private Activity mActivity = null;
    JoyBannerAdPosition mPosition = null;
    /**
     * Set once RevMob reports the banner displayed; setShow makes views visible only while this is
     * true, and releaseBannerAd clears it.
     */
    private boolean mRequestDone = false;
    /**
     * Serves two roles: setShow sets it to mark a pending show, and releaseBannerAd sets it to
     * mark a rebuild; initBannerAd rebuilds whenever it is true.
     */
    private boolean mHaveShowBanner = false;
    /**
     * True between showBannerAd and closeBannerAd; a deferred show is replayed only while this
     * holds.
     */
    private boolean mCanShow = false;
    private boolean mLoadTime = false;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams wmParams = null;
    private Timer timer = null;
    private JoyBannerAdAdmob mAdmobBanner = null;
    private JoyBannerAdMmedia mMmediaBanner = null;
    /**
     * With a null mPosition at start, position.equals(mPosition) is false, so the first
     * initBannerAd always rebuilds even when the type is "start".
     */
    private String mBannerType = "start";
    private boolean mOneTime = false;

    /**
     * Must run after initBannerAd has set mActivity, mPosition, mRevmobId and the screen size.
     */
    private void initUi() {
        revmob = RevMob.start(mActivity, mRevmobId);
        banner = revmob.createBanner(mActivity,
				new RevMobAdsListener() {
                    @Override
                    public void onRevMobAdDismiss() {
                        Log.e(TAG, "onRevMobAdDismiss");
                    }

                    @Override
                    public void onRevMobAdClicked() {
                        Log.e(TAG, "onRevMobAdClicked");
                    }

                    @Override
                    public void onRevMobAdDisplayed() {
                        Log.e(TAG, "onRevMobAdDisplayed");
                        mRequestDone = true;
                        // Replays a show that arrived before the ad was displayed, but only if
                        // closeBannerAd has not been called since; clearing the marker afterwards
                        // stops a second replay.
                        if (mHaveShowBanner && mCanShow) {
                            showBannerAd();
                            mHaveShowBanner = false;
                        }
                    }

                    @Override
                    public void onRevMobAdNotReceived(String message) {
                        Log.e(TAG, "onRevMobAdNotReceived");
                    }

                    @Override
                    public void onRevMobAdReceived() {
                        Log.e(TAG, "onRevMobAdReceived");
                    }
                });
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Log.e(TAG, "Width : " + dm.widthPixels + "Height : " + dm.heightPixels);
        // Left-top stays the gravity for any position the switch below does not match.
        int loc = Gravity.LEFT | Gravity.TOP;
        switch (mPosition) {
            case POS_LEFT_TOP:
                loc = Gravity.LEFT | Gravity.TOP;
                break;
            case POS_MID_TOP:
                loc = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case POS_RIGHT_TOP:
                loc = Gravity.RIGHT | Gravity.TOP;
                break;
            case POS_LEFT_MID:
                loc = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case POS_MID_MID:
                loc = Gravity.CENTER;
                break;
            case POS_MID_RIGHT:
                loc = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            case POS_LEFT_BOTTOM:
                loc = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case POS_MID_BOTTOM:
                loc = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case POS_RIGHT_BOTTOM:
                loc = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }

        windowManager = (WindowManager) mActivity
                .getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.type = LayoutParams.TYPE_APPLICATION; // 设置window type
        wmParams.format = PixelFormat.RGBA_8888;

        // Not focusable, so key input keeps going to the activity's own window underneath the
        // banner.
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        int showMinSideWidth = 0;
        if (mScreenWidth > mScreenHeight) {
            showMinSideWidth = mScreenHeight;
        } else {
            showMinSideWidth = mScreenWidth;
        }
        if ((showMinSideWidth >= 480 + 72)
                && (showMinSideWidth < 640 + 0)) {
            showMinSideWidth = 320;
        }
        if ((showMinSideWidth >= 640 + 0)
                && (showMinSideWidth <= 720 + 0)) {
            showMinSideWidth = 640;
        }
        if ((showMinSideWidth > 720) && (showMinSideWidth <= 740)) {
            showMinSideWidth = 430;
        }

        final float density = mActivity.getResources().getDisplayMetrics().density;
        // A fixed 320x50 dp slot converted to pixels: at density 2.0 the window is 640x100 px, and
        // at 1.5 it is 480x75, with the int cast truncating any fraction.
        wmParams.width = (int) (320 * density);
        wmParams.height = (int) (50 * density);
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        WindowManager wm1 = mActivity.getWindowManager();
        Display display1 = wm1.getDefaultDisplay();
        int width = display1.getWidth();
        int height = display1.getHeight();
        Log.e(TAG, "Window Width : " + width + "Height : " + height);
        mLayout = new RelativeLayout(mActivity);
        mLayout.removeAllViewsInLayout();
        // mLayout is the view that releaseBannerAd later removes from the WindowManager, so the
        // banner must live inside it.
        mLayout.addView(banner);
        banner.load();
        wmParams.gravity = loc;
        // Adds the layout as a separate window at gravity loc; only releaseBannerAd removes it
        // again.
        windowManager.addView(mLayout, wmParams);
    }

    @Override
    public void closeBannerAd() {
        Log.e(TAG, "closeBannerAd");
        // Clearing mCanShow stops onRevMobAdDisplayed from replaying a pending show.
        mCanShow = false;
        setShow(false);
    }

    @Override
    public boolean getShowState() {
        // Always false, whatever the banner's visibility.
        return false;
    }

    @Override
    public void initBannerAd(Activity activity, JoyBannerAdPosition position, String bannerType) {
        // Rebuilds only when the type or position changes, or when mHaveShowBanner is set, which
        // releaseBannerAd always does once a banner existed. bannerType must not be null.
        if (!bannerType.trim().equals(mBannerType) || !position.equals(mPosition) || mHaveShowBanner) {
            // Detaches any previous window before the fields are overwritten. On the very first
            // call mActivity is still null, so the exception thrown from setShow is swallowed by
            // the catch in releaseBannerAd.
            releaseBannerAd();
            mActivity = activity;
            mPosition = position;
            mBannerType = bannerType;
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
            // A non-empty id from JoyAdPriorityPref wins; otherwise the JoyAdProperty value is
            // used, and a null or empty result leaves the banner uncreated.
            String appid = JoyAdPriorityPref.getId("revmob_appid");
            if (appid != null && !appid.equals("")) {
                mRevmobId = appid;
            } else {
                mRevmobId = JoyAdProperty.get("revmob_appid");
            }
            if (mRevmobId != null && !mRevmobId.equals("")) {
                initUi();
            }
        }
    }

    /**
     * Hides the banner, removes its window, resets mRequestDone and sets mHaveShowBanner so the
     * next initBannerAd rebuilds; any exception is swallowed and also skips the remaining steps.
     */
    @Override
    public void releaseBannerAd() {
        try {
            closeBannerAd();
            Log.e(TAG, "releaseBannerAd()");
            if (null != banner) {
                setShow(false);
                mHaveShowBanner = true;
                if (timer != null) {
                    timer.cancel();
                }
                if (null != windowManager && !windowManager.equals("")) {
                    windowManager.removeView(mLayout);
                }
                if (mFinalLayout != null) {
                    mFinalLayout.removeAllViews();
                }
                banner.removeAllViewsInLayout();
                mRequestDone = false;
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public void setShow(boolean bshow) {
        // The lock covers only the posting; the visibility changes run later on the UI thread,
        // outside it.
        synchronized (this) {
            if (bshow) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != banner) {
                            if (mRequestDone) {
                                banner.setVisibility(View.VISIBLE);
                                if (mLayout != null) {
                                    mLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // The ad is not displayed yet, so the request is remembered for
                                // onRevMobAdDisplayed to show later.
                                mHaveShowBanner = true;
                            }
                            Log.i(TAG, "Show banner complete");
                        }
                    }
                });

            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("NewApi")
                    public void run() {
                        if (null != banner) {
                            banner.setVisibility(View.GONE);
                        }
                        if (mLayout != null) {
                            mLayout.setVisibility(View.GONE);
                        }
                        if (mFinalLayout != null) {
                            mFinalLayout.setVisibility(View.GONE);
                        }
                        Log.i(TAG, "Close banner complete");
                    }
                });
            }
        }
    }

    @Override
    public void showBannerAd() {
        Log.e(TAG, "showBannerAd");
        // mCanShow is set before setShow so that a deferred show can be replayed.
        mCanShow = true;
        setShow(true);
    }

}
