/*
 * Wraps a Jumptap interstitial in the JoyAdAdapter interface. initAd checks four permissions and
 * needs a publisher, spot and site id, taken all from JoyAdPriorityPref or else all from the
 * per-type config. On the UI thread it builds widget settings, creates the interstitial with the
 * listener, reports success and requests the first ad. The listener's callbacks set or clear
 * mStopRequest, and showAd refreshes and shows only while it is clear. A dismissal requests the
 * next ad and blocks showAd until onNewAd arrives.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jumptap.adtag.JtAdInterstitial;
import com.jumptap.adtag.JtAdView;
import com.jumptap.adtag.JtAdViewListener;
import com.jumptap.adtag.JtAdWidgetSettings;
import com.jumptap.adtag.JtAdWidgetSettingsFactory;
import com.jumptap.adtag.utils.JtException;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdJumptap extends JoyAdAdapter {

	private static final String TAG = "JoyAdJumptap";
	private final JoyAdType mLocalType = JoyAdAdapter.JoyAdType.jumptap;
	private JoyAdCfgElement mCfg = null;

	/**
	 * All three ids are required; a blank one fails init.
	 */
	private String mPublisherId = null;
	private String mSpotId = null;
	private String mSiteId = null;
	/**
	 * True after an error, a no-ad result or a dismissal refresh; onNewAd clears it. showAd only
	 * refreshes and shows while it is false, that is while an ad is ready.
	 */
	private boolean mStopRequest = false;

	private JtAdInterstitial inter = null;
	private JtAdViewListener jtAdViewListener = null;
	private JtAdWidgetSettings mWidgetSettings = null;

	/**
	 * Only onAdError, onInterstitialDismissed, onNewAd and onNoAdFound touch mStopRequest; the
	 * other callbacks just log.
	 */
	private class mJtAdViewListener implements JtAdViewListener {

		@Override
		public void onAdError(JtAdView jtAdView, int errorCode, int adId) {

			Log.e(TAG, "onAdError");
			// An error blocks showAd until a later onNewAd clears the flag.
			mStopRequest = true;
		}

		@Override
		public void onBannerClicked(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onBannerClicked");
		}

		@Override
		public void onBeginAdInteraction(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onBeginAdInteraction");
		}

		@Override
		public void onContract(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onContract");
		}

		@Override
		public void onEndAdInteraction(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onEndAdInteraction");
		}

		@Override
		public void onExpand(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onExpand");
		}

		@Override
		public void onFocusChange(JtAdView jtAdView, int adId, boolean hasFocus) {

			Log.e(TAG, "onFocusChange");
		}

		@Override
		public void onHide(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onHide");
		}

		public void onInterstitialDismissed(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onInterstitialDismissed");
			// Trace: onNewAd clears the flag, showAd refreshes and shows, the dismissal then
			// requests the next ad and sets the flag, and the next onNewAd clears it again. If the
			// flag was already set, no request is made here.
			if (!mStopRequest) {

				inter.refreshAd();
				mStopRequest = true;
			}
		}

		@Override
		public void onLaunchActivity(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onLaunchActivity");
		}

		@Override
		public void onNewAd(JtAdView jtAdView, int adId, String moduleType) {

			Log.e(TAG, "onNewAd");
			mStopRequest = false;
		}

		@Override
		public void onNoAdFound(JtAdView jtAdView, int reason) {

			Log.e(TAG, "onNoAdFound");
			// No ad found blocks showAd until an onNewAd arrives.
			mStopRequest = true;
		}

		@Override
		public void onReturnFromActivity(JtAdView jtAdView, int adId) {

			Log.e(TAG, "onReturnFromActivity");
		}

	}

	@Override
	public JoyAdType getTypeId() {

		return mLocalType;
	}

	@Override
	public boolean initAd() {

		try {

			// All four permissions must be listed; this is the only path on which initAd returns
			// false.
			if (!mPermissions.contains("android.permission.INTERNET")
					|| !mPermissions.contains("android.permission.READ_PHONE_STATE")
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
					|| !mPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")) {

				Log.e(TAG,
						"Jumptap not support! \r\n" + "Did you forgot to add permissions for Jumptap? \r\n"
								+ "Required permissions :\r\n" + "android.permission.INTERNET\r\n"
								+ "android.permission.READ_PHONE_STATE\r\n" + "android.permission.ACCESS_COARSE_LOCATION\r\n"
								+ "android.permission.ACCESS_NETWORK_STATE\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}

			String pid = JoyAdPriorityPref.getId("jumptap_publisherid");
			String sid = JoyAdPriorityPref.getId("jumptap_spotid");
			String aid = JoyAdPriorityPref.getId("jumptap_siteid");

			// The preference ids are used only when all three are non-empty. For example, a
			// publisher and spot id without a site id sends all three reads to the config.
			if (pid != null && !pid.equals("") && sid != null && !sid.equals("") && aid != null && !aid.equals("")) {

				mPublisherId = pid;
				mSpotId = sid;
				mSiteId = aid;
			} else if (mConfigs.containsKey(mLocalType)) {

				mCfg = mConfigs.get(mLocalType);
				mPublisherId = mCfg.getPublisherId();
				mSpotId = mCfg.getSpotId();
				mSiteId = mCfg.getSiteId();
			} else {

				Log.e(TAG, "ID not found. Please add in web or default.properties.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				// No id source reports failure through adResult but still returns true.
				return true;
			}

			// Any of the three being null, empty or only spaces fails init, with no log line.
			if (TextUtils.isEmpty(mPublisherId) || mPublisherId.trim().equals("") || TextUtils.isEmpty(mSpotId)
					|| mSpotId.trim().equals("") || TextUtils.isEmpty(mSiteId) || mSiteId.trim().equals("")) {

				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (Class.forName("com.jumptap.adtag.JtAdInterstitial") == null) {

				Log.e(TAG, "Jumptap sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (mActivity != null) {

				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						try {

							// The settings are filled in before the interstitial is built, because
							// its constructor takes them.
							mWidgetSettings = JtAdWidgetSettingsFactory.createWidgetSettings();
							mWidgetSettings.setPublisherId(mPublisherId);
							mWidgetSettings.setSpotId(mSpotId);
							mWidgetSettings.setSiteId(mSiteId);
							mWidgetSettings.setRefreshPeriod(0);

							inter = new JtAdInterstitial(mActivity, mWidgetSettings);
							jtAdViewListener = new mJtAdViewListener();
							inter.setAdViewListener(jtAdViewListener);
							

							// Success is reported before the first request, so it stands even if
							// that request ends in onAdError or onNoAdFound.
							adResult(mLocalType, JoyAdRcdType.init, true);
							inter.refreshAd();
						} catch (JtException e) {

							e.printStackTrace();
							adResult(mLocalType, JoyAdRcdType.init, false);
						}
					}
				});
			} else {

				Log.e(TAG, "Activity null !");
				adResult(mLocalType, JoyAdRcdType.init, false);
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

		// mStopRequest starts false, so a call before any callback still refreshes. If init never
		// created inter, the null access throws inside the try and is caught.
		if (!mStopRequest) {

			try {

				// The refresh and the show are issued back to back in the same call.
				inter.refreshAd();
				inter.showAsPopup();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void showOtherGameAd() {

	}
}
