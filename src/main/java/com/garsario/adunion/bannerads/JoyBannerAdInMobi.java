/*
 * Shows an InMobi banner in its own application window, attached through the WindowManager at a
 * gravity picked from a JoyBannerAdPosition, and forwards show and close calls to the sprinkle,
 * Admob and Mmedia banners. initBannerAd reads the app id and, when a rebuild is needed, calls
 * releaseBannerAd and then initUi, which builds the ad view, its listener and the window.
 * showBannerAd and closeBannerAd set mCanShow and call setShow, which posts the visibility change
 * to the UI thread. A show only takes effect once onAdRequestCompleted has set mRequestDone;
 * before that, mHaveShowBanner records the pending request. The close button, or leaving the app
 * through the ad, hides the banner and starts a 90 second timer that shows it again if mCanShow is
 * still true.
 */
package com.garsario.adunion.bannerads;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdUtils;

import java.util.Timer;
import java.util.TimerTask;

public class JoyBannerAdInMobi extends JoyBannerAdAdapter {
	private static final String TAG = "JoyBannerAdInMobi";
	private RelativeLayout mFinalLayout = null; // 父布局
	private String mInmobiId = null;
	private IMAdRequest adRequest ;

	//banner广告
	private IMAdView imAdView;
	private Drawable mDrawable = null;
	private ImageButton mCloseBtn = null;
	private Activity mActivity = null;
	/**
	 * Size level passed to GetPicFromFile when initBannerAd loads the close image.
	 */
	private int mAdmobCloseSizeLevel = 2;
	JoyBannerAdPosition mPosition = null;
	// 广告加载完毕
	private boolean mRequestDone = false;
	// 需要显示窗口
	private boolean mHaveShowBanner = false;
	// 接到显示的命令
	private boolean mCanShow = false;
	private boolean mLoadTime = false;
	
	private WindowManager windowManager = null;
	private WindowManager.LayoutParams wmParams = null;
	private Timer timer = null;
	
