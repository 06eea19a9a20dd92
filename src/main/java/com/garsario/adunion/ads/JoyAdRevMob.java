/*
 * Adapts RevMob fullscreen ads to JoyAdAdapter: initAd checks permissions and finds an app id,
 * then on the UI thread starts RevMob, creates the fullscreen ad and reports success through
 * adResult. The id comes from JoyAdPriorityPref when non-empty, otherwise from the RevMob entry in
 * mConfigs. showAd shows the ad built by initAd, and releaseAd and resumeAd do nothing.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.fullscreen.RevMobFullscreen;

public class JoyAdRevMob extends JoyAdAdapter {

	private static final String TAG = "JoyAdRevMob";

	private final JoyAdType mLocalType = JoyAdType.revmob;

	private JoyAdCfgElement mCfg = null;

	private String mAppId = null;
	
	private RevMob revmob;

	private RevMobFullscreen fullscreen;

	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {

		try {

			// A missing permission is the only case where initAd returns false.
			if (!mPermissions.contains(android.Manifest.permission.INTERNET)
					|| !mPermissions
							.contains(android.Manifest.permission.READ_PHONE_STATE)
					|| !mPermissions
							.contains(android.Manifest.permission.ACCESS_NETWORK_STATE)
					|| !mPermissions
							.contains(android.Manifest.permission.ACCESS_WIFI_STATE)) {
				Log.e(TAG,
						"Revmob not support! \r\nDid you forgot to add permissions for Revmob? "
								+ "\r\nRequired permissions :"
								+ "\r\nandroid.permission.INTERNET"
								+ "\r\nandroid.permission.READ_PHONE_STATE"
								+ "\r\nandroid.permission.ACCESS_NETWORK_STATE"
								+ "\r\nandroid.permission.ACCESS_WIFI_STATE\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);

				return false;
			}

			String readAppId = JoyAdPriorityPref.getId("revmob_appid");

			// The preference id wins when non-empty; with neither it nor a config entry, init
			// fails here.
			if (null != readAppId && !readAppId.equals("")) {

				mAppId = readAppId;

			} else if (mConfigs.containsKey(mLocalType)) {

				mCfg = mConfigs.get(mLocalType);

				mAppId = mCfg.getAppId();
			} else {
				Log.e(TAG,
						"ID not found. Please add in web or default.properties.\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			// failures past the permission check are reported through adResult only
			if (null == mAppId || mAppId.trim().equals("")) {

				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			// If the RevMob class is absent, forName throws and the catch block reports the
			// failure.
			Class<?> classType = Class.forName("com.revmob.RevMob");

			if (null == classType) {
				Log.e(TAG, "revmob sdk not found!");

				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			if (null == mActivity) {
				Log.e(TAG, "Activity null !");

				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			// Start-up and ad creation run on the UI thread, so fullscreen stays null until this
			// runnable has run; success is reported only after both steps finish.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					revmob = RevMob.start(mActivity, mAppId);


					// The listener only logs; a failed load triggers no fallback.
					fullscreen = revmob.createFullscreen(mActivity, new RevMobAdsListener() {
						  public void onRevMobAdDismiss() {
							  Log.e(TAG, "onRevMobAdDismiss");
						   }

						  public void onRevMobAdClicked() {
							  Log.e(TAG, "onRevMobAdClicked");
						   }

						  public void onRevMobAdNotReceived(String message) {
							  Log.e(TAG, "onRevMobAdNotReceived");
						   }

						  public void onRevMobAdReceived() {
							  Log.e(TAG, "onRevMobAdReceived");
						   }

						  public void onRevMobAdDisplayed() {
							  Log.e(TAG, "onRevMobAdDisplayed");
						   }
						});

					adResult(mLocalType, JoyAdRcdType.init, true);
				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();

			Log.e(TAG, "Revmob init exception!");

			adResult(mLocalType, JoyAdRcdType.init, false);
		}

		return true;
	}

	@Override
	public void releaseAd() {

	}

	@Override
	public void resumeAd(Activity activity) {

	}

	@Override
	public void showAd() {
		// Nothing to show until initAd's UI-thread part has built the ad.
		if (fullscreen == null) {
			return;
		}
		fullscreen.show();
	}

	@Override
	public void showOtherGameAd() {

	}
}
