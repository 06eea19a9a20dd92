/*
 * Shows an InMobi banner in an overlay window added through the WindowManager at one of nine
 * screen positions, with a close button pinned to its top-right corner, and can fall back to the
 * banners held in mAdmobBanner and mMmediaBanner. intiBannerAd must run first: it releases any
 * earlier overlay, reads the InMobi id, builds the views through initUi (which starts the ad load)
 * and creates the AdMob banner. showBannerAd sets mCanShow and asks setShow(true); if the load has
 * not finished, mHaveShowBanner records the request and onAdRequestCompleted honours it. Pressing
 * close hides the banner and starts a 30-second timer that shows it again if mCanShow is still
 * true.
 */
package com.garsario.adunion;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.garsario.adunion.bannerads.JoyBannerAdMmedia;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdUtils;

import java.util.Timer;

public class JoyAdSuckInMobiBanner {

	private static final String TAG = "JoyAdSuckInMobiBanner";
	private RelativeLayout mFinalLayout = null;

	private String mInmobiId = null;

	private Drawable mDrawable = null;
	private ImageButton mCloseBtn = null;

	private Activity mActivity = null;
	private int mAdmobCloseSizeLevel = 2;
	JoyBannerAdPosition mPosition = null;

	private boolean mRequestDone = false;
	private boolean mHaveShowBanner = false;
	private boolean mCanShow = false;
	private boolean mLoadTime = false;

	private WindowManager windowManager = null;
	private WindowManager.LayoutParams wmParams = null;
	private Timer timer = null;
	private JoyBannerAdMmedia mMmediaBanner = null;

	private boolean mOneTime = false;
	private JoyAdSuckAdmobBanner mAdmobBanner = null;

	private RelativeLayout  mLayout = null;

	int mScreenWidth = 0;
	int mScreenHeight = 0;

