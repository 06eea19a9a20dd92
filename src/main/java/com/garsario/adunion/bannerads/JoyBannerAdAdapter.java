/*
 * Abstract contract for a banner ad that subclasses set up for an activity and position, then
 * show, close, report on and release.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;

import com.garsario.adunion.JoyBannerAdPosition;

public abstract class JoyBannerAdAdapter {
    /**
     * Every subclass starts with "layout" here and may read or change it.
     */
    protected String defaultBannerViewType = "layout";

    public abstract void closeBannerAd();

    public abstract boolean getShowState();

    public abstract void initBannerAd(Activity activity, JoyBannerAdPosition pos, String bannerType);

    public abstract void releaseBannerAd();

    public abstract void showBannerAd();
}
