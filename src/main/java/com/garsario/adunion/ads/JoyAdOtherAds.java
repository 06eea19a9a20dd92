/*
 * Keeps one shared instance that reads Admob and Chartboost ids, builds an Admob interstitial and
 * shows full-screen ads with a fallback chain. Each id comes from JoyAdPriorityPref first and from
 * JoyAdProperty when the preference is missing or empty. setActivity must be called before initAd,
 * since both init steps and every show call use mActivity. When one network fails, the Sprinkle
 * full ad is shown if mShowSAd is set; otherwise the other network is tried with show set to true.
 * So showAdmobAd(false) goes Admob, then Chartboost, then Sprinkle at most.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;

public class JoyAdOtherAds {

	private static final String TAG = "JoyAdOtherAds";

	private static JoyAdOtherAds mInstance = null;

	private Activity mActivity = null;

	private Chartboost mChartBoost = null;

	private String mAppId = null;

	private String mAppSignatures = null;

	private String mAdmobAppId = null;

	private InterstitialAd interstitial = null;

	private AdRequest adRequest = null;

	/**
	 * Picks the fallback for a failed load: true shows the Sprinkle full ad, false hands over to
	 * the other network. Both show methods overwrite it and the callbacks read it when they fire,
	 * so the latest show call decides.
	 */
	private boolean mShowSAd = true;

	/**
	 * Cleared after the first initAd whether or not either init step succeeded, so later initAd
	 * calls do nothing, even if the activity was still null the first time.
	 */
	private boolean mInitOnce = true;

	public static JoyAdOtherAds GetInstance() {
		if (null == mInstance) {
			mInstance = new JoyAdOtherAds();
		}

		return mInstance;
	}

	public void initAd() {
		if (mInitOnce) {
			initAdmobAd();
			initCbAd();
			mInitOnce = false;
		}
	}

	public void initAdmobAd() {
		try {

			// A non-empty preference value wins; otherwise the property value is used, and a null
			// or blank result ends init without building an ad.
			String readAdmobAppId = JoyAdPriorityPref.getId("admob_id");

			if (null != readAdmobAppId && !readAdmobAppId.equals("")) {

				mAdmobAppId = readAdmobAppId;

			} else {

				mAdmobAppId = JoyAdProperty.get("admob_id");
			}

			if (null == mAdmobAppId || mAdmobAppId.trim().equals("")) {
				return;
			}

			// If the Admob SDK class is absent, forName throws ClassNotFoundException, which the
			// catch below turns into a silent return.
			Class<?> classType = Class
					.forName("com.google.ads.InterstitialAd");

			if (null == classType) {
				Log.e(TAG, "Admob SDK not found!");
				return;
			}

			if (null == mActivity) {
				Log.e(TAG, "mActivity is null!");
				return;
			}

			// The interstitial is built on the UI thread, so it may still be null when initAdmobAd
			// returns; showAdmobAd treats null like a failed load.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					interstitial = new InterstitialAd(mActivity, mAdmobAppId);
				}
			});

		} catch (Exception e) {
			return;
		}
	}

	public void initCbAd() {
		try {
			// Id and signature are taken from preferences only when both are non-empty; otherwise
			// both are read from JoyAdProperty, so a preference id is never paired with a property
			// signature.
			String appId = JoyAdPriorityPref.getId("chartboost_appid");

			String appSignatures = JoyAdPriorityPref
					.getId("chartboost_appsignatures");

			if (null != appId && !appId.equals("") && null != appSignatures
					&& !appSignatures.equals("")) {

				mAppId = appId;
				mAppSignatures = appSignatures;

			} else {

				mAppId = JoyAdProperty.get("chartboost_appid");

				mAppSignatures = JoyAdProperty
						.get("chartboost_appsignatures");
			}

			// showCbAd does not repeat this check and passes mAppId and mAppSignatures to
			// Chartboost as they stand.
			if (null == mAppId || mAppId.trim().equals("") || null == mAppSignatures || mAppSignatures.trim().equals("")) {
				Log.e(TAG,
						"App id or app key empty!\r\nDid you forgot to config appid ?\r\n");

				return;
			}

			Class<?> classType = Class
					.forName("com.chartboost.sdk.Chartboost");

			if (null == classType) {
				Log.e(TAG, "Chartboost sdk not found!");
				return;
			}

			if (null == mActivity) {
				Log.e(TAG, "Activity null !");
				return;
			}

			mActivity.runOnUiThread(new Runnable() {
				public void run() {
				}
			});

		} catch (Exception e) {
			return;
		}
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void showAdmobAd(Boolean show) {

		mShowSAd = show;

		// Without a built interstitial (no Admob id, no activity, or not yet created) Admob has
		// failed: the same fallback as onFailedToReceiveAd runs.
		if (null == interstitial) {
			if (mShowSAd) {
				JoyAdSprinkleAd.GetInstance(mActivity).showFullAd();
			} else {
				showCbAd(true);
			}
			return;
		}

		// Each call sets a new listener and a fresh AdRequest; the ad is shown from onReceiveAd,
		// so nothing appears until loading finishes.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad ad) {
				Log.e(TAG, "onDismissScreen");
			}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				Log.e(TAG, "onFailedToReceiveAd");

				if (mShowSAd) {
					JoyAdSprinkleAd.GetInstance(mActivity).showFullAd();
				} else {
					showCbAd(true);
				}
			}

			@Override
			public void onLeaveApplication(Ad ad) {
				Log.e(TAG, "onLeaveApplication");
			}

			@Override
			public void onPresentScreen(Ad ad) {
				Log.e(TAG, "onPresentScreen");
			}

			@Override
			public void onReceiveAd(Ad ad) {
				Log.e(TAG, "onReceiveAd");

				interstitial.show();
			}
		});

		adRequest = new AdRequest();

		interstitial.loadAd(adRequest);
	}

	public void showCbAd(Boolean show) {

		try {

			mShowSAd = show;

			// The signature is logged only as a placeholder so its value stays out of the log.
			Log.e(TAG, "mAppId = " + mAppId + ";" + "mAppSignatures = "
					+ (null != mAppSignatures ? "<hidden>" : "null") + ";");

			// Each call runs the full Chartboost start-up again: onCreate with a new delegate,
			// session start, onStart, cache, then show.
			mChartBoost = Chartboost.sharedChartboost();

			mChartBoost.onCreate(mActivity, mAppId, mAppSignatures,
					new ChartboostDelegate() {

						// The delegate allows interstitials, including in the first session, and
						// refuses every More Apps request and display.
						public boolean shouldRequestInterstitialsInFirstSession() {
							Log.e(TAG, "shouldRequestInterstitialsInFirstSession");
							return true;
						}

						public boolean shouldRequestInterstitial(String location) {
							Log.e(TAG, "shouldRequestInterstitial");
							return true;
						}

						public void didFailToLoadInterstitial(String location) {
							Log.e(TAG, "didFailToLoadInterstitial" + mShowSAd);

							if (mShowSAd) {
								JoyAdSprinkleAd.GetInstance(mActivity)
										.showFullAd();
							} else {
								showAdmobAd(true);
							}
						}

						public void didDismissInterstitial(String location) {
							// Caches a new interstitial for the same location once the current one
							// is dismissed, so the next show has one ready.
							mChartBoost.cacheInterstitial(location);
							Log.e(TAG, "didDismissInterstitial");
						}

						public void didCloseInterstitial(String location) {
							Log.e(TAG, "didCloseInterstitial");
						}

						public void didClickInterstitial(String location) {
							Log.e(TAG, "didClickInterstitial");
						}

						public boolean shouldDisplayInterstitial(String location) {
							Log.e(TAG, "shouldDisplayInterstitial");
							return true;
						}

						public void didCacheInterstitial(String location) {
							Log.e(TAG, "didCacheInterstitial");
						}

						public boolean shouldDisplayLoadingViewForMoreApps() {
							Log.e(TAG, "shouldDisplayLoadingViewForMoreApps");
							return false;
						}

						public boolean shouldRequestMoreApps() {
							Log.e(TAG, "shouldRequestMoreApps");
							return false;
						}

						public boolean shouldDisplayMoreApps() {
							Log.e(TAG, "shouldDisplayMoreApps");
							return false;
						}

						public void didFailToLoadMoreApps() {
							Log.e(TAG, "didFailToLoadMoreApps");
						}

						public void didDismissMoreApps() {
							Log.e(TAG, "didDismissMoreApps");
						}

						public void didCloseMoreApps() {
							Log.e(TAG, "didCloseMoreApps");
						}

						public void didClickMoreApps() {
							Log.e(TAG, "didClickMoreApps");
						}

						public void didShowMoreApps() {
							 Log.e(TAG, "didShowMoreApps");
						}

						public void didCacheMoreApps() {
							 Log.e(TAG, "didCacheMoreApps");
						}

					});

			mChartBoost.setImpressionsUseActivities(true);
			// setup session
			mChartBoost.startSession();

			// notify onStart
			mChartBoost.onStart(mActivity);

			// cache ads
			mChartBoost.cacheInterstitial();

			// show ads
			mChartBoost.showInterstitial();
		} catch (Exception e) {

			// An exception during start-up is only logged; unlike a load failure, it triggers no
			// fallback.
			Log.e(TAG, "" + e.toString());
		}
	}
}
