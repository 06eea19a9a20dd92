package com.garsario.adunion;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

/**
 * Lazily created singleton that a game calls to manage one JoyAd and one JoyBannerAd bound to an
 * activity. SetAdActivity should come first: it creates both objects, runs their setup on the UI
 * thread and schedules a delayed banner show and a "gamestart" ad. The other methods act only on
 * objects that already exist, except ShowAd and ShowBannerAd, which create them on demand once an
 * activity is known.
 */
public class JoyAd4J2me
{
	private static JoyAd4J2me mJoyAd4J2me = null;
	private JoyAd mAd = null;
	private Activity mAdAct = null;
	private JoyBannerAd mBannerAd = null;

	public static JoyAd4J2me GetInstance() {
		if (mJoyAd4J2me == null) {
			mJoyAd4J2me = new JoyAd4J2me();
		}

		return mJoyAd4J2me;
	}

	private void JoyAd4J2me() {
	}

	public void CloseBannerAd() {
		if (mBannerAd != null) {
			if (mJoyAd4J2me != null)
				mBannerAd.closeBannerAd();
		}
	}

	public void DestroyAd() {
		if (mJoyAd4J2me != null) {
			if (mAd != null) {
				mAd.destroyAd();
				mAd = null;
			}
		}
	}

	public void ResumeAd() {
		if (mJoyAd4J2me != null) {
			if (mAd != null)
				mAd.resumeAd(mAdAct);
		}
	}

	public void SetAdActivity(Activity act) {
		Log.e("j2me", "SetAdActivity");
		mAdAct = act;

		if (mAd == null) {
			if (mAdAct != null) {
				mAd = new JoyAd();
				mAdAct.runOnUiThread(new Runnable() {
					public void run() {
						mAd.initAd(mAdAct);
					}
				});
			}
		}

		if (mBannerAd == null) {
			if (mAdAct != null) {
				mBannerAd = new JoyBannerAd();
				mAdAct.runOnUiThread(new Runnable() {
					public void run() {
						// The banner is initialised at the top-right position four seconds after
						// this runnable runs on the UI thread.
						CountDownTimer cdt = new CountDownTimer(4000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
							}

							@Override
							public void onFinish() {
								mBannerAd.initBannerAd(mAdAct,
										JoyBannerAdPosition.POS_RIGHT_TOP);
							}
						};
						cdt.start();
					}
				});
			}
		}

		// Both timers count from this call: the banner is shown after 30 s and the "gamestart" ad
		// after 40 s, well after the 4 s banner init. Because CountDownTimer needs a Looper,
		// SetAdActivity must be called from a thread that has one.
		CountDownTimer cdt1 = new CountDownTimer(30000, 10000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				mBannerAd.showBannerAd();
			}
		};
		cdt1.start();

		CountDownTimer cdt2 = new CountDownTimer(40000, 10000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				ShowAd("gamestart");
			}
		};
		cdt2.start();
	}

	public void ShowAd(String param) {
		if (mJoyAd4J2me != null) {
			if (mAd == null) {
				if (mAdAct != null) {
					mAd = new JoyAd();
					mAd.initAd(mAdAct);
				}
			}

			if (mAd != null) {
				mAd.showAd(param);
			}
		}
	}

	public void ShowBannerAd() {
		Log.e("j2me", "ShowBannerAd");
		if (mBannerAd == null) {
			if (mAdAct != null) {
				mBannerAd = new JoyBannerAd();
				mBannerAd
						.initBannerAd(mAdAct, JoyBannerAdPosition.POS_RIGHT_TOP);
			}
		}

		if (mBannerAd != null) {
			if (mJoyAd4J2me != null)
				mBannerAd.showBannerAd();
		}
	}
}
