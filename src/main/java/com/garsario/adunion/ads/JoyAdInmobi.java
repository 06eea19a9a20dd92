/*
 * Wraps an InMobi interstitial in the JoyAdAdapter interface. initAd checks the INTERNET
 * permission and resolves an app id from JoyAdPriorityPref, falling back to the per-type config.
 * On the UI thread it then builds the request and the interstitial and attaches mIMAdInListener.
 * showAd does not show anything itself: it loads a new ad, and the listener's onAdRequestLoaded
 * shows it if the interstitial is READY. Each showAd call therefore leads to one load and at most
 * one show.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdInmobi extends JoyAdAdapter {

	private static final String TAG = "JoyAdInmobi";
	private final JoyAdType mLocalType = JoyAdAdapter.JoyAdType.inmobi;
	private JoyAdCfgElement mCfg = null;

	private String mAppId = null;
	/**
	 * Built inside the UI-thread runnable and null until then; showAd checks for that.
	 */
	private IMAdInterstitial mIMAdInterstitial;
	private IMAdRequest mAdRequest;

	@Override
	public JoyAdType getTypeId() {

		return mLocalType;
	}

	@Override
	public boolean initAd() {

		try {

			if (!mPermissions.contains("android.permission.INTERNET")) {

				Log.e(TAG, "Inmobi not support! \r\n" + "Did you forgot to add permissions for Inmobi? \r\n"
						+ "Required permissions :\r\n" + "android.permission.INTERNET\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);
				// A missing permission is the only path on which initAd returns false.
				return false;
			}

			// A non-empty preference id wins; null or "" falls back to mConfigs.
			String appid = JoyAdPriorityPref.getId("inmobi_id");
			if (appid != null && !appid.equals("")) {

				mAppId = appid;
			} else if (mConfigs.containsKey(mLocalType)) {

				mCfg = mConfigs.get(mLocalType);
				mAppId = mCfg.getAppId();
			} else {

				Log.e(TAG, "AppId not found. Please add in web or default.properties.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				// No id source at all reports failure through adResult but still returns true.
				return true;
			}

			// A config id made only of spaces is rejected here as well.
			if (TextUtils.isEmpty(mAppId) || mAppId.trim().equals("")) {

				Log.e(TAG, "AppId or ZoneId is null. Please check it.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (Class.forName("com.inmobi.androidsdk.IMAdInterstitial") == null) {

				Log.e(TAG, "Inmobi sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (mActivity != null) {

				// The request and the interstitial are created on the UI thread, so success is
				// reported after initAd has returned.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						
						mAdRequest = new IMAdRequest();
						mIMAdInterstitial = new IMAdInterstitial(mActivity, mAppId);
						mIMAdInterstitial.setIMAdInterstitialListener(mIMAdInListener);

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
	
	/**
	 * Initialised with the object, so the listener already exists when the init runnable attaches
	 * it.
	 */
	private IMAdInterstitialListener mIMAdInListener = new IMAdInterstitialListener() {
	
	    public void onDismissAdScreen(IMAdInterstitial arg0) {
	      Log.e(TAG,"onDismissAdScreen");
	    }
	
	    // A failed request is only logged; nothing retries, and the next showAd starts a fresh
	    // load.
	    public void onAdRequestFailed(IMAdInterstitial arg0, IMAdRequest.ErrorCode arg1) {
	      Log.e(TAG,"onAdRequestFailed");
	    }
	
	    // shows the interstitial as soon as it is loaded
	    public void onAdRequestLoaded(IMAdInterstitial arg0) {
	    	Log.e(TAG,"onAdRequestLoaded");
	    	// Checks the state of the mIMAdInterstitial field rather than the callback argument.
	    	if( mIMAdInterstitial.getState() == IMAdInterstitial.State.READY)
	    		mIMAdInterstitial.show();
	    }
	
	    public void onLeaveApplication(IMAdInterstitial arg0) {
	      Log.e(TAG,"onLeaveApplication");
	    }
	
	    public void onShowAdScreen(IMAdInterstitial arg0) {
	      Log.e(TAG,"onShowAdScreen");
	    }
  };


	@Override
	public void releaseAd() {

	}

	@Override
	public void resumeAd(Activity activity) {

	}

	@Override
	public void showAd() {

		// Each call reuses the single mAdRequest built during init.
		if (mIMAdInterstitial != null)
			mIMAdInterstitial.loadNewAd(mAdRequest);
	}

	@Override
	public void showOtherGameAd() {

	}

}
