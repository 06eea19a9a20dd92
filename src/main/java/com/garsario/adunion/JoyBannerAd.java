/*
 * Implements the banner calls by handing show and hide to the static SDK hooks onShowBanner and
 * onHideBanner. Both initBannerAd overloads and destroyBannerAd have empty bodies and getShowState
 * always returns true, so no state set at init affects what happens on show or hide.
 */
package com.garsario.adunion;

import android.app.Activity;

import com.gamemenu.engine.SDK;
import com.garsario.adunion.bannerads.JoyBannerAdAdapter;

public class JoyBannerAd extends JoyBannerAdInitilizer {

	private static final String TAG = "JoyBannerAd";
	Activity mActivity = null;
	JoyBannerAdAdapter amazonBanner = null;
	JoyBannerAdAdapter admobBanner = null;
	JoyBannerAdAdapter heyzapBanner = null;
	JoyBannerAdAdapter inmobiBanner = null;
	JoyBannerAdAdapter mmediaBanner = null;
	JoyBannerAdAdapter revmobBanner = null;
	JoyBannerAdAdapter sprinkleBanner = null;
	private String mBannerType = "banner";
	private boolean mFirstAdmob = true;
	private boolean mFirstSprinkle = true;
	private boolean mFirstInmobi = true;
	private boolean mFirstMmedia = true;
	private boolean mFirstAmazon = true;
	private boolean mFirstHeyzap = true;
	private boolean mFirstRevmob = true;

	private JoyBannerAdPosition mPosition = JoyBannerAdPosition.POS_LEFT_TOP;


	public void initBannerAd(Activity activity, JoyBannerAdPosition position) {
	}

	@Override
	public void destroyBannerAd()
	{
	}

	public boolean getShowState () {
		return true;
	}

	@Override
	public void initBannerAd(Activity activity, JoyBannerAdPosition position,
			String placeId) {
	}

	@Override
	public void showBannerAd() {
		// Works the same whether or not an init method ran, since init stores nothing.
		SDK.onShowBanner();

	}


	@Override
	public void closeBannerAd() {
          SDK.onHideBanner();
	}
}
