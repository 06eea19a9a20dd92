/*
 * Drives the game's ads from one activity, using a settings object that supplies every id.
 * startEngineSDK, initMobileCoreAndStartApp, showInteristitial and showBanner each post their work
 * to the main looper after the given delay, so they may be called from any thread and before
 * set-up has run. The ad objects stay null until the startEngineSDK task runs, which is why every
 * later step checks them first. The activity must forward onStart, onStop, onPause, onResume and
 * onDestroy.
 */
package com.ad.libad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.sdk.StartAppSDK;

/**
 * Runs the game's ads: an AdMob banner and popup with Chartboost behind the popup, and the
 * MobileCore offer wall (with StartApp when its ids are given). Delays run on the main looper.
 */
public class GameSDKADV {

	/**
	 * The ids and settings the game gives.
	 */
	public interface AbsGameSDKADV {

		MobileCore.LOG_TYPE getLogTypeMobileCore();

		String getidDeviceTest();

		String getidAdmob();

		TypeAttachBanner getTypeAttachBanner();

		int getGravity();

		MobileCore.AD_UNITS getAdUnitsMobileCore();

		String getDevHashMobileCore();

		String getIdAppStartapp();

		String getIdDevStartapp();

		String getIdPopupAdomb();

		AdSize getAdSizeAdmob();

		String getChartBoostAppId();

		String getChartBoostAppSignature();
	}

	private final Activity mActivity;
	private final AbsGameSDKADV mAbs;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until the startEngineSDK task runs; showBanner, hideBanner, showInteristitial and the
	 * lifecycle methods skip them until then.
	 */
	private AdView mBanner = null;
	private InterstitialAd mPopup = null;
	private Chartboost mChartboost = null;

	public GameSDKADV(Activity activity, AbsGameSDKADV abs) {
		mActivity = activity;
		mAbs = abs;
	}

	/**
	 * Builds a fresh request for every load; a test device is added only when the settings return
	 * a non-null id.
	 */
	private AdRequest newRequest() {
		AdRequest.Builder builder = new AdRequest.Builder();
		if (mAbs.getidDeviceTest() != null) {
			builder.addTestDevice(mAbs.getidDeviceTest());
		}
		return builder.build();
	}

	/**
	 * Builds the hidden AdMob banner, loads the AdMob popup and starts Chartboost with a cached
	 * interstitial.
	 */
	public void startEngineSDK(int delayMillis) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mBanner = new AdView(mActivity);
				mBanner.setAdUnitId(mAbs.getidAdmob());
				mBanner.setAdSize(mAbs.getAdSizeAdmob());
				// TYPE_CONTENT_VIEW is the only attach type; for it the banner is laid over the
				// content at the settings' gravity, sized to its content.
				if (mAbs.getTypeAttachBanner() == TypeAttachBanner.TYPE_CONTENT_VIEW) {
					mActivity.addContentView(mBanner, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
							mAbs.getGravity()));
				}
				// Starts hidden and loads at once, so showBanner only has to make it visible.
				mBanner.setVisibility(View.GONE);
				mBanner.loadAd(newRequest());

				mPopup = new InterstitialAd(mActivity);
				mPopup.setAdUnitId(mAbs.getIdPopupAdomb());
				mPopup.loadAd(newRequest());

				mChartboost = Chartboost.sharedChartboost();
				mChartboost.onCreate(mActivity, mAbs.getChartBoostAppId(), mAbs.getChartBoostAppSignature(),
						new ChartboostDelegate() {
						});
				mChartboost.onStart(mActivity);
				mChartboost.startSession();
				// Caching now gives showInteristitial a Chartboost interstitial to fall back on
				// when the AdMob popup is not loaded.
				mChartboost.cacheInterstitial();
			}
		}, delayMillis);
	}

	public void initMobileCoreAndStartApp(int delayMillis) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				MobileCore.init(mActivity, mAbs.getDevHashMobileCore(), mAbs.getLogTypeMobileCore(),
						mAbs.getAdUnitsMobileCore());
				// StartApp starts only when both of its ids are non-null; MobileCore always
				// starts.
				if (mAbs.getIdDevStartapp() != null && mAbs.getIdAppStartapp() != null) {
					StartAppSDK.init(mActivity, mAbs.getIdDevStartapp(), mAbs.getIdAppStartapp());
				}
			}
		}, delayMillis);
	}

	/**
	 * Shows the loaded AdMob popup and loads the next one; without one, Chartboost's.
	 */
	public void showInteristitial(int delayMillis) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// isLoaded is checked so that an unfinished load falls through to Chartboost;
				// before the startEngineSDK task has run both are null and the call does nothing.
				if (mPopup != null && mPopup.isLoaded()) {
					mPopup.show();
					// Loading the next popup right after showing keeps one ready for the next
					// call.
					mPopup.loadAd(newRequest());
				} else if (mChartboost != null) {
					mChartboost.showInterstitial();
				}
			}
		}, delayMillis);
	}

	public void showBanner(int delayMillis) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				if (mBanner != null) {
					mBanner.setVisibility(View.VISIBLE);
				}
			}
		}, delayMillis);
	}

	/**
	 * Unlike showBanner, this acts at once on the calling thread, with no post and no delay.
	 */
	public void hideBanner() {
		if (mBanner != null) {
			mBanner.setVisibility(View.GONE);
		}
	}

	public void showMore() {
		// Passes no callback, so nothing here runs when the wall closes; compare onBackPress.
		MobileCore.showOfferWall(mActivity, null);
	}

	/**
	 * Shows the offer wall; the game ends once it is closed.
	 */
	public void onBackPress() {
		MobileCore.showOfferWall(mActivity, new CallbackResponse() {
			public void onConfirmation(TYPE type) {
				// Finishes the activity whatever confirmation type arrives.
				mActivity.finish();
			}
		});
	}

	public void onStart() {
		if (mChartboost != null) {
			mChartboost.onStart(mActivity);
		}
	}

	public void onStop() {
		if (mChartboost != null) {
			mChartboost.onStop(mActivity);
		}
	}

	public void onPause() {
		if (mBanner != null) {
			mBanner.pause();
		}
	}

	public void onResume() {
		if (mBanner != null) {
			mBanner.resume();
		}
	}

	public void onDestroy() {
		if (mChartboost != null) {
			mChartboost.onDestroy(mActivity);
		}
		if (mBanner != null) {
			mBanner.destroy();
		}
		// A null token removes every pending task from this handler, so a delayed set-up or show
		// cannot run after the ads are destroyed.
		mHandler.removeCallbacksAndMessages(null);
	}
}
