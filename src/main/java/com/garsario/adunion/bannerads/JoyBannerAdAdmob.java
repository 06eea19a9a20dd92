/*
 * Shows an AdMob banner in an Android activity and falls back to the JoyAdSprinkleAd banner when
 * AdMob fails. initBannerAd reads tuning values and builds the views in one of two ways: as an
 * overlay added to the activity content (initUi) or as a separate WindowManager window
 * (initWindowUi). It then starts a Timer that requests a fresh ad on the UI thread every
 * mIntervalTime. showBannerAd marks the banner as wanted and calls setShow, which reveals the
 * views only once an ad has arrived and otherwise leaves a pending flag for onReceiveAd to act on.
 * Closing hides the banner and a CountDownTimer shows it again after mReviewTime while showing is
 * still allowed; closeBannerAd withdraws that permission and releaseBannerAd tears the build down.
 */
package com.garsario.adunion.bannerads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdUtils;

import java.util.Timer;
import java.util.TimerTask;

public class JoyBannerAdAdmob extends JoyBannerAdAdapter {
	/**
	 * Banner width in dp, multiplied by the screen density to size the ad slot; at density 2.0
	 * that is 320 × 2.0 = 640 px wide and 50 × 2.0 = 100 px high.
	 */
	private static final int GOOGLE_ADMOB_BANNER_WIDTH_MAX = 320;
	private String mAdmobId = null;
	/**
	 * Refresh period in milliseconds (5 minutes), used as the Timer period; configuration can only
	 * raise it.
	 */
	private int mIntervalTime = 5 * 60 * 1000;
	/**
	 * Delay in milliseconds (90 s) before StartReviewTimer shows a closed banner again;
	 * configuration can only raise it.
	 */
	private int mReviewTime = 90 * 1000;
	private boolean mInitComplete = false;
	private String TAG = "JoyBannerAdAdmob";
	/**
	 * Percentage string that admobIfClose uses to decide whether a close in window mode is
	 * refused; it is read once, when the object is created.
	 */
	private String admobIfClo = JoyAdProperty.get("admob_close");
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams wmParams = null;
	private Activity mActivity = null;
	private boolean mbShow = false;
	private Timer timer = null;
	/**
	 * Set once AdMob has delivered an ad for the current build; setShow(true) reveals the views
	 * only while it is true.
	 */
	private boolean mRequestDone = false;
	/**
	 * Set when a show was requested before any ad arrived, so onReceiveAd shows the banner then;
	 * releaseBannerAd also sets it, which forces the next initBannerAd to rebuild.
	 */
	private boolean mHaveShowBanner = false;
	private RelativeLayout mFinalLayout = null;
	private RelativeLayout mLayout = null;
	private Drawable mDrawable = null;
	private AdView mAdView = null;
	private ImageButton mCloseBtn = null;
	/**
	 * Set by showBannerAd and cleared by closeBannerAd; onReceiveAd and the review timer show the
	 * banner only while it is true.
	 */
	private boolean mCanShow = false;
	JoyBannerAdPosition mPosition = null;
	private String mBannerType = "start";
	int mScreenWidth = 0;
	int mScreenHeight = 0;

	private boolean mOneTime = false;
	/**
	 * Fallback state: 0 means no AdMob result yet in this build, -1 means a failure has shown the
	 * fallback banner, and 1 means an AdMob ad arrived or the build was released, after which
	 * failures no longer show the fallback.
	 */
	private int mNeedShowSprinkele = 0;

	/**
	 * Value returned by getShowState; it is set while the banner is visible and cleared on every
	 * hide.
	 */
	private boolean mShowNow = false;
	/**
	 * Scale level passed with the close image to JoyAdUtils.GetPicFromFile; admob_close_sizelevel
	 * may override it.
	 */
	private int mAdmobCloseSizeLevel = 2;

	/**
	 * Builds the overlay variant: a RelativeLayout holding the AdView and the close button made in
	 * initBannerAd, added to the activity content with gravity and margins taken from mPosition.
	 * mActivity, mDrawable, mCloseBtn and mPosition must already be set.
	 */
	private void initUi() {
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The close button takes the image's own pixel size and is pinned to the container's
		// top-right corner.
		lp1.width = mDrawable.getIntrinsicWidth();
		lp1.height = mDrawable.getIntrinsicHeight();

		Log.e(TAG, "layout init");
		mAdView = new AdView(mActivity, AdSize.BANNER, mAdmobId);
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				// The fallback appears only if no AdMob ad has arrived in this build; the value -1
				// lets showBannerAd show the fallback again later.
				if (mNeedShowSprinkele != 1) {
					JoyAdSprinkleAd.GetInstance(mActivity).showBannerAd(
							mPosition);
					mNeedShowSprinkele = -1;
				}
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				// When the ad opens its full-screen view, the banner is hidden and returns after
				// mReviewTime if mCanShow still holds.
				setShow(false);
				StartReviewTimer();
			}

