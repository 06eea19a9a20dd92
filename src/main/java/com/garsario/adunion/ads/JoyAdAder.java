/*
 * Adapter for the RRG SDK's interstitial screen. initAd checks four manifest permissions, takes
 * the app id from JoyAdPriorityPref or else from the shared mConfigs, and loads the SDK class. On
 * the UI thread it then builds an RRGScreen whose listener shows the ad once it is ready. showAd
 * only starts a load, so the ad appears through onScreenReady and not within showAd. Every outcome
 * of initAd is reported through adResult.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.rrgame.sdk.RRGDevMode;
import com.rrgame.sdk.RRGScreen;
import com.rrgame.sdk.RRGScreenListener;

public class JoyAdAder extends JoyAdAdapter{
	private static final String TAG = "JoyAdAder";
	private final JoyAdType mLocalType = JoyAdType.ader;
	private JoyAdCfgElement mCfg = null;

	/**
	 * Null until the UI-thread runnable in initAd has run, so showAd does nothing before then.
	 */
	private RRGScreen mInterstitialAd = null;
	private String mAppId = null;
	
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	/**
	 * Returns false only when a permission is missing; all other failures report false through
	 * adResult but return true.
	 */
	@Override
	public boolean initAd() {
		try {
			if (!mPermissions.contains("android.permission.INTERNET") || !mPermissions.contains("android.permission.READ_PHONE_STATE")
					|| !mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE") || !mPermissions.contains("android.permission.ACCESS_WIFI_STATE")) {
				Log.e(TAG, 
							"Jumptap not support! \r\nDid you forgot to add permissions for Jumptap? \r\nRequired permissions :\r\n" 
							+ "android.permission.INTERNET\r\n" 
							+ "android.permission.READ_PHONE_STATE\r\n"
							+ "android.permission.WRITE_EXTERNAL_STORAGE\r\n"
							+ "android.permission.ACCESS_WIFI_STATE\r\n"
					);

				adResult(mLocalType, JoyAdRcdType.init, false);

				return false;
			}
			
			String appid = JoyAdPriorityPref.getId(JoyAdType.ader.toString() + "_appid");
			
			// A non-empty id from the priority preferences wins; otherwise the value read from the
			// "ader_appid" property is used.
			if(appid == null || appid.equals("")){
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					
					mAppId = mCfg.getAppId();
				}else {
					Log.e(TAG, "ID not found. Please add in web or default.properties.\r\n");
					
					adResult(mLocalType, JoyAdRcdType.init, false);
					return true;
				}
			}else {
				mAppId = appid;
			}
			
			// Empty or whitespace-only ids are reported as an init failure without a log line.
			if (mAppId == null || mAppId.trim().equals("")) {
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else {
				// A missing SDK class makes Class.forName throw, and the catch reports that as an
				// init failure.
				Class aderSdk = Class.forName("com.rrgame.sdk.RRGDevMode");

				if (aderSdk == null) {
					Log.e(TAG, "Ader sdk not found!");
					
					adResult(mLocalType, JoyAdRcdType.init, false);
				} else {
					if(mActivity != null){
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Built in RELEASE_MODE with the resolved app id, on the UI
								// thread.
								mInterstitialAd = new RRGScreen(mActivity, mAppId, RRGDevMode.RELEASE_MODE);

								// Every callback is logged at error level, and only onScreenReady
								// acts: it shows the loaded screen.
								mInterstitialAd.setAdListener(new RRGScreenListener() {

									@Override
									public void onScreenDismiss() {
										Log.e(TAG, "onScreenDismiss");
									}

									@Override
									public void onScreenFailed(int errorCode, String errorString) {
										Log.e(TAG, "onScreenFailed");
									}

									@Override
									public void onScreenLeaveApplication() {
										Log.e(TAG, "onScreenLeaveApplication");
									}

									@Override
									public void onScreenPresent() {
										Log.e(TAG, "onScreenPresent");
									}

									@Override
									public void onScreenReady() {
										// Show the interstitial as soon as it has loaded
										Log.e(TAG, "onScreenReady");
										if (mInterstitialAd != null) {
											mInterstitialAd.show(mActivity);
										}
									}

								});
								
								// Success is reported only after the listener is attached, inside
								// the runnable, so it can come after initAd has returned.
								adResult(mLocalType, JoyAdRcdType.init, true);
							}
						});
					}else {
						Log.e(TAG, "Activity null !");
						
						adResult(mLocalType, JoyAdRcdType.init, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			Log.e(TAG, "Jumptap init exception!");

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
		// Each call starts a new load, and onScreenReady shows the result, so showAd and display
		// are separated by the network load time.
		if (mInterstitialAd != null) {
			mInterstitialAd.load();
		}
	}

	@Override
	public void showOtherGameAd() {
	}
}
