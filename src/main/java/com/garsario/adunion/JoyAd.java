package com.garsario.adunion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gamemenu.engine.SDK;
import com.garsario.adunion.ads.JoyAdAdapter;
import com.garsario.adunion.mix.JoyAdObserver;
import com.garsario.adunion.mix.JoyAdSupportContainter;

import java.util.Map;

/**
 * Ad facade handed to game code; showAd and gameExit pass straight to the shared SDK. The fields
 * hold an init and show state that the inner observer and the task classes in this package read
 * and write directly, such as isInitCompleted, mHasShowTask, mShowingTask and mHasDestoryTask.
 * adActivity and adAdapter are likewise read by those tasks through package access.
 */
public class JoyAd extends JoyAdInitilizer {
	private static final String TAG = "JoyAd";
	private final String VERSION = "1.0.3";
	Activity adActivity = null;
	private Handler handler = null;
	JoyAdAdapter adAdapter = null;
	private JoyAdAdapter.JoyAdType mAdType = JoyAdAdapter.JoyAdType.none;
	private ProgressDialog dialog = null;
	private JoyBannerAd mBanner = null;
	private JoyAdInitObserver mInitObserver = null;

	/**
	 * Thread that prepares its own Looper and publishes a Handler bound to it in the handler
	 * field; that field stays null until run reaches the assignment, so code using it must wait
	 * for that.
	 */
	private class LooperThread extends Thread {
		private static final String TAG = "LooperThread";

		@Override
		public void run() {
			Log.i(TAG, "LooperThread ID: " + Thread.currentThread().getId());
			Looper.prepare();
			handler = new Handler();
			Looper.loop();
		}
	}

	public JoyAd() {
		super();
		Log.i(TAG, "Create 'JoyAd' class");

	}

	/**
	 * Shows a non-cancelable spinner for the given number of seconds, e.g. 3 gives a 3000 ms timer
	 * that dismisses it on finish. The dialog is built once and reused, so later calls only reshow
	 * it and start a new timer. adActivity must be set, and the call must come from a thread with
	 * a Looper because CountDownTimer posts through a Handler.
	 */
	protected void showProgressBar(int second) {
		CountDownTimer cdt;
		final int totalTime = 1000 * second;
		if (dialog == null) {
			dialog = new ProgressDialog(this.adActivity);
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setMessage("Loading....");
		}

		dialog.show();
		cdt = new CountDownTimer(totalTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Dismissal is skipped if adActivity has been cleared in the meantime.
				if (JoyAd.this.adActivity != null)
					dialog.dismiss();
				return;
			}
		};
		cdt.start();
	}

	/**
	 * Receives one support result per ad type: a supported type registers the current adapter in
	 * the shared support container. Until mAdType reaches maxtype it moves on through
	 * adInitStateSwitch; at maxtype it marks init complete and, if a show was requested earlier,
	 * replays it with mCurrentAdPoint.
	 */
	private class JoyAdInitObserver extends JoyAdObserver {

		public JoyAdInitObserver(Activity act, Handler handler) {
			super(act, handler);
		}

		public void onAdSupport(JoyAdAdapter.JoyAdType type, boolean isSupport) {

			if (isSupport) {
				JoyAdSupportContainter.getInstance().addSupport(type,
						JoyAd.this.adAdapter);
				Log.e(TAG, "init ad ok, type :" + type);
			} else {

				Log.e(TAG, "init ad failed, type :" + type);
			}

			if (JoyAdAdapter.JoyAdType.maxtype != mAdType) {
				adInitStateSwitch();
			} else {
				Log.e(TAG, "ad" + mHaveSupport + mCurrentAdPoint);
				isInitCompleted = true;
				if (mHasShowTask) {
					showAd(mCurrentAdPoint);
				}
			}
		}
	}

	public void initAd(Activity act) {

	}

	boolean mOneTime = false;

	final void adInitStateSwitch() {

	}

	boolean isInitCompleted = false;
	/**
	 * mHasShowTask marks a show request that the observer replays once init completes;
	 * mShowingTask and mHasDestoryTask let ShowAdWithLogTask defer destroyAd until a show has
	 * finished.
	 */
	boolean mHasShowTask = false;
	boolean mShowingTask = false;
	private String mCurrentAdPoint = null;
	private String mHaveSupport = null;
	private String mSwitchString = null;
	boolean mFirstTime = true;
	boolean mFirstGetSwitchTime = true;
	boolean mHasDestoryTask = false;

	public void showAd(String adPoint) {
		SDK.onShowAd(adPoint);
	}

	public void destroyAd() {

	}

	public boolean getHaveCb() {
		return false;
	}

	public boolean haveSupportAd() {
		return true;
	}

	public void resumeAd(Activity act) {

	}

	public void gameExit(Activity act) {
		SDK.onExit();
	}

	/**
	 * Returns true only when an active network exists and is both connected and in the CONNECTED
	 * state. Any exception, such as a missing permission or a null adActivity, is logged and
	 * yields false.
	 */
	private boolean IsNetworkAvaliable() {
		boolean avail = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) adActivity
					.getSystemService(Activity.CONNECTIVITY_SERVICE);
			if (null != manager) {
				NetworkInfo networkInfo = manager.getActiveNetworkInfo();
				if ((null != networkInfo) && networkInfo.isConnected()
						&& (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
					avail = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,
					"Get network state exception! \r\n"
							+ "Did you forgot to add \r\n"
							+ "android.permission.ACCESS_NETWORK_STATE"
							+ " in AndroidManifest.xml？\r\n");
		}
		return avail;
	}

	public void onStartSession() {
	}

	public void onEndSession() {
	}

	public void onPageView() {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	private boolean mNotShow = false;

	public void logEvent(String key) { 
	}

	public void logEvent(String key, Map<String, String> parameters) {

	}

	private Intent intent = new Intent();

	public String getAdUnionVersion() {
		return VERSION;
	}

	public int getSwitchTime() {
		return 10000;
	}
}
