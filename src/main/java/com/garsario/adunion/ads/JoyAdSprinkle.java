/*
 * Connects the Sprinkle full-screen ad SDK to the JoyAdAdapter interface. Each entry point runs
 * the same steps. It checks the inherited permission list, resolves the app id from
 * JoyAdPriorityPref with the per-type config map as a fallback, and then confirms that the
 * Sprinkle class loads. initAd only reports the outcome through adResult, while showOtherGameAd
 * builds a Sprinkle with the current activity and a logging listener and starts the ad. The
 * resolved id stays in mAppId, so initOtherAd and showOtherGameAd reuse an earlier id when neither
 * source supplies one.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.joymeng.sprinkle.Sprinkle;
import com.joymeng.sprinkle.SprinkleListener;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdSprinkle extends JoyAdAdapter {
	private static final String TAG = "JoyAdSprinkle";
	/**
	 * Used both as the key into mConfigs and as the type reported to adResult.
	 */
	private final JoyAdType mLocalType = JoyAdType.sprinkle;
	private JoyAdCfgElement mCfg = null;
	/**
	 * Replaced by a new instance on every showOtherGameAd call.
	 */
	private Sprinkle mSprink = null;
	private boolean ifShow = false;
	private String mAppId = null;

	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	/**
	 * Returns false only when a permission is missing. A missing id, an absent SDK class or an
	 * exception is reported to adResult as a failed init, and the method still returns true.
	 */
	@Override
	public boolean initAd() {
		try {
			if (!mPermissions.contains("android.permission.INTERNET")
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
					|| !mPermissions.contains("android.permission.READ_PHONE_STATE")) {
				Log.e(TAG,
						"Sprinkle not support! " + "\r\nDid you forgot to add permissions for Sprinkle? "
								+ "\r\nRequired permissions :" + "\r\nandroid.permission.INTERNET"
								+ "\r\nandroid.permission.ACCESS_NETWORK_STATE"
								+ "\r\nandroid.permission.READ_PHONE_STATE" + "\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}
			// A non-empty id from the priority preferences wins, and the config map is consulted
			// only when that id is null or empty.
			String appid = JoyAdPriorityPref.getId("sprinkle_appid");
			if (appid != null && !appid.equals("")) {
				mAppId = appid;
			} else {
				if (mConfigs.containsKey(mLocalType)) {
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
				} else {
					Log.e(TAG, "Id not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					return true;
				}
			}

			// An id made only of whitespace counts as missing.
			if (mAppId != null && !mAppId.trim().equals("")) {
				// Class.forName throws ClassNotFoundException rather than returning null, so an
				// absent SDK is reported by the catch block below.
				Class<?> aClass = Class.forName("com.joymeng.sprinkle.Sprinkle");
				if (aClass != null) {
					adResult(mLocalType, JoyAdRcdType.init, true);
				} else {
					Log.e(TAG, "Sprinkle sdk not found!");
					adResult(mLocalType, JoyAdRcdType.init, false);
				}
			} else {
				Log.e(TAG, "Sprinkle id null !");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Sprinkle init exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);
		}

		return true;
	}
	
	/**
	 * Runs the same id resolution as initAd but never calls adResult, and a missing permission
	 * does not stop it. Its lasting effect is leaving mAppId set for later calls.
	 */
	public void initOtherAd(){
		try {
			// Missing permissions are only reported; initialization still proceeds
			if (!mPermissions.contains("android.permission.INTERNET")
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
					|| !mPermissions.contains("android.permission.READ_PHONE_STATE")) {
				Log.e(TAG,
						"Sprinkle not support! " + "\r\nDid you forgot to add permissions for Sprinkle? "
								+ "\r\nRequired permissions :" + "\r\nandroid.permission.INTERNET"
								+ "\r\nandroid.permission.ACCESS_NETWORK_STATE"
								+ "\r\nandroid.permission.READ_PHONE_STATE" + "\r\n");
			}
			String appid = JoyAdPriorityPref.getId("sprinkle_appid");
			if (appid != null && !appid.equals("")) {
				mAppId = appid;
			} else {
				if (mConfigs.containsKey(mLocalType)) {
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
				} else {
					Log.e(TAG, "Id not found. Please add in web or default.properties.\r\n");
				}
			}

			if (mAppId != null && !mAppId.trim().equals("")) {
				Class<?> aClass = Class.forName("com.joymeng.sprinkle.Sprinkle");
				if (aClass != null) {
					JoyAdSprinkleListen listen = new JoyAdSprinkleListen();
				} else {
					Log.e(TAG, "Sprinkle sdk not found!");
				}
			} else {
				Log.e(TAG, "Sprinkle id null !");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Sprinkle init exception!");
		}
	}

	@Override
	public void releaseAd() {
	}

	/**
	 * Each callback only logs, whatever isSuccess is, so SDK results never reach adResult.
	 */
	private class JoyAdSprinkleListen implements SprinkleListener {

		@Override
		public void onInitAdResult(boolean isSuccess) {
			Log.e(TAG,"onInitAdResult");
		}

		@Override
		public void onRequestAdResult(boolean isSuccess) {
			Log.e(TAG,"onRequestAdResult");
		}

		@Override
		public void onShowAdResult(boolean isSuccess) {
			Log.e(TAG,"onShowAdResult");
		}
	}

	@Override
	public void resumeAd(Activity activity) {
	}

	@Override
	public void showAd() {
		Log.e(TAG,"showdeede");
	}

	/**
	 * Resolves the id again on every call, so a changed preference takes effect without another
	 * init. It also hands the inherited mActivity to the Sprinkle constructor.
	 */
	@Override
	public void showOtherGameAd() {
		try {
			// Missing permissions are only reported; the ad is still requested
			if (!mPermissions.contains("android.permission.INTERNET")
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
					|| !mPermissions.contains("android.permission.READ_PHONE_STATE")) {
				Log.e(TAG,
						"Sprinkle not support! " + "\r\nDid you forgot to add permissions for Sprinkle? "
								+ "\r\nRequired permissions :" + "\r\nandroid.permission.INTERNET"
								+ "\r\nandroid.permission.ACCESS_NETWORK_STATE"
								+ "\r\nandroid.permission.READ_PHONE_STATE" + "\r\n");
			}
			String appid = JoyAdPriorityPref.getId("sprinkle_appid");
			if (appid != null && !appid.equals("")) {
				mAppId = appid;
			} else {
				if (mConfigs.containsKey(mLocalType)) {
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
				} else {
					Log.e(TAG, "Id not found. Please add in web or default.properties.\r\n");
				}
			}

			if (mAppId != null && !mAppId.trim().equals("")) {
				Class<?> aClass = Class.forName("com.joymeng.sprinkle.Sprinkle");
				if (aClass != null) {
					JoyAdSprinkleListen listen = new JoyAdSprinkleListen();
					mSprink = new Sprinkle(mActivity, mAppId, listen);
					Log.e(TAG,"showother");
					// Runs only after the id and class checks pass. Any exception from
					// construction or start is logged as an init exception.
					mSprink.startFullScreenAd();
				} else {
					Log.e(TAG, "Sprinkle sdk not found!");
				}
			} else {
				Log.e(TAG, "Sprinkle id null !");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Sprinkle init exception!");
		}
	}

}
