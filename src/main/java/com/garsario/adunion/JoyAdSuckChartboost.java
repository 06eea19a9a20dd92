package com.garsario.adunion;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.garsario.adunion.mix.JoyAdProperty;

/**
 * Reads the Chartboost app id and signatures in initAd, then starts the SDK session lazily on the
 * UI thread in showAd.
 */
public class JoyAdSuckChartboost {

	private static final String TAG = "JoyAdSuckChartboost";
	Chartboost mChartBoost = null;
	String mAppId = null;
	String mAppSignatures = null;
	JoyAdChartboostDelegate chartBoostDelegate = null;

	Activity mActivity = null;

	/**
	 * Must run before showAd, which uses mActivity. If reading the properties throws, mAppId stays
	 * null and showAd does nothing.
	 */
	public void initAd(Activity activity) {
		try {
			mActivity = activity;
			JoyAdProperty.setReadContext(mActivity);
			mAppId = JoyAdProperty.get("chartboost_appid");
			mAppSignatures = JoyAdProperty.get("chartboost_appsignatures");
		}
		catch (Exception e) {
			Log.e(TAG,"JoyAdChartboost init exception!" );
			e.printStackTrace();
		}
	}

	/**
	 * Only clears the SDK cache. mChartBoost stays set, so a later showAd will not call onCreate
	 * again.
	 */
	public void releaseAd () {
		if (mChartBoost != null) {
			mChartBoost.clearCache();
		}
	}

	public void showAd() {
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Without an app id no session is created.
				if(mAppId != null) {
					if (chartBoostDelegate == null) {
						chartBoostDelegate = new JoyAdChartboostDelegate();
					}

					// onCreate and the session start run at most once per instance; every showAd
					// shows an interstitial.
					if (mChartBoost==null)
					{
						// mChartBoost is assigned before onCreate gets the delegate, so delegate
						// callbacks can use it.
						mChartBoost = Chartboost.sharedChartboost();
						mChartBoost.onCreate(mActivity, mAppId, mAppSignatures, chartBoostDelegate);
						mChartBoost.startSession();
						mChartBoost.onStart(mActivity);
						mChartBoost.cacheInterstitial();
					}
					mChartBoost.showInterstitial();
				}
			}
		});
	}

	/**
	 * Callbacks allow interstitials and turn off More Apps; apart from didDismissInterstitial,
	 * each only logs.
	 */
	class JoyAdChartboostDelegate implements ChartboostDelegate {
		/*
		 * Chartboost delegate callbacks for interstitials and the More Apps
		 * page. Each callback only logs its name.
		 */

		/*
		 * shouldDisplayInterstitial(String location)
		 * 
		 * Always allows the interstitial to be shown.
		 */
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.e(TAG,"shouldDisplayInterstitial");
			return true;
		}

		/*
		 * didCacheInterstitial(String location)
		 */
		@Override
		public void didCacheInterstitial(String location) {
			Log.e(TAG,"didCacheInterstitial");
		}

		/*
		 * didFailToLoadInterstitial(String location)
		 */
		public void didFailToLoadInterstitial(String location) {
			Log.e(TAG,"didFailToLoadInterstitial");
		}

		/*
		 * didShowInterstitial(String location)
		 */
		public void didShowInterstitial(String location) {
			Log.e(TAG,"didShowInterstitial");
		}

		/*
		 * didDismissInterstitial(String location)
		 * 
		 * Re-caches the interstitial for the same location.
		 */
		@Override
		public void didDismissInterstitial(String location) {
			mChartBoost.cacheInterstitial(location);
			Log.e(TAG,"didDismissInterstitial");
		}

		/*
		 * didCloseInterstitial(String location)
		 */
		@Override
		public void didCloseInterstitial(String location) {
			Log.e(TAG,"didCloseInterstitial");
		}

		/*
		 * didClickInterstitial(String location)
		 */
		@Override
		public void didClickInterstitial(String location) {
			Log.e(TAG,"didClickInterstitial");
		}

		/*
		 * shouldDisplayMoreApps()
		 * 
		 * The More Apps page is never shown.
		 */
		public boolean shouldDisplayMoreApps() {
			Log.e(TAG,"shouldDisplayMoreApps");
			return false;
		}

		/*
		 * didCacheMoreApps()
		 */
		public void didCacheMoreApps() {
			Log.e(TAG,"didCacheMoreApps");
		}

		/*
		 * didFailToLoadMoreApps()
		 */
		public void didFailToLoadMoreApps() {
			Log.e(TAG,"didFailToLoadMoreApps");
		}

		/*
		 * didShowMoreApps()
		 */
		public void didShowMoreApps() {
			Log.e(TAG,"didShowMoreApps");
		}

		/*
		 * didDismissMoreApps()
		 */
		public void didDismissMoreApps() {
			Log.e(TAG,"didDismissMoreApps");
		}

		/*
		 * didCloseMoreApps()
		 */
		public void didCloseMoreApps() {
			Log.e(TAG,"didCloseMoreApps");
		}

		/*
		 * didClickMoreApps()
		 */
		public void didClickMoreApps() {
			Log.e(TAG,"didClickMoreApps");
		}

		/*
		 * shouldRequestInterstitialsInFirstSession
		 * 
		 * Interstitials may be requested in the first session.
		 */
		public boolean shouldRequestInterstitialsInFirstSession() {
			Log.e(TAG,"shouldRequestInterstitialsInFirstSession");
			return true;
		}

		/*
		 * shouldRequestInterstitial
		 * 
		 * Interstitials may be requested from any location.
		 */
		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.e(TAG,"shouldRequestInterstitial");
			return true;
		}

		/*
		 * shouldRequestMoreApps
		 * 
		 * The More Apps page is never requested.
		 */
		public boolean shouldRequestMoreApps() {
			Log.e(TAG,"shouldRequestMoreApps");
			return false;
		}

		/*
		 * shouldDisplayLoadingViewForMoreApps
		 * 
		 * No loading view is shown for the More Apps page.
		 */
		public boolean shouldDisplayLoadingViewForMoreApps() {
			Log.e(TAG,"shouldDisplayLoadingViewForMoreApps");
			return false;
		}

	}

}
