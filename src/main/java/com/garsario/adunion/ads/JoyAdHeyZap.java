/*
 * Wraps HeyZap interstitials in the JoyAdAdapter interface. initAd checks for INTERNET and
 * ACCESS_NETWORK_STATE and reads no app id. On the UI thread it starts the SDK, installs a display
 * listener and then reports init success through adResult. showAd fetches and displays in one step
 * on mActivity; the listener's callbacks only log, so they never change what showAd does.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialOverlay;
import com.heyzap.sdk.ads.OnAdDisplayListener;
import com.garsario.adunion.mix.JoyAdCfgElement;

public class JoyAdHeyZap extends JoyAdAdapter {

	private static final String TAG = "JoyAdHeyZap";
	private final JoyAdType mLocalType = JoyAdAdapter.JoyAdType.heyzap;
	private JoyAdCfgElement mCfg = null;

	@Override
	public JoyAdType getTypeId() {

		return mLocalType;
	}

	@Override
	public boolean initAd() {

		try {
			
			if (!mPermissions.contains("android.permission.INTERNET")
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")) {

				Log.e(TAG, "Heyzap not support! \r\n" + "Did you forgot to add permissions for Heyzap? \r\n"
						+ "Required permissions :\r\n" + "android.permission.INTERNET\r\n"
						+ "android.permission.ACCESS_NETWORK_STATE\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);
				// A missing permission is the only path on which initAd returns false; the other
				// failures are reported through adResult and still return true.
				return false;
			}

			if (Class.forName("com.heyzap.sdk.ads.HeyzapAds") == null) {

				Log.e(TAG, "heyzap sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			} else if (mActivity != null) {

				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The SDK is started before the display listener is set, and both run
						// inside the same UI-thread runnable.
						HeyzapAds.start(mActivity, 1);
						// None of these callbacks calls adResult, so availability, show and click
						// outcomes reach only the log.
						InterstitialOverlay.setDisplayListener(new OnAdDisplayListener() {

							@Override
							public void onAvailable() {
								
								Log.e(TAG, "onAvailable");
							}

							@Override
							public void onClick() {

								Log.e(TAG, "onClick");
							}

							@Override
							public void onFailedToFetch() {

								Log.e(TAG, "onFailedToFetch");
							}

							@Override
							public void onFailedToShow() {
								
								Log.e(TAG, "onFailedToShow");
							}

							@Override
							public void onHide() {

								Log.e(TAG, "onHide");
							}

							@Override
							public void onShow() {

								Log.e(TAG, "onShow");
							}

						});
						
						// Success is reported from the UI thread, after initAd has already
						// returned.
						adResult(mLocalType, JoyAdRcdType.init, true);
					}
				});
			} else {

				Log.e(TAG, "Activity null !");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}
		} catch (Exception e) {

			e.printStackTrace();
			Log.e(TAG, "Heyzap init exception!");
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

		// display is called straight after fetch, without waiting for onAvailable.
		InterstitialOverlay.fetch();
		InterstitialOverlay.display(mActivity);
	}

	@Override
	public void showOtherGameAd() {

	}

}
