/*
 * Shows a Sprinkle banner ad at a chosen screen position. initBannerAd resolves the app id, from
 * JoyAdPriorityPref first and then JoyAdProperty, initializes JoyAdSprinkleAd and creates the
 * Sprinkle instance. showBannerAd then maps the JoyBannerAdPosition to the matching SprinklePos
 * and starts the banner. closeBannerAd and releaseBannerAd both only hide the banner, and both
 * need a successful initBannerAd first because they call mSprink with no null check.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;
import android.util.Log;

import com.joymeng.sprinkle.Sprinkle;
import com.joymeng.sprinkle.SprinkleListener;
import com.joymeng.sprinkle.SprinklePos;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;

public class JoyBannerAdsprinkle extends JoyBannerAdAdapter {
    private final static String TAG = "JoyBannerAdsprinkle";

    private Sprinkle mSprink = null;
    private boolean mBShow = false;
    JoyBannerAdPosition mPosition = null;
    private Activity mActivity = null;
    private String sprinkleAppId = null;
    private SprinklePos sprinklePos = null;

    @Override
    public void closeBannerAd() {

        mSprink.hideBannerAd();

    }

    @Override
    public boolean getShowState() {
        // Always false, whatever the banner's state.
        return false;
    }

    @Override
    public void initBannerAd(Activity activity, JoyBannerAdPosition position,
            String type) {
        // Only a change of position triggers setup, and the type argument is never consulted.
        // mPosition is stored before the checks below, so a call that returns early on a null
        // activity or a missing app id is not retried for the same position.
        if (position != mPosition) {
            mPosition = position;
            mActivity = activity;

            if (mActivity == null) {
                Log.e(TAG, "intiBannerAd activity empty!");
                return;
            }
            String appid = JoyAdPriorityPref.getId("sprinkle_appid");
            if (appid != null && !appid.equals("")) {
                sprinkleAppId = appid;
            } else {
                sprinkleAppId = JoyAdProperty.get("sprinkle_appid");
            }
            if (sprinkleAppId == null || sprinkleAppId.trim().equals("")) {
                Log.e(TAG, "appid is null");
                return;
            }
            Log.e(TAG, "new SprinkleAd" + sprinkleAppId);

            // The shared JoyAdSprinkleAd instance is initialized before the Sprinkle banner object
            // is created.
            JoyAdSprinkleAd.GetInstance(mActivity).initAd();
            mSprink = new Sprinkle(mActivity, sprinkleAppId, new JoyAdSprinkleListen());

        }
    }

    @Override
    public void releaseBannerAd() {
        mSprink.hideBannerAd();

    }

    @Override
    public void showBannerAd() {
        Log.e(TAG, "showBannerAd" + "" + mPosition);
        // A null mPosition, as when showBannerAd runs before any initBannerAd, makes this switch
        // throw; any unmatched value falls back to POS_MID_TOP.
        switch (mPosition) {
            case POS_LEFT_TOP:
                sprinklePos = SprinklePos.POS_LEFT_TOP;
                break;
            case POS_MID_TOP:
                sprinklePos = SprinklePos.POS_MID_TOP;
                break;
            case POS_RIGHT_TOP:
                sprinklePos = SprinklePos.POS_RIGHT_TOP;
                break;
            case POS_LEFT_MID:
                sprinklePos = SprinklePos.POS_LEFT_MID;
                break;
            case POS_MID_MID:
                sprinklePos = SprinklePos.POS_MID_MID;
                break;
            case POS_MID_RIGHT:
                sprinklePos = SprinklePos.POS_MID_RIGHT;
                break;
            case POS_LEFT_BOTTOM:
                sprinklePos = SprinklePos.POS_LEFT_BOTTOM;
                break;
            case POS_MID_BOTTOM:
                sprinklePos = SprinklePos.POS_MID_BOTTOM;
                break;
            case POS_RIGHT_BOTTOM:
                sprinklePos = SprinklePos.POS_RIGHT_BOTTOM;
                break;
            default:
                sprinklePos = SprinklePos.POS_MID_TOP;
                break;
        }
        // Without a successful initBannerAd, mSprink is still null and nothing starts.
        if (mSprink != null) {
            mSprink.startBannerAd(sprinklePos);
        }
    }

    /**
     * Receives Sprinkle's init, request and show results but ignores all of them, so no failure
     * changes this adapter's state.
     */
    private class JoyAdSprinkleListen implements SprinkleListener {

        @Override
        public void onInitAdResult(boolean success) {
        }

        @Override
        public void onRequestAdResult(boolean success) {
        }

        @Override
        public void onShowAdResult(boolean success) {
        }

    }
}
