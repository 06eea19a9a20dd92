/*
 * Adapts PlayHaven to JoyAdAdapter: initAd checks permissions, picks token, secret and placement
 * list, and on the UI thread sets PHConfig and reports success through adResult. Credentials come
 * from JoyAdPriorityPref when all three are non-empty, otherwise from the PlayHaven entry in
 * mConfigs. The placement string is comma-separated; with more than one entry, initAd and each
 * showAd call take the next one in turn. showAd sends a request only once initAd has set mIfShow,
 * and resumeAd and releaseAd register and unregister the activity with PHSession.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.playhaven.src.common.PHAPIRequest;
import com.playhaven.src.common.PHConfig;
import com.playhaven.src.common.PHSession;
import com.playhaven.src.publishersdk.content.PHContent;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;

import java.util.StringTokenizer;

import org.json.JSONObject;

public class JoyAdPlayhaven extends JoyAdAdapter {

	private static final String TAG = "JoyAdPlayhaven";

	private final JoyAdType mLocalType = JoyAdType.playhaven;

	private JoyAdCfgElement mCfg = null;

	/**
	 * Set just before the UI-thread part of initAd is queued; every failed init path leaves it
	 * false, so showAd does nothing then.
	 */
	private boolean mIfShow = false;

	private String mPlaceMent = null;

	private String mToken = null;

	private String mSecret = null;

	private String mAllPlace = null;

	/**
	 * Index of the next placement; initAd and showAd advance the same rotation.
	 */
	private int mCycleParam = 0;

	/**
	 * Filled by getPlaceList with one slot per comma-separated token of mAllPlace.
	 */
	private String[] placeList;

	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {
		try {

			// Only this permission check makes initAd return false.
			if (!mPermissions.contains(android.Manifest.permission.INTERNET)
					|| !mPermissions
							.contains(android.Manifest.permission.ACCESS_NETWORK_STATE)
					|| !mPermissions
							.contains(android.Manifest.permission.READ_PHONE_STATE)
					|| !mPermissions
							.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Log.e(TAG,
						"PlayHaven not support! \r\nDid you forgot to add permissions for PlayHaven? "
								+ "\r\nRequired permissions :"
								+ "\r\nandroid.permission.INTERNET"
								+ "\r\nandroid.permission.ACCESS_NETWORK_STATE"
								+ "\r\nandroid.permission.READ_PHONE_STATE"
								+ "\r\nandroid.permission.WRITE_EXTERNAL_STORAGE\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);

				return false;
			}

			String readToken = JoyAdPriorityPref.getId("playhaven_token");

			String readSecret = JoyAdPriorityPref.getId("playhaven_secret");

			String readPlace = JoyAdPriorityPref.getId("playhaven_placement");

			// Preferences win only when token, secret and placement are all non-empty; otherwise
			// all three come from the config element, never a mix.
			if (null != readToken && !readToken.equals("") && null != readSecret
					&& !readSecret.equals("") && null != readPlace
					&& !readPlace.equals("")) {

				mToken = readToken;

				mSecret = readSecret;

				mAllPlace = readPlace;

			} else if (mConfigs.containsKey(mLocalType)) {

				mCfg = mConfigs.get(mLocalType);

				mAllPlace = mCfg.getPlacement();

				mToken = mCfg.getAppToken();

				mSecret = mCfg.getAppSecret();

			} else {
				Log.e(TAG,
						"Id not found. Please add in web or default.properties.\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			// failures past the permission check are reported through adResult only
			if (null == mToken || mToken.trim().equals("") || null == mSecret
					|| mSecret.trim().equals("") || null == mAllPlace
					|| mAllPlace.trim().equals("")) {
				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			// A missing SDK class makes forName throw, so that failure is reported from the catch
			// block.
			Class<?> classType = Class
					.forName("com.playhaven.src.publishersdk.content.PHPublisherContentRequest");

			if (null == classType) {
				Log.e(TAG, "PlayHaven sdk not found!");

				adResult(mLocalType, JoyAdRcdType.init, false);
				return true;
			}

			if (null == mActivity) {
				Log.e(TAG, "Activity null!");

				adResult(mLocalType, JoyAdRcdType.init, false);

				return true;
			}

			getPlaceList();

			mIfShow = true;

			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					// A single placement is used as the whole mAllPlace string, untrimmed, rather
					// than the trimmed list entry.
					if (1 == placeList.length) {
						mPlaceMent = mAllPlace;
					} else {
						getPlaceMent();
					}

					// PHConfig token and secret are static fields, set right before each request
					// is built.
					PHConfig.token = mToken;
					PHConfig.secret = mSecret;

					new PHPublisherContentRequest(mActivity, mPlaceMent);

					adResult(mLocalType, JoyAdRcdType.init, true);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();

			Log.e(TAG, "PlayHaven init exception!");

			adResult(mLocalType, JoyAdRcdType.init, false);
		}

		return true;
	}

	public void getPlaceList() {

		// Example: "a, b,c" gives three tokens and placeList {"a","b","c"}, with spaces trimmed
		// from each entry.
		StringTokenizer allPlacement = new StringTokenizer(mAllPlace, ",");

		placeList = new String[allPlacement.countTokens()];

		int i = 0;

		while (allPlacement.hasMoreTokens()) {

			String str = allPlacement.nextToken().trim();

			if (null != str && !str.equals("")) {

				placeList[i] = str;
			}

			i++;
		}
	}

	public void getPlaceMent() {
		// Wraps the index to 0 once it reaches the list length; with three placements successive
		// calls pick indices 0, 1, 2, 0, 1 and so on.
		if (mCycleParam == placeList.length) {
			mCycleParam = 0;
		}

		mPlaceMent = placeList[mCycleParam];

		mCycleParam++;

		Log.e(TAG, mPlaceMent);
	}

	@Override
	public void releaseAd() {
		// Unregisters the activity used by initAd; resumeAd registers whichever activity it is
		// given.
		if (null != mActivity)
			PHSession.unregister(mActivity);
	}

	@Override
	public void resumeAd(Activity activity) {
		PHSession.register(activity);
	}

	@Override
	public void showAd() {
		if (mIfShow) {
			if (1 == placeList.length) {
				mPlaceMent = mAllPlace;
			} else {
				getPlaceMent();
			}

			PHConfig.token = mToken;
			PHConfig.secret = mSecret;

			PHPublisherContentRequest request = new PHPublisherContentRequest(
					mActivity, mPlaceMent);

			// The delegate only logs the outcome; a failed request triggers no fallback.
			request.setDelegate(new PHAPIRequest.Delegate() {
				@Override
				public void requestFailed(PHAPIRequest request, Exception e) {
					Log.e(TAG, "requestFailed");
				}

				@Override
				public void requestSucceeded(PHAPIRequest request,
						JSONObject responseData) {
					Log.e(TAG, "requestSucceeded");
				}

			});
			request.send();
		}
	}

	@Override
	public void showOtherGameAd() {

	}

	/**
	 * Logs each PlayHaven content callback under TAG.
	 */
	class Phdel implements PHPublisherContentRequest.ContentDelegate {

		@Override
		public void didDismissContent(PHPublisherContentRequest request,
				PHPublisherContentRequest.PHDismissType type) {
			Log.e(TAG, "didDismissContent");
		}

		@Override
		public void didDisplayContent(PHPublisherContentRequest request,
				PHContent content) {
			Log.e(TAG, "didDisplayContent");
		}

		@Override
		public void requestFailed(PHAPIRequest request, Exception e) {
			Log.e(TAG, "requestFailed");
		}

		@Override
		public void requestSucceeded(PHAPIRequest request,
				JSONObject responseData) {
			Log.e(TAG, "requestSucceeded");
		}

		@Override
		public void willDisplayContent(PHPublisherContentRequest request,
				PHContent content) {
			Log.e(TAG, "willDisplayContent");
		}

		@Override
		public void willGetContent(PHPublisherContentRequest request) {
			Log.e(TAG, "willGetContent");
		}
	}
}