			@Override
			public void onReceiveAd(Ad arg0) {
				Log.e(TAG, "request success");
				
				// The request is marked done before showBannerAd is called, so that setShow(true)
				// reveals the views instead of setting the pending flag again.
				mRequestDone = true;
				JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
				mNeedShowSprinkele = 1;
				Log.e(TAG,""+mHaveShowBanner+mCanShow);
				// The banner is shown here only for an earlier show request that is still allowed;
				// refreshes that arrive with no pending request do not call showBannerAd.
				if (mHaveShowBanner && mCanShow) {
					mShowNow = true;
					showBannerAd();
					mCloseBtn.setVisibility(View.VISIBLE);
					mHaveShowBanner = false;
				}
			}
		});

		int screenWidth = 0;
		int bannerWidth = 0;
		if (mScreenWidth > mScreenHeight) {
			screenWidth = mScreenHeight;
		} else {
			screenWidth = mScreenWidth;
		}
		bannerWidth = screenWidth;
		if (bannerWidth >= 552 && bannerWidth < 640) {
			bannerWidth = 320;
		}
		if (bannerWidth >= 640 && bannerWidth <= 720) {
			bannerWidth = 640;
		}
		if (bannerWidth > 720 && bannerWidth <= 740) {
			bannerWidth = 430;
		}
		if (bannerWidth > 740 && bannerWidth < 1080) {
			bannerWidth = 320;
		}
		if (bannerWidth >= 1080) {
			bannerWidth = 960;
		}
		DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
		float density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		Log.e(TAG, density + " " + "asdaasdasdasd");
		Log.e(TAG, density + " " + "asdaasdasdasd");
		Log.e(TAG, density + " " + "asdaasdasdasd");
		Log.e(TAG, density + " " + "asdaasdasdasd");
		// The AdView slot and the outer container are both 320 × 50 dp in pixels, so the close
		// button sits over the ad's top-right corner.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (GOOGLE_ADMOB_BANNER_WIDTH_MAX * density), (int) (50 * density));

		FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(
				(int) (GOOGLE_ADMOB_BANNER_WIDTH_MAX * density), (int) (50 * density));

		Log.e(TAG, "tmpBannerWidth " + bannerWidth);
		Log.e(TAG, "mScreenWidth " + mScreenWidth);
		Log.e(TAG, "mScreenHeight " + mScreenHeight);
		// The horizontal shift goes to rightMargin for right-aligned positions and to leftMargin
		// otherwise. The vertical shift goes to bottomMargin for bottom positions and to topMargin
		// otherwise. The default branch uses LEFT|TOP with right and bottom margins.
		switch (mPosition) {
		case POS_LEFT_TOP:
			bannerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			bannerLayoutParams.leftMargin = mHShift;
			bannerLayoutParams.topMargin = mVShift;
			break;
		case POS_MID_TOP:
			bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			bannerLayoutParams.leftMargin = mHShift;
			bannerLayoutParams.topMargin = mVShift;
			break;
		case POS_RIGHT_TOP:
			bannerLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			bannerLayoutParams.rightMargin = mHShift;
			bannerLayoutParams.topMargin = mVShift;
			break;
		case POS_LEFT_MID:
			bannerLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			bannerLayoutParams.leftMargin = mHShift;
			bannerLayoutParams.topMargin = mVShift;
			break;
		case POS_MID_MID:
			bannerLayoutParams.gravity = Gravity.CENTER;
			bannerLayoutParams.leftMargin = mHShift;
			bannerLayoutParams.topMargin = mVShift;
			break;
		case POS_MID_RIGHT:
			bannerLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			bannerLayoutParams.rightMargin = mHShift;
			bannerLayoutParams.topMargin = mVShift;
			break;
		case POS_LEFT_BOTTOM:
			bannerLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			bannerLayoutParams.leftMargin = mHShift;
			bannerLayoutParams.bottomMargin = mVShift;
			break;
		case POS_MID_BOTTOM:
			bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.BOTTOM;
			bannerLayoutParams.leftMargin = mHShift;
			bannerLayoutParams.bottomMargin = mVShift;
			break;
		case POS_RIGHT_BOTTOM:
			bannerLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			bannerLayoutParams.rightMargin = mHShift;
			bannerLayoutParams.bottomMargin = mVShift;
			break;
		default:
			bannerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			bannerLayoutParams.rightMargin = mHShift;
			bannerLayoutParams.bottomMargin = mVShift;
			break;
		}
		mFinalLayout = new RelativeLayout(mActivity);
		mFinalLayout.removeAllViewsInLayout();
		mFinalLayout.addView(mAdView, lp);
		mFinalLayout.addView(mCloseBtn, lp1);
		Log.e(TAG, mActivity.toString());
		// The container is hidden right after it is added, so nothing appears until setShow(true)
		// runs after an ad arrives.
		mActivity.addContentView(mFinalLayout, bannerLayoutParams);
		mInitComplete = true;
		timer = new Timer();
		// The first request goes out 1 s after the build and then every mIntervalTime ms. A
		// java.util.Timer runs tasks on its own thread, which is why request posts its work to the
		// UI thread.
		timer.schedule(new TimerTaskTest(), 1000, mIntervalTime);
		mFinalLayout.setVisibility(View.GONE);
		Log.e(TAG, "init end");
	}

	/**
	 * Builds the window variant: a RelativeLayout with the AdView and its own close button, added
	 * through WindowManager as a non-focusable application window. The window floats over the
	 * activity content without taking key input.
	 */
	private void initWindowUi() {
		Drawable closeDrawable = JoyAdUtils.GetPicFromFile(mActivity,
				"close.png");
		// This button replaces the one created in initBannerAd; its click is gated by
		// admobIfClose, so a close can be refused at random.
		mCloseBtn = new ImageButton(mActivity);
		mCloseBtn.setBackgroundDrawable(closeDrawable);
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With admob_close set to "30", rolls 1..30 refuse the close and the banner stays;
				// rolls 31..100 hide it and start the review timer.
				if (JoyBannerAdAdmob.this.admobIfClose(admobIfClo)) {
					mShowNow = false;
					setShow(false);
					StartReviewTimer();
				}
			}
		});
		mCloseBtn.setVisibility(View.GONE);
		Log.e(TAG, "window init");
		mAdView = new AdView(mActivity, AdSize.BANNER, mAdmobId);
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad arg0) {
			}

			@Override
			public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
				if (mNeedShowSprinkele != 1) {
					JoyAdSprinkleAd.GetInstance(mActivity).showBannerAd(
							mPosition);
					mNeedShowSprinkele = -1;
				}
			}

			@Override
			public void onLeaveApplication(Ad arg0) {
			}

			@Override
			public void onPresentScreen(Ad arg0) {
				setShow(false);
				StartReviewTimer();
			}

			@Override
			public void onReceiveAd(Ad arg0) {
				mRequestDone = true;
				Log.e(TAG, mCanShow + "");
				JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
				mNeedShowSprinkele = 1;
				// Unlike the overlay listener, this one leaves mShowNow and the close button's
				// visibility to setShow(true).
				if (mHaveShowBanner && mCanShow) {
					showBannerAd();
					mHaveShowBanner = false;
				}
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.e(TAG, "Width : " + dm.widthPixels + "Height : " + dm.heightPixels);

		int gravity = Gravity.LEFT | Gravity.TOP;
		switch (mPosition) {
		case POS_LEFT_TOP:
			gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POS_MID_TOP:
			gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			break;
		case POS_RIGHT_TOP:
			gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		case POS_LEFT_MID:
			gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		case POS_MID_MID:
			gravity = Gravity.CENTER;
			break;
		case POS_MID_RIGHT:
			gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case POS_LEFT_BOTTOM:
			gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POS_MID_BOTTOM:
			gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			break;
		case POS_RIGHT_BOTTOM:
			gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		default:
			// POS_LEFT_TOP
			gravity = Gravity.LEFT | Gravity.TOP;
			break;
		}

		windowManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		wmParams = new WindowManager.LayoutParams();

		// 以下都是WindowManager.LayoutParams的相关属性
		// 具体用途可参考SDK文档
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION; // 设置window
																		// type
		wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 设置Window
																		// flag

		int screenWidth = 0;
		int bannerWidth = 0;
		if (mScreenWidth > mScreenHeight) {
			screenWidth = mScreenHeight;
		} else {
			screenWidth = mScreenWidth;
		}
		bannerWidth = screenWidth;
		if (bannerWidth >= 640 && bannerWidth <= 720) {
			bannerWidth = 640;
		}
		if (bannerWidth > 720 && bannerWidth <= 740) {
			bannerWidth = 430;
		}
		DisplayMetrics dm1 = mActivity.getResources().getDisplayMetrics();
		float density = dm1.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
		Log.e(TAG, density + " " + "asdaasdasdasd");
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (GOOGLE_ADMOB_BANNER_WIDTH_MAX * density), (int) (50 * density));
		// The window itself is 320 × 50 dp in pixels, the same size as the AdView slot.
		wmParams.width = (int) (GOOGLE_ADMOB_BANNER_WIDTH_MAX * density);
		wmParams.height = (int) (50 * density);

		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		int closeBtnWidth = mCloseBtn.getBackground().getIntrinsicWidth();
		int closeBtnHeight = mCloseBtn.getBackground().getIntrinsicHeight();
		int windowWidth = display.getWidth();
		int windowHeight = display.getHeight();
		Log.e(TAG, "Window Width : " + windowWidth + "Height : " + windowHeight);
		lp1.width = closeDrawable.getMinimumWidth();
		lp1.height = closeDrawable.getMinimumHeight();
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int orientation = mActivity.getResources().getConfiguration().orientation;
		boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

		// In landscape the close button's left margin comes from the display size. On a 1280 × 720
		// display with a 40 px button, LEFT gives 720 − 40 = 680, CENTER_HORIZONTAL gives 640 +
		// 360 − 40 = 960, and any other gravity gives 1280 − 40 = 1240.
		if (isLandscape) {
			windowWidth = display.getWidth();
			windowHeight = display.getHeight();
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
				lp1.leftMargin = windowHeight - closeBtnWidth;
			} else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
				lp1.leftMargin = windowWidth / 2 + windowHeight / 2
						- closeBtnWidth;
			} else {
				lp1.leftMargin = windowWidth - closeBtnWidth;
			}
		} else if (!isLandscape) {
			lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		mLayout = new RelativeLayout(mActivity);
		mLayout.removeAllViewsInLayout();
		mLayout.addView(mAdView, lp);
		mLayout.addView(mCloseBtn, lp1);
		wmParams.gravity = gravity;
		// releaseBannerAd undoes this with removeView(mLayout).
		windowManager.addView(mLayout, wmParams);

		mInitComplete = true;
		timer = new Timer();
		timer.schedule(new TimerTaskTest(), 1000, mIntervalTime);
		// Only the AdView is hidden here; the window stays attached, and setShow toggles both
		// mLayout and the AdView.
		mAdView.setVisibility(View.GONE);
	}

	/**
	 * Periodic task scheduled by both init methods; each run issues one ad request.
	 */
	public class TimerTaskTest extends TimerTask {
		public void run() {
			request();
		}
	}

	/**
	 * 发送请求
	 * 
	 */
	private void request() {
		// The Timer thread calls this, so loadAd is posted to the UI thread; with no AdView, no
		// request is made.
		if (mAdView != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e(TAG, "request");
					mAdView.loadAd(new AdRequest());
				}
			});
		}
	}

	/**
	 * Same as setShow(true); it does not check mCanShow.
	 */
	public void RealShow() {
		setShow(true);
	}

	/**
	 * Each call starts its own countdown of mReviewTime ms; only onFinish acts, and it shows the
	 * banner only while mCanShow holds.
	 */
	public void StartReviewTimer() {

		CountDownTimer timer = new CountDownTimer(mReviewTime, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if (mCanShow) {
					setShow(true);
					RealShow();
				}
			}
		};
		timer.start();
	}

	// Closing is allowed when no probability is configured or a roll of 1..100 exceeds it.
	public boolean admobIfClose(String IfClose) {
		boolean isClose = true;
		// The roll is an integer from 1 to 100: Math.random() lies in [0,1), so 100 times it
		// truncates to 0..99, and adding 1 gives 1..100.
		Integer randn = (int) (100 * Math.random()) + 1;
		Log.e(TAG, "admobIfClose probability = " + IfClose);
		Log.e(TAG, "randn probability = " + randn);
		// With "30", a close is allowed on rolls 31..100, which is 70 of the 100 outcomes; a null
		// or blank setting always allows it. A non-numeric value makes parseInt throw
		// NumberFormatException to the caller.
		if (IfClose == null || IfClose.trim().equals("")
				|| Integer.parseInt(IfClose) < randn) {
			isClose = true;
		} else {
			isClose = false;
		}
		return isClose;
	}

	@Override
	public void closeBannerAd() {
		Log.e(TAG, "close banner");
		mCanShow = false;
		setShow(false);
		mShowNow = false;
		JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
	}

	@Override
	public boolean getShowState() {
		// Returns mShowNow, which the posted show/hide work and the close paths update, rather
		// than mbShow.
		return mShowNow;
	}

	@Override
	public void initBannerAd(Activity activity, JoyBannerAdPosition adPos,
			String bannerType) {
		try {
			// Re-initialises only when the type or position differs from the stored one (null until
			// the first call, so that call always builds), or after releaseBannerAd has set
			// mHaveShowBanner. A null bannerType throws and is swallowed by the catch.
			if (!bannerType.trim().equals(mBannerType)
					|| !adPos.equals(mPosition) || mHaveShowBanner) {
				// The earlier build's timer, views and ad go before new ones are made.
				releaseBannerAd();
				mActivity = activity;
				mPosition = adPos;
				mBannerType = bannerType;
				// A new build has had no AdMob result yet, so a failure may show the fallback again.
				mNeedShowSprinkele = 0;
				DisplayMetrics dm = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				mScreenWidth = dm.widthPixels;
				mScreenHeight = dm.heightPixels;

				// A non-empty id in JoyAdPriorityPref selects that store for every key read below;
				// otherwise the id and all tuning keys come from JoyAdProperty.
				String admobId = JoyAdPriorityPref.getId("admob_id");
				if (admobId == null || admobId.equals("")) {
					mAdmobId = JoyAdProperty.get("admob_id");
				} else {
					mAdmobId = admobId;
				}
				// When neither store yields an id, the tuning keys are skipped, but the views and
				// the request timer are still built below.
				if (mAdmobId != null && !mAdmobId.trim().equals("")) {
					String IntervalTime = null;
					if (admobId == null || admobId.equals("")) {
						IntervalTime = JoyAdProperty.get("admob_interval");
					} else {
						IntervalTime = JoyAdPriorityPref.getId("admob_interval");
					}
					if (IntervalTime != null && !IntervalTime.trim().equals("")) {
						// "600000" raises the refresh period to 10 minutes, while "60000" is
						// ignored because it is not above the current 300000. The field keeps its
						// value across rebuilds, so it never decreases.
						int admobIntervalTime = Integer.parseInt(IntervalTime);
						if (admobIntervalTime > 0
								&& admobIntervalTime > mIntervalTime) {
							mIntervalTime = admobIntervalTime;
						}
					}
					String ReviewTime = null;
					if (admobId == null || admobId.equals("")) {
						ReviewTime = JoyAdProperty.get("admob_Review");
					} else {
						ReviewTime = JoyAdPriorityPref.getId("admob_Review");
					}
					if (ReviewTime != null && !ReviewTime.trim().equals("")) {
						// Same rule as the interval: only a positive value above the current
						// review delay is taken, so "120000" gives 2 minutes and "30000" is
						// ignored.
						int admobReviewTime = Integer.parseInt(ReviewTime);
						if (admobReviewTime > 0
								&& admobReviewTime > mReviewTime) {
							mReviewTime = admobReviewTime;
						}
					}
					// Unlike the two times, the size level and the shifts are taken exactly as
					// configured, including zero or negative values.
					String closeSizeLevelStr = null;
					if (admobId == null || admobId.equals("")) {
						closeSizeLevelStr = JoyAdProperty
								.get("admob_close_sizelevel");
					} else {
						closeSizeLevelStr = JoyAdPriorityPref
								.getId("admob_close_sizelevel");
					}
					if (closeSizeLevelStr != null
							&& !closeSizeLevelStr.trim().equals("")) {
						mAdmobCloseSizeLevel = Integer
								.parseInt(closeSizeLevelStr);
					}
					String hShiftStr = null;
					if (admobId == null || admobId.equals("")) {
						hShiftStr = JoyAdProperty.get("admob_close_hShift");
					} else {
						hShiftStr = JoyAdPriorityPref
								.getId("admob_close_hShift");
					}
					if (hShiftStr != null && !hShiftStr.trim().equals("")) {
						// mHShift and mVShift become container margins only in the overlay variant
						// (initUi).
						mHShift = Integer.parseInt(hShiftStr);
					}
					String vShiftStr = null;
					if (admobId == null || admobId.equals("")) {
						vShiftStr = JoyAdProperty.get("admob_close_vShift");
					} else {
						vShiftStr = JoyAdPriorityPref
								.getId("admob_close_vShift");
					}
					if (vShiftStr != null && !vShiftStr.trim().equals("")) {
						mVShift = Integer.parseInt(vShiftStr);
					}
				}
				// This close button and mDrawable serve the overlay variant; initWindowUi replaces
				// the button with its own.
				mDrawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png",
						mAdmobCloseSizeLevel);
				mCloseBtn = new ImageButton(mActivity);
				mCloseBtn.setBackgroundDrawable(mDrawable);
				mCloseBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// This button always closes; it has no admobIfClose roll.
						setShow(false);
						StartReviewTimer();
						mShowNow = false;
					}
				});
				mCloseBtn.setVisibility(View.GONE);
				Log.i(TAG, "banner view type:" + defaultBannerViewType);
				// defaultBannerViewType comes from JoyBannerAdAdapter; "window" selects the
				// WindowManager variant, and any other value selects the content overlay.
				if (defaultBannerViewType.equals("window")) {
					initWindowUi();
				} else {
					initUi();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void releaseBannerAd() {
		try {
			closeBannerAd();
			if (mAdView != null) {
				JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
				// The value 1 stops a late failure callback from showing the fallback after the
				// release.
				mNeedShowSprinkele = 1;
				setShow(false);
				mHaveShowBanner = true;
				timer.cancel();
				if (mFinalLayout != null && !mFinalLayout.equals("")) {
					mFinalLayout.removeAllViews();
				}
				if (windowManager != null && !windowManager.equals("")) {
					// windowManager is assigned only in initWindowUi, so this runs only after a
					// window build; in overlay mode, mFinalLayout stays in the content view with
					// its children removed.
					windowManager.removeView(mLayout);
				}
				mAdView.removeAllViewsInLayout();
				mAdView.destroy();
				mRequestDone = false;
				mShowNow = false;
			}
		} catch (Exception e) {
			Log.e(TAG, "" + e.toString());
		}

	}

	/**
	 * View changes are posted to the UI thread. The lock covers only the posting and the mbShow
	 * update, not the posted work, which runs later.
	 */
	public void setShow(boolean bShow) {
		synchronized (this) {
			if (bShow) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mAdView != null) {
							// Without a received ad the show is deferred: mHaveShowBanner makes
							// onReceiveAd call showBannerAd when the ad arrives.
							if (mRequestDone) {
								mShowNow = true;
								mAdView.setVisibility(View.VISIBLE);
								mCloseBtn.setVisibility(View.VISIBLE);
								if (mFinalLayout != null
										&& !mFinalLayout.equals("")) {
									mFinalLayout.setVisibility(View.VISIBLE);
								}
								if (mLayout != null) {
									mLayout.setVisibility(View.VISIBLE);
								}
								Log.i(TAG, "Show banner complete");
							} else {
								mHaveShowBanner = true;
							}
						}
					}
				});

			} else {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mAdView != null) {
							// Hiding does not depend on mRequestDone, so it also works before any
							// ad has arrived.
							mShowNow = false;
							if (mCloseBtn != null) {
								mCloseBtn.setVisibility(View.GONE);
							}
							if (mLayout != null) {
								mLayout.setVisibility(View.GONE);
							}
							if (mFinalLayout != null) {
								mFinalLayout.setVisibility(View.GONE);
							}
							mAdView.setVisibility(View.GONE);
							Log.i(TAG, "Close banner complete");
						}
					}
				});
			}
			mbShow = bShow;
		}
	}

	/**
	 * Pixel margins from admob_close_hShift and admob_close_vShift, applied to the overlay
	 * container in initUi.
	 */
	private int mHShift = 0;
	private int mVShift = 0;

	@Override
	public void showBannerAd() {
		Log.e(TAG, "start show banner");
		if (mInitComplete) {
			Log.e(TAG, "real show banner");
			mCanShow = true;
			setShow(true);
		}
		if (mNeedShowSprinkele == -1) {
			JoyAdSprinkleAd.GetInstance(mActivity).showBannerAd(mPosition);
		}

	}

}