	/**
	 * Needs mActivity, mPosition and mInmobiId set, so intiBannerAd calls it only after assigning
	 * them; it builds the views, adds them to the window, starts the load and leaves the ad
	 * hidden.
	 */
	private void initUi()
	{
		Drawable draw = JoyAdUtils.GetPicFromFile(mActivity, "close.png");
		mCloseBtn = new ImageButton (mActivity);
		mCloseBtn.setBackgroundDrawable(draw);
		// Hiding leaves mCanShow untouched, so the review timer started here can bring the banner
		// back.
		mCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				setShow(false);
				JoyAdSuckInMobiBanner.this.StartReviewTimer();

			}
		});
		mCloseBtn.setVisibility(View.GONE);

		// isTablet picks the 728x90 unit only when both screen sides are at least 728 px;
		// otherwise the 320x50 unit is used.
		if (isTablet(mActivity))
		{
			imAdView = new IMAdView(mActivity,
					IMAdView.INMOBI_AD_UNIT_728X90,
					mInmobiId);
		}
		else
		{
			imAdView = new IMAdView(mActivity,
					IMAdView.INMOBI_AD_UNIT_320X50,
					mInmobiId);
		}


		imAdView.setIMAdListener(new IMAdListener() {
			@Override
			public void onAdRequestCompleted(IMAdView adView) {
				Log.e(TAG, "onAdRequestCompleted");

				// Marks the ad ready so setShow(true) makes the views visible; mHaveShowBanner
				// holds a show request that arrived before this point.
				mRequestDone = true;
				if (mHaveShowBanner && mCanShow) {
					JoyAdSuckInMobiBanner.this.showBannerAd();
					mHaveShowBanner = false;
				}
				// Once InMobi has an ad, both fallback banners are closed, released and dropped,
				// so later show and close calls reach only InMobi.
				if (null != mAdmobBanner && !mAdmobBanner.equals("")) {
					mAdmobBanner.closeBannerAd();
					mAdmobBanner.releaseBannerAd();
					mAdmobBanner = null;
				}
				if (null != mMmediaBanner && !mMmediaBanner.equals("")) {
					mMmediaBanner.closeBannerAd();
					mMmediaBanner.releaseBannerAd();
					mMmediaBanner = null;
				}
			}

			@Override
			public void onAdRequestFailed(IMAdView adView,
			    IMAdRequest.ErrorCode error) {
				Log.e(TAG, "onAdRequestFailed");

				if (null != mAdmobBanner && !mAdmobBanner.equals("")) {
					// mOneTime is set here and never cleared in this class, so the AdMob fallback
					// is shown on the first failed request only.
					if (!mOneTime)
					{
						mAdmobBanner.showBannerAd();
						mOneTime = true;
					}
				}
				if (null != mMmediaBanner && !mMmediaBanner.equals("")) {
					mMmediaBanner.showBannerAd();
				}
			}

			@Override
			public void onDismissAdScreen(IMAdView adView) {
				Log.e(TAG, "onDismissAdScreen");

			}

			@Override
			public void onLeaveApplication(IMAdView adView) {
				Log.e(TAG, "onLeaveApplication");

			}

			@Override
			public void onShowAdScreen(IMAdView adView) {
				Log.e(TAG, "onShowAdScreen");

			}

		});


		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.e(TAG, "Width : " + dm.widthPixels + "Height : " + dm.heightPixels);


		int gravity=Gravity.LEFT|Gravity.TOP;
		// mPosition must not be null here; for example POS_MID_BOTTOM gives
		// CENTER_HORIZONTAL|BOTTOM, and any unlisted value keeps LEFT|TOP.
		switch (mPosition) {
			case POS_LEFT_TOP:
				gravity=Gravity.LEFT|Gravity.TOP;
				break;
			case POS_MID_TOP:
				gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
				break;
			case POS_RIGHT_TOP:
				gravity=Gravity.RIGHT|Gravity.TOP;
				break;
			case POS_LEFT_MID:
				gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
				break;
			case POS_MID_MID:
				gravity=Gravity.CENTER;
				break;
			case POS_MID_RIGHT:
				gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
				break;
			case POS_LEFT_BOTTOM:
				gravity=Gravity.LEFT|Gravity.BOTTOM;
				break;
			case POS_MID_BOTTOM:
				gravity=Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
				break;
			case POS_RIGHT_BOTTOM:
				gravity=Gravity.RIGHT|Gravity.BOTTOM;
				break;

			default:
			    break;
		}

		windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		wmParams.format = PixelFormat.RGBA_8888;
		// The overlay takes no key focus, so input keeps going to the activity underneath.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);


		Display display = mActivity.getWindowManager().getDefaultDisplay();

		mCloseBtn.getBackground().getIntrinsicWidth();
		mCloseBtn.getBackground().getIntrinsicHeight();
		Log.e(TAG, "Window Width : " + display.getWidth() + "Height : " + display.getHeight());

		// Sizes the close button to the drawable's minimum size and aligns it to the layout's
		// top-right corner over the ad.
		params.width = draw.getMinimumWidth();
		params.height = draw.getMinimumHeight();
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mLayout = new RelativeLayout(mActivity);
		mLayout.removeAllViewsInLayout();
		mLayout.addView(imAdView);
		mLayout.addView(mCloseBtn, params);

		// Starts the request before the overlay is attached; the result arrives through the
		// listener registered above.
		imAdView.loadNewAd();

		wmParams.gravity =gravity ;
		windowManager.addView(mLayout, wmParams);

		// The ad stays hidden until setShow(true) runs after mRequestDone is set.
		imAdView.setVisibility(View.GONE);
	}
	private IMAdView imAdView;
	private IMAdRequest adRequest;
	static boolean isTablet(Context context) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// For example 800x1280 gives true, while 480x800 gives false because the width is under
		// 728.
		if (displayMetrics.heightPixels >= 728 && displayMetrics.widthPixels >= 728)
			return true;

		return false;
	}

	public void StartReviewTimer () {

		// Runs 30000 ms with ignored 1000 ms ticks; onFinish re-shows only if mCanShow is still
		// true, so a closeBannerAd during the countdown stops the re-show.
		CountDownTimer timerdown = new CountDownTimer(30000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			      // not care

			     }

			@Override
			public void onFinish() {
			     	if (mCanShow) {
						setShow(true);
					}
			     }
		};
		timerdown.start();
	}

	public void closeBannerAd() {
		Log.e(TAG, "closeBannerAd");
		// Clearing mCanShow also stops a pending review timer and a pending completion from
		// showing the banner.
		mCanShow = false;
		setShow(false);
		if (null != mAdmobBanner && !mAdmobBanner.equals("")) {
			mAdmobBanner.closeBannerAd();
		}
		if (null != mMmediaBanner && !mMmediaBanner.equals("")) {
			mMmediaBanner.closeBannerAd();
		}
	}

	public boolean getShowState () {

		return false;
	}

	public void intiBannerAd(Activity activity, JoyBannerAdPosition position) {

		// Skips setup when the position equals mPosition (initially null, so the first call builds)
		// and mHaveShowBanner is false.
		if (position.equals(mPosition) && !mHaveShowBanner)
			return;

		// Tears down the previous overlay and fallback banners before the views are rebuilt for
		// the new position.
		this.releaseBannerAd();
		mActivity = activity;
		mPosition = position;

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		mInmobiId = JoyAdProperty.get("inmobi_appid");
		Log.e(TAG, "inmobi_appid = " + mInmobiId + ";");

		mDrawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png",
				mAdmobCloseSizeLevel);
		mCloseBtn = new ImageButton (mActivity);
		mCloseBtn.setBackgroundDrawable(mDrawable);
		mCloseBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				setShow(false);
				JoyAdSuckInMobiBanner.this.StartReviewTimer();

			}
		});
		mCloseBtn.setVisibility(View.GONE);

		// initUi assigns a fresh close button to mCloseBtn, so the button built above is replaced
		// before anything is added to the layout.
		this.initUi();

		// Created after the InMobi load has started; it is shown on the first failed request or by
		// showBannerAd, and released when InMobi succeeds.
		mAdmobBanner = new JoyAdSuckAdmobBanner();
		mAdmobBanner.intiBannerAd(mActivity, mPosition);

	}

	public void releaseBannerAd() {
		Log.e(TAG, "releaseBannerAd() try");

		try {
			Log.e(TAG, "releaseBannerAd()");

			if (null != mAdmobBanner && !mAdmobBanner.equals("")) {
				Log.e(TAG, "lalalalala");
				mAdmobBanner.closeBannerAd();
				mAdmobBanner.releaseBannerAd();
				mAdmobBanner = null;
			}

			if (imAdView != null) {
				setShow(false);
				// Setting this makes the next intiBannerAd rebuild even for the same position.
				mHaveShowBanner = true;
				if (timer != null) {
					timer.cancel();
				}
				if (windowManager != null && !windowManager.equals("")) {
					// Any exception in these steps is caught below and ends the release quietly,
					// skipping the remaining steps.
					windowManager.removeView(mLayout);
				}
				if (mFinalLayout != null) {
					mFinalLayout.removeAllViews();
				}
				imAdView.removeAllViewsInLayout();
				adRequest = null;
				mRequestDone = false;
			}
			Log.e(TAG, "mAdmobBanner = null");
			if (null != mMmediaBanner) {
				mMmediaBanner.closeBannerAd();
				mMmediaBanner.releaseBannerAd();
				mMmediaBanner = null;
			}
		} catch (Exception e) {

		}

	}

	public void setShow(final boolean show) {
		// The lock only covers posting; the visibility changes themselves run later on the UI
		// thread.
		synchronized (this) {
			if (show) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (imAdView != null) {
							if (mRequestDone) {
								imAdView.setVisibility(View.VISIBLE);
								mCloseBtn.setVisibility(View.VISIBLE);
							} else {
								// Keeps the request pending until onAdRequestCompleted sees it
								// together with mCanShow.
								mHaveShowBanner = true;
							}
						}
					}
				});
			} else {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (imAdView != null) {
							imAdView.setVisibility(View.GONE);
							mCloseBtn.setVisibility(View.GONE);
						}
					}
				});
			}
		}
	}

	public void showBannerAd() {
		Log.e(TAG, "showBannerAd");
		// Set before setShow so the completion callback and the review timer treat the banner as
		// wanted.
		mCanShow = true;

		setShow(true);

		if (null != mAdmobBanner && !mAdmobBanner.equals("")) {
			Log.e(TAG, "show admob");
			mAdmobBanner.showBannerAd();
		}

		if (null != mMmediaBanner && !mMmediaBanner.equals("")) {
			mMmediaBanner.showBannerAd();
		}
	}

}
