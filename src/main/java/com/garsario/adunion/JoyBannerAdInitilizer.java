/*
 * Declares the steps a concrete banner implements: init with an activity, position and place id,
 * then show, close and destroy.
 */
package com.garsario.adunion;

import android.app.Activity;

/**
 * Base of the banner facade JoyBannerAd.
 */
public abstract class JoyBannerAdInitilizer {

	public abstract void destroyBannerAd();

	public abstract void initBannerAd(Activity activity, JoyBannerAdPosition position, String placeId);

	public abstract void showBannerAd();

	public abstract void closeBannerAd();
}