	private JoyBannerAdAdmob mAdmobBanner = null;
	private JoyBannerAdMmedia mMmediaBanner =null;
	/**
	 * Compared with the trimmed bannerType in initBannerAd; a different type forces a rebuild.
	 */
	private String mBannerType = "start";
	private boolean mOneTime = false;
	// 展示sprinkle banner广告
	private int mNeedShowSprinkele = 0;
	private RelativeLayout mLayout = null;
	/**
	 * Filled from the display metrics in initBannerAd; initUi uses the shorter side.
	 */
	int mScreenWidth = 0;
	int mScreenHeight = 0;
	/**
	 * 初始化UI
	 */
	private void initUi() {
		// 关闭按钮
		Drawable drawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png");

		// Replaces the button built in initBannerAd, this time using the image loaded without a
		// size level.
		mCloseBtn = new ImageButton(mActivity);
		mCloseBtn.setBackgroundDrawable(drawable);
		mCloseBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				JoyBannerAdInMobi.this.setShow(false);
				JoyBannerAdInMobi.this.StartReviewTimer();

			}
		});
		mCloseBtn.setVisibility(View.GONE);		
			//广告初始化，参数是根据banner的不同大小，inmobi的app id
			if (isTablet(mActivity))
				imAdView = new IMAdView(mActivity,
                    IMAdView.INMOBI_AD_UNIT_728X90, mInmobiId);
			else
				imAdView = new IMAdView(mActivity,
					IMAdView.INMOBI_AD_UNIT_320X50, mInmobiId);
			
				//设置刷新间隔，
				imAdView.setRefreshInterval(30);
				//设置广告监听
				imAdView.setIMAdListener(new IMAdListener() {
					public void onShowAdScreen(IMAdView adView) {
						Log.e(TAG, "onShowAdScreen");
					}

					public void onDismissAdScreen(IMAdView adView) {
						Log.e(TAG, "onDismissAdScreen");
					}

					// Leaving the app through the ad hides the banner and schedules a re-show
					// after the review delay.
					public void onLeaveApplication(IMAdView adView) {
						Log.e(TAG, "onLeaveApplication");
						setShow(false);
						StartReviewTimer();
					}

					public void onAdRequestFailed(IMAdView adView,
                              IMAdRequest.ErrorCode errorCode) {
						Log.e(TAG, "onAdRequestFailed");
						Log.e(TAG, "1234asdfasdfasdfasdfasdf");
					}

					@Override
					public void onAdRequestCompleted(IMAdView adView) {
						// A filled InMobi ad takes over: the sprinkle banner is closed, and
						// setting the flag to 1 keeps showBannerAd from showing it, since it only
						// does so at -1.
						Log.e(TAG, "onAdRequestCompleted");
						JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
						mNeedShowSprinkele = 1;
						mRequestDone = true;
						// Runs a show that was requested before the load finished, but only if no
						// close came in between, since closeBannerAd clears mCanShow.
						if (mHaveShowBanner && mCanShow) {
							showBannerAd();
							mHaveShowBanner = false;
						}
						// 关闭admob广告
						if (mAdmobBanner != null && !mAdmobBanner.equals("")){
							mAdmobBanner.closeBannerAd();
							mAdmobBanner.releaseBannerAd();
							mAdmobBanner = null;
						}
						if (mMmediaBanner != null && !mMmediaBanner.equals("")) {
							mMmediaBanner.closeBannerAd();
							mMmediaBanner.releaseBannerAd();
							mMmediaBanner = null;
						}
					}
				});
				DisplayMetrics metrics = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				Log.e(TAG, "Width : " + metrics.widthPixels + "Height : " + metrics.heightPixels);
				// Any position not listed in the switch keeps this top-left gravity.
				int gravityMode = Gravity.TOP | Gravity.LEFT;
				// 广告位置
				switch (mPosition) {
				case POS_LEFT_TOP:
					gravityMode = Gravity.LEFT | Gravity.TOP;
					break;
				case POS_MID_TOP:
					gravityMode = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
					break;
				case POS_RIGHT_TOP:
					gravityMode = Gravity.RIGHT | Gravity.TOP;
					break;
				case POS_LEFT_MID:
					gravityMode = Gravity.LEFT | Gravity.CENTER_VERTICAL;
					break;
				case POS_MID_MID:
					gravityMode = Gravity.CENTER;
					break;
				case POS_MID_RIGHT:
					gravityMode = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					break;
				case POS_LEFT_BOTTOM:
					gravityMode = Gravity.LEFT | Gravity.BOTTOM;
					break;
				case POS_MID_BOTTOM:
					gravityMode = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
					break;
				case POS_RIGHT_BOTTOM:
					gravityMode = Gravity.RIGHT | Gravity.BOTTOM;
					break;
				default:
					break;
				}
				//设置父布局参数
				windowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);
				wmParams =new WindowManager.LayoutParams();
				wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				wmParams.format = PixelFormat.RGBA_8888;
				// A non-focusable window leaves key input with the activity underneath.
				wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				// Takes the shorter screen side and maps some ranges: for example 600 becomes 320,
				// 680 becomes 640, 730 becomes 430, and other values stay as they are.
				int bannerWidth = 0;
				if(mScreenWidth>mScreenHeight)
				{
					bannerWidth = mScreenHeight;
				}
				else 
				{
					bannerWidth = mScreenWidth;
				}
				//适配
				if(bannerWidth>=552&&bannerWidth<640)
				{
					bannerWidth = 320;
				}
				if(bannerWidth>=640&&bannerWidth<=720)
				{
					bannerWidth = 640;
				}
				if(bannerWidth>720&&bannerWidth<=740)
				{
					bannerWidth = 430;
				}
				// The window is 320 by 50 dp in pixels; at density 2.0 that gives 640 by 100.
				float scale = mActivity.getResources().getDisplayMetrics().density;
				wmParams.width = (int)(320 *scale);
				wmParams.height = (int)(50 *scale);
				//设置关闭按钮的显示位置和自适应大小
				RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				Display currentDisplay = mActivity.getWindowManager().getDefaultDisplay();
				int closeBtnWidth = mCloseBtn.getBackground().getIntrinsicWidth();
				int closeBtnHeight = mCloseBtn.getBackground().getIntrinsicHeight();
				Log.e(TAG, "Window Width : " + currentDisplay.getWidth() + "Height : " + currentDisplay.getHeight());
				// The close params take the drawable's minimum size and pin it to the top-right
				// corner.
				closeParams.width = drawable.getMinimumWidth();
				closeParams.height = drawable.getMinimumHeight();
				closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				//父父布局
				mLayout = new RelativeLayout(mActivity);
				mLayout.removeAllViewsInLayout();

				// The load starts before the window is attached, and the ad view is then hidden so
				// that nothing shows until setShow(true) runs after the load completes.
				mLayout.addView(imAdView);
				imAdView.loadNewAd();
				wmParams.gravity = gravityMode;
				windowManager.addView(mLayout, wmParams);
				imAdView.setVisibility(View.GONE);
	}
	
	/**
	 * Counts as a tablet only if both sides are at least 728 px, so orientation doesn't matter:
	 * 800x1280 is true, 720x1280 is false.
	 */
	static boolean isTablet(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int heightPixels = dm.heightPixels;
		int widthPixels = dm.widthPixels;
		return widthPixels >= 728 && heightPixels >= 728;
	}
	
	public  void StartReviewTimer(){
		// Counts down 90000 ms with one-second ticks that do nothing; on finish it re-shows only
		// if no closeBannerAd has cleared mCanShow in the meantime.
		CountDownTimer timer = new CountDownTimer(90000, 1000) {
            
            @Override
            public void onTick(long millisUntilFinished) {
            }
            
            @Override
            public void onFinish() {
                if(mCanShow){
		        setShow(true);
                }
            } 
		};
		timer.start();
	}

	@Override
	public void closeBannerAd() {
		Log.e(TAG,"closeBannerAd");
		// Clearing mCanShow stops pending review timers and a later load completion from showing
		// the banner again.
		mCanShow = false;
		setShow(false);
	//关闭所有广告
		JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();
		if (mAdmobBanner != null && !mAdmobBanner.equals("")) {
			mAdmobBanner.closeBannerAd();
		}
		if(mMmediaBanner!=null&&!mMmediaBanner.equals("")){
			mMmediaBanner.closeBannerAd();
		}
	}

	@Override
	public boolean getShowState() {
		return false;
	}

	@Override
	public void initBannerAd(Activity activity,
			JoyBannerAdPosition position,String bannerType) {
		// Rebuilds when the type or position changes, or when a release has set mHaveShowBanner.
		// On the first call mPosition is null, so position.equals(null) is false and the build
		// goes ahead.
		if(!bannerType.trim().equals(this.mBannerType)||!position.equals(this.mPosition)||mHaveShowBanner)
		{
			// The earlier build's window and ad view go before new ones are made.
			releaseBannerAd();
			mActivity = activity;
			mPosition = position;
			mBannerType = bannerType;
			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			mScreenWidth = metrics.widthPixels;
			mScreenHeight = metrics.heightPixels;
			// The id from the priority prefs wins; an empty or null value falls back to the
			// property file.
			String appid = JoyAdPriorityPref.getId("inmobi_appid");
			if(appid!=null&&!appid.equals(""))
			{
				mInmobiId = appid;
			}
			else 
			{
				mInmobiId = JoyAdProperty.get("inmobi_appid");
			}
			// 获取资源包中图片
			mDrawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png",
					mAdmobCloseSizeLevel);
			mCloseBtn = new ImageButton(mActivity);
			mCloseBtn.setBackgroundDrawable(mDrawable);
			mCloseBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					JoyBannerAdInMobi.this.setShow(false);
					JoyBannerAdInMobi.this.StartReviewTimer();
				}
			});

			mCloseBtn.setVisibility(View.GONE);
			// initUi only runs with a non-empty id.
			if (mInmobiId!= null)
				if (!mInmobiId.equals(""))
					initUi();
		}
	}

	@Override
	public void releaseBannerAd() {
		// Any exception thrown during the release is caught and discarded.
		Log.e(TAG,"releaseBannerAd() try");
		try{
		// Hides the banner and clears mCanShow before the other banners are torn down.
		closeBannerAd();
		JoyAdSprinkleAd.GetInstance(mActivity).closeBannerAd();	
		mNeedShowSprinkele = 1;
		Log.e(TAG,"releaseBannerAd()");
		if(mAdmobBanner!=null){
		Log.e(TAG,"lalalalala");	
		mAdmobBanner.closeBannerAd();
	    mAdmobBanner.releaseBannerAd();	
        mAdmobBanner = null;
	    }
		Log.e(TAG,"mAdmobBanner = null");
		mAdmobBanner = null;
		if(mMmediaBanner!=null){
			mMmediaBanner.closeBannerAd();
			mMmediaBanner.releaseBannerAd();
			mMmediaBanner = null;
		}
		if(imAdView!=null)
		{
			// Marks the instance for rebuild, so the next initBannerAd recreates the window even
			// with the same type and position.
			mHaveShowBanner = true;
			if(timer!=null)
				timer.cancel();
			if(windowManager!=null&&!windowManager.equals(""))
				windowManager.removeView(mLayout);
			mLayout.destroyDrawingCache();
			mLayout.removeAllViews();
			if(mFinalLayout!=null)
				mFinalLayout.removeAllViews();
			imAdView.removeAllViewsInLayout();
			adRequest = null;
			// Resetting this means a later show waits for a fresh load to complete.
			mRequestDone = false;
		}
		}catch(Exception e){
			
		}
	}

	public void setShow(boolean bShow) {
		// The lock only covers posting the Runnable; the view changes themselves run later on the
		// UI thread.
		synchronized (this) {
			if (bShow) {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (imAdView != null) {
							if (mRequestDone) {
								imAdView.setVisibility(View.VISIBLE);
								if (null != mLayout)
									mLayout.setVisibility(View.VISIBLE);
								Log.i(TAG, "Show banner complete");
							} else {
								// Keeps the show request so onAdRequestCompleted can carry it out.
								mHaveShowBanner = true;
							}
						}
					}
				});
			} else {
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (imAdView != null) {
							// 去掉展示出来的广告窗口
							if (imAdView != null) {
								imAdView.setVisibility(View.GONE);
							}
							// 去掉关闭按钮
							if (mCloseBtn != null) {
								mCloseBtn.setVisibility(View.GONE);
							}

							if (mLayout != null)
								mLayout.setVisibility(View.GONE);
							if(mFinalLayout!=null)
								mFinalLayout.setVisibility(View.GONE);
							Log.i(TAG, "Close banner complete");
						}
					}
				});
			}
		}
	}

	@Override
	public void showBannerAd() {
		Log.e(TAG,"showBannerAd Inmobi");
		// Must be set before setShow so that a load completing later can still show the banner.
		mCanShow = true;
		setShow(true);
		//加载步旺广告
		if(mNeedShowSprinkele==-1)
		{
			Log.e(TAG,"showBannerAd"+ mNeedShowSprinkele);
			JoyAdSprinkleAd.GetInstance(mActivity).showBannerAd(mPosition);
		}
		//打开所有广告
		if (mAdmobBanner != null && !mAdmobBanner.equals("")) {
			mAdmobBanner.showBannerAd();
		}
		if(mMmediaBanner!=null&&!mMmediaBanner.equals("")){
			mMmediaBanner.showBannerAd();
		}
	}
	
	/**
	 * When run by a Timer, it requests a new ad into the current ad view.
	 */
	public class TimerTaskTest extends TimerTask {
		@Override
		public void run() {
			imAdView.loadNewAd();
		}
	}

	
}
