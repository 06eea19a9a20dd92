/*
 * Builds an AdMob banner with a close button, either as views added over the Activity content or,
 * when banner_view_type is "window", as a floating WindowManager window, and controls their
 * visibility. intiBannerAd reads settings from JoyAdProperty, releases any old banner, then calls
 * initUi or initWindowUi; each creates the AdView, places it for the position and starts a
 * request. Showing is deferred: setShow makes views visible only after onReceiveAd has set
 * mRequestDone, and otherwise records the pending show in mHaveShowBanner, which onReceiveAd
 * completes. The close button hides the banner and starts a countdown that shows it again if
 * mCanShow still holds.
 */
package com.garsario.adunion;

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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdUtils;

import java.util.Timer;

public class JoyAdSuckAdmobBanner {
  private static final int GOOGLE_ADMOB_BANNER_WIDTH_MAX = 320;
  private String TAG = "JoyAdSuckAdmobBanner";
  private String admobIfClo = JoyAdProperty.get("admob_close");
  private Activity mActivity = null;
  /**
   * Last value passed to setShow, recorded before the UI thread has applied it.
   */
  private boolean mbShow = false;
  /**
   * Set by a show that arrives before the ad has loaded, and also by releaseBannerAd; intiBannerAd
   * rebuilds while it is true, and onReceiveAd clears it after showing.
   */
  private boolean mHaveShowBanner = false;
  private AdView mAdView = null;
  private ImageButton mCloseBtn = null;
  /**
   * showBannerAd does nothing until initUi or initWindowUi has set this.
   */
  private boolean mInitComplete = false;
  private Timer timer = null;
  private String mAdmobId = null;
  /**
   * Set by onReceiveAd and cleared on release; setShow(true) makes views visible only once it is
   * true.
   */
  private boolean mRequestDone = false;
  /**
   * Set by showBannerAd and cleared by closeBannerAd; both onReceiveAd and the review countdown
   * show the banner only while it holds.
   */
  private boolean mCanShow = false;
  /**
   * intiBannerAd compares the requested position against this to decide whether to rebuild; null
   * until the first build, so any first position builds.
   */
  JoyBannerAdPosition mPosition = null;
  /**
   * Milliseconds; admob_interval replaces it only when larger, so this value acts as a floor.
   */
  private int mIntervalTime = 300000;
  /**
   * Countdown length in milliseconds before a closed banner reappears; admob_Review only raises
   * it, so 10000 is ignored and 60000 is taken.
   */
  private int mReviewTime = 30000;
  /**
   * Display pixels captured in intiBannerAd; the smaller of the two sets the banner width.
   */
  int mScreenWidth = 0;
  int mScreenHeight = 0;
  private String mViewType = null;
  private RelativeLayout mFinalLayout = null;
  /**
   * Passed with the close image to GetPicFromFile; admob_close_sizelevel overrides it.
   */
  private int mAdmobCloseSizeLevel = 2;
  private WindowManager windowManager = null;
  private WindowManager.LayoutParams wmParams = null;
  private RelativeLayout mLayout = null;
  /**
   * Margins measured from the anchored edge in initUi; nothing in this class changes them from 0.
   */
  private int mHShift = 0;
  private int mVShift = 0;
  private Drawable mDrawable = null;
  
  /**
   * Content-view layout, which relies on mDrawable, mCloseBtn, mPosition and the screen size that
   * intiBannerAd sets before calling it.
   */
  private void initUi(){
    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // Sizes the close button to the drawable's intrinsic size and pins it to the top right of the
    // wrapper.
    closeParams.width = mDrawable.getIntrinsicWidth();
    closeParams.height = mDrawable.getIntrinsicHeight();
    Log.e(TAG, "layout init");
    mAdView = new AdView(mActivity, AdSize.BANNER, mAdmobId);
    mAdView.setAdListener(new AdListener() {
      @Override
      public void onReceiveAd(Ad arg0) {
        Log.e(TAG, "request success");
        // Marks the ad as loaded and, if a show was pending and closeBannerAd has not cancelled
        // it, completes that show.
        mRequestDone = true;
        if (mHaveShowBanner && mCanShow) {
          mShowNow = true;
          showBannerAd();
          mCloseBtn.setVisibility(View.VISIBLE);
          mHaveShowBanner = false;
        }
      }
      
      @Override
      public void onPresentScreen(Ad arg0) {
      }

      @Override
      public void onLeaveApplication(Ad arg0) {
      }

      @Override
      public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
      }

      @Override
      public void onDismissScreen(Ad arg0) {
      }
    });
    
