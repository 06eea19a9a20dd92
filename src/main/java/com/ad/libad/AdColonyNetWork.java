/*
 * Wraps AdColony video ads for one activity. init posts AdColony.configure to the main looper
 * after the given delay, and show plays a video with this object as its listener. The started and
 * finished callbacks keep isShow current. onPause and onResume pass the activity's lifecycle to
 * AdColony, and onDestroy drops a configure that has not run yet.
 */
package com.ad.libad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.jirbo.adcolony.AdColonyVideoListener;

/**
 * AdColony videos for the game: configured after a delay, then played on request.
 */
public class AdColonyNetWork implements AdColonyVideoListener {

	/**
	 * True while a video plays.
	 */
	public boolean isShow = false;

	private final Activity mActivity;
	private final String mAppId;
	private final String mZoneId;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mInit = new Runnable() {
		public void run() {
			AdColony.configure(mActivity, "1.0", new String[] { mAppId, mZoneId });
		}
	};

	public AdColonyNetWork(Activity activity, String appId, String zoneId) {
		mActivity = activity;
		mAppId = appId;
		mZoneId = zoneId;
	}

	public void init(int delayMillis) {
		mHandler.postDelayed(mInit, delayMillis);
	}

	public void show() {
		// Set before the video starts, so callers see true at once, before onAdColonyVideoStarted
		// arrives; onAdColonyVideoFinished clears it.
		isShow = true;
		new AdColonyVideoAd().show(this);
	}

	public void onAdColonyVideoStarted() {
		isShow = true;
	}

	public void onAdColonyVideoFinished() {
		isShow = false;
	}

	public void onPause() {
		AdColony.pause();
	}

	public void onResume() {
		AdColony.resume(mActivity);
	}

	public void onDestroy() {
		mHandler.removeCallbacks(mInit);
	}
}
