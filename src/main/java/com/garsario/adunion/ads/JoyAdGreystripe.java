/*
 * Wraps a Greystripe fullscreen ad in the JoyAdAdapter interface. initAd checks the declared
 * permissions and resolves an app id, taking JoyAdPriorityPref first and the per-type config
 * second. On the UI thread it then builds the GSFullscreenAd, attaches the listener, starts a
 * fetch and reports init success through adResult. showAd displays a ready ad; otherwise it
 * fetches again and sets mNeedShow, and onFetchedAd calls showAd while that flag is set, so a
 * deferred show finishes once the fetch lands. The release, resume and other-game hooks do
 * nothing.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdGreystripe extends JoyAdAdapter {

	private static final String TAG = "JoyAdGreystripe";
	/**
	 * Tags every adResult report from this adapter and is what getTypeId returns.
	 */
	private final JoyAdType mLocalType = JoyAdAdapter.JoyAdType.greystripe;
	private JoyAdCfgElement mCfg = null;
	/**
	 * Holds the text of the last fetch error code; only onFailedToFetchAd writes it.
	 */
	private String errorString = null;
	private String mAppId = null;
	private GSFullscreenAd myFullscreenAd = null;
	private MyFullscreenListener myFullscreenAdListener = null;
	/**
	 * Set when showAd had to fetch instead of display, and cleared once display runs; onFetchedAd
	 * reads it.
	 */
	private boolean mNeedShow = false;

	private class MyFullscreenListener implements GSAdListener {

		public void onAdClickthrough(GSAd ad) {
			Log.e(TAG, "onAdClickthrough");
			
		}

		public void onAdDismissal(GSAd ad) {
			Log.e(TAG, "onAdDismissal");

		}

		/**
		 * mNeedShow is left as it is, so a pending show still waits for the next successful fetch.
		 */
		public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
			errorString = errorCode.toString();
			Log.e(TAG, errorString);
			
		}

		public void onFetchedAd(GSAd ad) {
			Log.e(TAG, "onFetchedAd");
			// a display was requested while no ad was ready
			if(mNeedShow)
				showAd();
		}

	}

	@Override
	public JoyAdType getTypeId() {

		return mLocalType;
	}

	@Override
	public boolean initAd() {

		try {

			// All three permissions must be listed in mPermissions; this is the only path on which
			// initAd returns false.
			if (!mPermissions.contains("android.permission.INTERNET")
					|| !mPermissions.contains("android.permission.READ_PHONE_STATE")
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")) {

				Log.e(TAG, "Greystripe not support! \r\n" + "Did you forgot to add permissions for Greystripe? \r\n"
						+ "Required permissions :\r\n" + "android.permission.INTERNET\r\n"
						+ "android.permission.READ_PHONE_STATE\r\n" + "android.permission.ACCESS_NETWORK_STATE\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}

			// A non-empty preference id wins over the config entry; null and "" both fall through
			// to mConfigs.
			String appid = JoyAdPriorityPref.getId("greystripe_appid");
			if (appid != null && !appid.equals("")) {

				mAppId = appid;
			} else if (mConfigs.containsKey(mLocalType)) {

				mCfg = mConfigs.get(mLocalType);
				mAppId = mCfg.getAppId();
			} else {

				Log.e(TAG, "AppId not found. Please add in web or default.properties.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				// With no id source at all, failure is reported through adResult but the method
				// still returns true.
				return true;
			}

			// A config id made only of spaces, such as "  ", trims to "" and is rejected here too.
			if (TextUtils.isEmpty(mAppId) || mAppId.trim().equals("")) {

				Log.e(TAG, "AppId or ZoneId is null. Please check it.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (Class.forName("com.greystripe.sdk.GSFullscreenAd") == null) {

				Log.e(TAG, "Greystripe sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (mActivity != null) {

				// The SDK objects are built on the UI thread, so init success is reported after
				// initAd has returned, and a showAd call before this runnable runs meets the null
				// guard.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						myFullscreenAd = new GSFullscreenAd(mActivity, mAppId);
						myFullscreenAdListener = new MyFullscreenListener();
						myFullscreenAd.addListener(myFullscreenAdListener);
						myFullscreenAd.fetch();

						adResult(mLocalType, JoyAdRcdType.init, true);
					}
				});
			} else {

				Log.e(TAG, "Activity null!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}
		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "Mojiva init exception!");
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
		if (myFullscreenAd == null) {
			return;
		}
		Log.e(TAG, "start show");
		if (myFullscreenAd.isAdReady()) {

			Log.e(TAG, "real show");
			myFullscreenAd.display();
			mNeedShow = false;
		} else {

			Log.e(TAG, "fetch again");
			myFullscreenAd.fetch();
			mNeedShow = true;
		}

	}

	@Override
	public void showOtherGameAd() {

	}

}