    // Banner width comes from the shorter screen side: 552–639 gives 320, 640–720 gives 640,
    // 721–740 gives 430, 741–1079 gives 320, 1080 and up gives 960, and anything below 552 is used
    // as is; a 1080x1920 screen yields 960.
    int tmpMin = mScreenWidth > mScreenHeight ? mScreenHeight : mScreenWidth;//取宽跟高较小的数值
    if (tmpMin >= 552 && tmpMin < 640)
      tmpMin = 320;
    if (tmpMin >=640 && tmpMin <=720)
      tmpMin = 640;
    if (tmpMin > 720 && tmpMin <= 740)
      tmpMin = 430;
    if (tmpMin > 740 && tmpMin < 1080)
      tmpMin = 320;
    if (tmpMin >= 1080)
      tmpMin = 960;
    // placeLayoutParams sizes the AdView inside the wrapper, while bannerLayoutParams places the
    // wrapper in the content frame.
    FrameLayout.LayoutParams placeLayoutParams = new FrameLayout.LayoutParams(tmpMin, FrameLayout.LayoutParams.WRAP_CONTENT);
    FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(tmpMin, FrameLayout.LayoutParams.WRAP_CONTENT);
    Log.e(TAG, "tmpBannerWidth " + tmpMin);
    Log.e(TAG, "mScreenWidth " + mScreenWidth);
    Log.e(TAG, "mScreenHeight " + mScreenHeight);
    // Each position sets the gravity plus margins from its anchored edge; the default branch uses
    // the same gravity as POS_LEFT_TOP.
    switch (mPosition) {
      case  POS_LEFT_TOP:
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP | Gravity.LEFT;
        bannerLayoutParams.leftMargin = mHShift;
        bannerLayoutParams.topMargin = mVShift;
        break;
      case  POS_MID_TOP:
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        bannerLayoutParams.leftMargin = mHShift;
        bannerLayoutParams.topMargin = mVShift;
        break;
      case  POS_RIGHT_TOP:
        bannerLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        bannerLayoutParams.rightMargin = mHShift;
        bannerLayoutParams.topMargin = mVShift;
        break;
      case  POS_LEFT_MID:
        bannerLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        bannerLayoutParams.leftMargin = mHShift;
        bannerLayoutParams.topMargin = mVShift;
        break;
      case  POS_MID_MID:
        bannerLayoutParams.gravity = Gravity.CENTER;
        bannerLayoutParams.leftMargin = mHShift;
        bannerLayoutParams.topMargin = mVShift;
        break;
      case  POS_MID_RIGHT:
        bannerLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        bannerLayoutParams.rightMargin = mHShift;
        bannerLayoutParams.topMargin = mVShift;
        break;
      case  POS_LEFT_BOTTOM:
        bannerLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        bannerLayoutParams.leftMargin = mHShift;
        bannerLayoutParams.bottomMargin = mVShift;
        break;
      case  POS_MID_BOTTOM:
        bannerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerLayoutParams.leftMargin = mHShift;
        bannerLayoutParams.bottomMargin = mVShift;
        break;
      case  POS_RIGHT_BOTTOM:
        bannerLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        bannerLayoutParams.rightMargin = mHShift;
        bannerLayoutParams.bottomMargin = mVShift;
        break;
      default:
          bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP | Gravity.LEFT;
          bannerLayoutParams.rightMargin = mHShift;
          bannerLayoutParams.bottomMargin = mVShift;
        break;
    }
   mFinalLayout = new RelativeLayout(mActivity);
   mFinalLayout.removeAllViewsInLayout();
   mFinalLayout.addView(mAdView, placeLayoutParams);
   mFinalLayout.addView(mCloseBtn, closeParams);
   Log.e(TAG, mActivity.toString());
   // Adds the wrapper over the Activity content; it stays GONE until setShow(true) runs after an
   // ad has loaded.
   mActivity.addContentView(mFinalLayout, bannerLayoutParams);
   mInitComplete = true;
   // Loading starts right away, and the wrapper is hidden so that nothing appears before setShow.
   request();
   mFinalLayout.setVisibility(View.GONE);
   Log.e(TAG, "init end");
  }

  /**
   * Floating-window layout: it builds its own close button with the image at default size,
   * replacing the one made by intiBannerAd, and adds a non-focusable application window at the
   * gravity for mPosition.
   */
  private void initWindowUi() {
    Drawable closeP = JoyAdUtils.GetPicFromFile(mActivity, "close.png");
    mCloseBtn = new ImageButton(mActivity);
    mCloseBtn.setBackgroundDrawable(closeP);
    mCloseBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Hides the banner and starts the review countdown, which shows it again later if mCanShow
        // still holds.
        mShowNow = false;
        setShow(false);
        StartReviewTimer();
      }
    });
    mCloseBtn.setVisibility(View.GONE);
    
    Log.e(TAG, "window init");
    mAdView = new AdView(mActivity, AdSize.BANNER, mAdmobId);
    mAdView.setAdListener(new AdListener() {
      @Override
      public void onReceiveAd(Ad arg0) {
        mRequestDone = true;
        Log.e(TAG, "" + mCanShow);
        // Unlike the initUi listener, this one leaves mShowNow and the close button to setShow,
        // which showBannerAd reaches.
        if (mHaveShowBanner && mCanShow) {
          showBannerAd();
          mHaveShowBanner = false;
        }
      }
            
      @Override
      public void onPresentScreen(Ad arg0) {
      }
            
      @Override
      public void onLeaveApplication(Ad arg0) {
      }
            
      @Override
      public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
      }
          
      @Override
      public void onDismissScreen(Ad arg0) {     
      }
    });
    
    DisplayMetrics dm = new DisplayMetrics();
    //取得窗口属性
    mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
    //窗口的宽度
    int screenWidth = dm.widthPixels;
 
    //窗口高度
    int screenHeight = dm.heightPixels;
    
    Log.e(TAG, "Width : " + screenWidth + "Height : " + screenHeight);
    
    int bannerLocation = Gravity.LEFT | Gravity.TOP;
    
    // Maps each position to a window gravity; any other value falls back to left-top.
    switch (mPosition) {
      case  POS_LEFT_TOP:
        bannerLocation = Gravity.LEFT | Gravity.TOP;
        break;
      case  POS_MID_TOP:
        bannerLocation = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        break;
      case  POS_RIGHT_TOP:
        bannerLocation = Gravity.RIGHT | Gravity.TOP;
        break;
      case  POS_LEFT_MID:
        bannerLocation = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        break;
      case  POS_MID_MID:
        bannerLocation = Gravity.CENTER;
        break;
      case  POS_MID_RIGHT:
        bannerLocation = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        break;
      case  POS_LEFT_BOTTOM:
        bannerLocation = Gravity.LEFT | Gravity.BOTTOM;
        break;
      case  POS_MID_BOTTOM:
        bannerLocation = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        break;
      case  POS_RIGHT_BOTTOM:
        bannerLocation = Gravity.RIGHT | Gravity.BOTTOM;
        break;
      default:
        bannerLocation = Gravity.LEFT | Gravity.TOP;
        break;
    }
        
    windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
    wmParams = new WindowManager.LayoutParams();
    
    // 设置window type
    wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    // 设置图片格式，效果为背景透明
    wmParams.format = PixelFormat.RGBA_8888;
    // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
    wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    
    // Same width mapping as initUi but without the 552–639 band, so a 600-pixel side stays 600
    // here and becomes 320 there.
    int tmpMin = mScreenWidth > mScreenHeight ? mScreenHeight : mScreenWidth;//取宽跟高较小的数值
    if (tmpMin >= 640 && tmpMin <= 720)
      tmpMin = 640;
    if (tmpMin > 720 && tmpMin <= 740)
      tmpMin = 430;
    if (tmpMin > 740 && tmpMin < 1080)
      tmpMin = 320;
    if (tmpMin >= 1080)
      tmpMin = 960;
        
    FrameLayout.LayoutParams WebAdParam = new FrameLayout.LayoutParams(tmpMin, FrameLayout.LayoutParams.WRAP_CONTENT);
    wmParams.width = tmpMin;
    wmParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        
    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    Display display = mActivity.getWindowManager().getDefaultDisplay();
    // The close button's x offset is computed from the raw display size, and only landscape uses
    // it.
    int closeBtnWidth = mCloseBtn.getBackground().getIntrinsicWidth();
    mCloseBtn.getBackground().getIntrinsicHeight();
    int screenX = display.getWidth();
    int screenY = display.getHeight();
    Log.e(TAG, "Window Width : " + screenX + "Height : " + screenY);
    rl.width = closeP.getMinimumWidth();
    rl.height = closeP.getMinimumHeight();
            
    rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    int orientation = mActivity.getResources().getConfiguration().orientation;
    boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
    
    // The left margin puts the button near the banner's right edge; a 1920x1080 display with a
    // 60-pixel image gives 1020 for a left banner, 1440 for a centred one and 1860 for a right
    // one.
    if (isLandscape) { //横向
      if (((bannerLocation & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT)) {
        rl.leftMargin = (screenY - closeBtnWidth);
      } else if (((bannerLocation & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)) {
        rl.leftMargin = (screenX/2 + screenY/2 - closeBtnWidth);
      } else {
        rl.leftMargin = (screenX - closeBtnWidth);      
      }
    } else {
      // In portrait, the top-right rules alone place the button.
      rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    
    mLayout = new RelativeLayout(mActivity);
    mLayout.removeAllViewsInLayout();
    mLayout.addView(mAdView, WebAdParam);
    mLayout.addView(mCloseBtn, rl);
            
    //指定广告的位置
    wmParams.gravity = bannerLocation;
    //显示浮动window
    windowManager.addView(mLayout, wmParams);      
    // The window is already attached; the AdView starts hidden until an ad loads and a show is
    // requested.
    mInitComplete = true;
    mAdView.setVisibility(View.GONE);
    request();
  }
  
  /**
   * Posts a new AdRequest to the AdView on the UI thread; with no AdView built, nothing is loaded.
   */
  private void request() {
    if (mAdView != null){
      mActivity.runOnUiThread(new Runnable(){   
        @Override
        public void run() {
          Log.e(TAG, "request");
          AdRequest tmpRequest = new AdRequest();
          mAdView.loadAd(tmpRequest);
        }           
      });
    }
  }

  private boolean mShowNow = false;
  
  /**
   * Rebuilds only when the position differs from the last one or mHaveShowBanner is set. Any
   * exception, such as non-numeric setting text, a null banner_view_type or a null pos, is printed
   * and leaves the banner partly set up.
   */
  public void intiBannerAd(Activity act, JoyBannerAdPosition pos){
    try {
      // releaseBannerAd sets mHaveShowBanner, so rebuilds also happen until a received ad clears
      // it while showing is allowed.
      if (!pos.equals(mPosition) || mHaveShowBanner){
        releaseBannerAd();
        mActivity = act;
        mPosition = pos;
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        mScreenWidth = dm.widthPixels;
        //窗口高度
        mScreenHeight = dm.heightPixels;
        mAdmobId = JoyAdProperty.get("admob_id");
        Log.e(TAG, "mAdmobId = " + mAdmobId + ";");
        // The interval, review and close-size settings are read only when an admob_id is
        // configured.
        if (mAdmobId != null && !mAdmobId.trim().equals("")) {
          String tmp = JoyAdProperty.get("admob_interval");
          if (tmp != null && !tmp.trim().equals("")){
            // parseInt throws on non-numeric text, which ends setup in the catch below.
            int tmpInt = Integer.parseInt(tmp);
            if (tmpInt > 0 && tmpInt > mIntervalTime) {
              mIntervalTime = tmpInt;
            }
          }
          String reviewTmp = JoyAdProperty.get("admob_Review");
          if (reviewTmp != null && !reviewTmp.trim().equals("")){
            int tmpReview = Integer.parseInt(reviewTmp);
            if (tmpReview > 0 && tmpReview > mReviewTime) {
              mReviewTime = tmpReview;
            }
          }
          String closeSizeLevel = JoyAdProperty.get("admob_close_sizelevel");
          if (closeSizeLevel != null && !closeSizeLevel.trim().equals("")){
            mAdmobCloseSizeLevel = Integer.parseInt(closeSizeLevel);
          }
        }
        
        mViewType = JoyAdProperty.get("banner_view_type");
        
        // The close button is built before the layout methods attach it; initWindowUi replaces it
        // with its own.
        mDrawable =  JoyAdUtils.GetPicFromFile(mActivity, "close.png", mAdmobCloseSizeLevel);
        mCloseBtn = new ImageButton(mActivity);
        mCloseBtn.setBackgroundDrawable(mDrawable);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            setShow(false);
            StartReviewTimer();
            mShowNow = false;
          }
        });
        mCloseBtn.setVisibility(View.GONE);
        
        // Any banner_view_type other than "window" takes the content-view path.
        if (mViewType.equals("window")){
          initWindowUi();  
        }
        else {
          initUi();
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Hides and tears down the current banner, and does nothing before the first build. Failures are
   * swallowed, so a partial teardown goes unreported.
   */
  public void releaseBannerAd() {
    try {
      if (mAdView != null) {
        setShow(false);
        mHaveShowBanner = true;
        if (timer != null) {
          // Cancels only the timer field; a review CountDownTimer that is already running is not
          // stopped here.
          timer.cancel();
        }
        // mFinalLayout's children are removed but the wrapper stays attached to the content, while
        // in window mode the whole layout is removed from the WindowManager.
        if (mFinalLayout != null && !mFinalLayout.equals("")){
          mFinalLayout.removeAllViews();
        }
        if (windowManager != null && !windowManager.equals("")){
          windowManager.removeView(mLayout);
        }
        mAdView.removeAllViewsInLayout();
        mAdView.destroy();
        mRequestDone = false;
        mShowNow = false;
      }
    }
    catch (Exception e) {
    }
  }
  
  /**
   * Clearing mCanShow stops both a pending onReceiveAd show and the review countdown from showing
   * the banner until showBannerAd is called again.
   */
  public void closeBannerAd(){
    Log.e(TAG, "close banner");
    mCanShow = false;
    setShow(false);
    mShowNow = true;
  }
  
  /**
   * Before a layout exists, the call is dropped rather than queued.
   */
  public void showBannerAd(){
    Log.e(TAG, "start show banner");
    if (mInitComplete) {
      Log.e(TAG, "real show banner");
      mCanShow = true;
      setShow(true);
    }
  }
  
  public void RealShow(){
    setShow(true);
  }
  
  /**
   * Visibility changes are posted to the UI thread, and the lock orders only the posting and the
   * mbShow update, not the view changes themselves. A show that comes before the ad has loaded
   * only sets mHaveShowBanner, which onReceiveAd acts on later.
   */
  public void setShow(boolean bShow){
    synchronized(this){
      if (bShow){
        mActivity.runOnUiThread(new Runnable(){   
          @Override
          public void run() { 
            if (mAdView != null) {
              if (mRequestDone) {
                mShowNow = true;
                Log.e(TAG, "show banner show banner");
                mAdView.setVisibility(View.VISIBLE);
                // mFinalLayout exists only on the content-view path; in window mode only the
                // AdView and the close button are toggled.
                if (mFinalLayout != null && !mFinalLayout.equals("")){
                  mFinalLayout.setVisibility(View.VISIBLE);
                }
                mCloseBtn.setVisibility(View.VISIBLE);
                Log.e(TAG, "show banner show banner end");
              } else {
                mHaveShowBanner = true;
              }
            }
          }           
        });
      }else{
        mActivity.runOnUiThread(new Runnable(){   
          @Override
          public void run() { 
            if (mAdView != null) {
              mShowNow = false;
              if (mFinalLayout != null && !mFinalLayout.equals("")){
                mFinalLayout.setVisibility(View.GONE);
              }
              mCloseBtn.setVisibility(View.GONE);
              mAdView.setVisibility(View.GONE);
            }
          }           
        });
      }
      mbShow = bShow;
    }
  }
  
  /**
   * Counts down mReviewTime in one-second ticks and then shows the banner again if mCanShow still
   * holds; each close click starts its own independent countdown. CountDownTimer needs a Looper
   * thread, which the click handlers supply.
   */
  public void StartReviewTimer() {
    CountDownTimer cdt = new CountDownTimer(mReviewTime, 1000) {
        
      @Override
      public void onTick(long millisUntilFinished) {
      }
      
      @Override
      public void onFinish() {
          if (mCanShow){
            // setShow(true) and RealShow post the same show, so it is requested twice.
            setShow(true);
            RealShow();
          }
      }
    };
    cdt.start();
  }
}
