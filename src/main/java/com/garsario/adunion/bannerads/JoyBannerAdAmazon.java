/*
 * Shows a 320x50 Amazon ad banner in its own application window, laid over the activity at one of
 * nine screen positions, with a close button in the top-right corner of the layout. initBannerAd
 * reads the screen size and the app key, then calls initUi. initUi builds the ad view, the close
 * button and the RelativeLayout, starts the first load and adds the layout to the WindowManager
 * with the ad hidden. showBannerAd and closeBannerAd set mCanShow and go through setShow, which
 * changes visibility on the UI thread. The load listener shares mRequestDone, mHaveShowBanner and
 * mCanShow with them, so a show asked for before loading finishes is carried out from onAdLoaded.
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
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdUtils;

import java.util.Timer;
import java.util.TimerTask;

public class JoyBannerAdAmazon extends JoyBannerAdAdapter
{
	private final static String TAG = "JoyBannerAdAmazon";
	
	private RelativeLayout mFinalLayout = null;
	private AdLayout adView;
	private String mAmazonId = null;
	private Drawable mDrawable = null;
	private ImageButton mCloseBtn = null;
	private Activity mActivity = null;
	/**
	 * Size level passed to JoyAdUtils.GetPicFromFile when initBannerAd loads close.png.
	 */
	private int mAdmobCloseSizeLevel = 2;
	JoyBannerAdPosition mPosition = null;
	/**
	 * Set once the banner's first ad has loaded, cleared by releaseBannerAd. Before that, a show
	 * request is only recorded as pending.
	 */
	private boolean mRequestDone = false;
	/**
	 * Pending-show flag. setShow(true) sets it when no ad has loaded yet, and releaseBannerAd sets
	 * it too. While it is set, initBannerAd rebuilds even for the same type and position, and
	 * onAdLoaded clears it once it has shown the banner.
	 */
	private boolean mHaveShowBanner = false;
	/**
	 * True from showBannerAd until closeBannerAd. It gates both the show carried out in onAdLoaded
	 * and the reshow when the close-button countdown ends.
	 */
	private boolean mCanShow = false;
	private boolean mLoadTime = false;
	
	private WindowManager windowManager = null;
    private WindowManager.LayoutParams wmParams = null;
    private	Timer timer = null;
    private JoyBannerAdAdmob mAdmobBanner = null;
    private JoyBannerAdMmedia mMmediaBanner = null;
    /**
     * Compared with the trimmed bannerType in initBannerAd to decide whether to rebuild.
     */
    private String mBannerType = "start";
    private boolean mOneTime = false;
    
    /**
     * Screen size in pixels, stored by initBannerAd before it calls initUi.
     */
    int mScreenWidth=0;
	int mScreenHeight=0;
    
	private void initUi()
	{				        
		Drawable drawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png");
		mCloseBtn = new ImageButton(mActivity);
		mCloseBtn.setBackgroundDrawable(drawable);
		mCloseBtn.setOnClickListener(new View.OnClickListener() 
		{    
			@Override
			public void onClick(View v)
			{
				// Hides the banner at once and starts a 30-second countdown to show it again.
				setShow(false);
				StartReviewTimer();
			}
		});
		mCloseBtn.setVisibility(View.GONE);
		
		AdRegistration.enableLogging(mActivity, true);
		AdRegistration.enableTesting(mActivity, true);
        // mAmazonId is never empty here, because initBannerAd calls initUi only when the id is
        // non-empty.
        AdRegistration.setAppKey(mActivity,mAmazonId);
        adView= new AdLayout(mActivity, AdLayout.AdSize.AD_SIZE_320x50);
        adView.setListener(new AdListener()
        {
			@Override
			public void onAdCollapsed(AdLayout arg0) {
				Log.e(TAG, "onAdCollapsed");
			}
			@Override
			public void onAdExpanded(AdLayout arg0) {
				Log.e(TAG, "onAdExpanded");
			}
			@Override
			public void onAdFailedToLoad(AdLayout arg0, AdError arg1) {
				Log.e(TAG, "onAdFailedToLoad");
			}
			@Override
			public void onAdLoaded(AdLayout arg0, AdProperties arg1) {
				Log.e(TAG, "onAdLoaded");
				mRequestDone = true;
				// A show requested before the load finished is carried out now, unless
				// closeBannerAd has cleared mCanShow since, then the pending flag is cleared.
				if( mHaveShowBanner && mCanShow )
				{
					showBannerAd();
					mHaveShowBanner = false;
				}
			}
  		});
        
        DisplayMetrics dm = new DisplayMetrics();
    	mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        Log.e(TAG, "Width : "+dm.widthPixels+"Height : "+dm.heightPixels);
        
        // Maps the nine positions to window gravity; any value not listed falls back to left-top.
        int gravity = 0;
        switch(mPosition)
        {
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
        		gravity = Gravity.LEFT | Gravity.TOP;
        }
        
        windowManager = (WindowManager)mActivity.getSystemService(Context.WINDOW_SERVICE);    
		wmParams = new WindowManager.LayoutParams();        
        
        wmParams.type = LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888; 
        // FLAG_NOT_FOCUSABLE leaves key input with the activity window beneath the banner.
        wmParams.flags =  LayoutParams.FLAG_NOT_FOCUSABLE;         
        
        // Takes the shorter screen side and snaps some ranges: 552–639 becomes 320, 640–720
        // becomes 640 and 721–740 becomes 430. For example, a 1280x720 screen gives 720 and then
        // 640.
        int bannerWidth=0;
        
        if(mScreenWidth > mScreenHeight)
		{
			bannerWidth = mScreenHeight;
		}
		else
		{
			 bannerWidth=mScreenWidth;
		}
        if(bannerWidth >= 552 && bannerWidth < 640 ){
		   
		   bannerWidth=320;
		}
        if(bannerWidth >= 640 && bannerWidth <= 720 )
        {
            bannerWidth=640;
         }
        if(bannerWidth >720 && bannerWidth <=740)         
        {
            bannerWidth=430;
        }
          
        wmParams.width = LayoutParams.WRAP_CONTENT;  
        wmParams.height = LayoutParams.WRAP_CONTENT; 
         
        RelativeLayout.LayoutParams lp = null;
        DisplayMetrics dd = mActivity.getResources().getDisplayMetrics();
        final float scale = dd.density;
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   
        final Display homeDisplay = mActivity.getWindowManager().getDefaultDisplay();
        int closeBtnWidth = mCloseBtn.getBackground().getIntrinsicWidth();
		int closeBtnHeight = mCloseBtn.getBackground().getIntrinsicHeight();
		int windowWidth = homeDisplay.getWidth();
		int windowHeight = homeDisplay.getHeight();
		Log.e(TAG, "Window Width : "+windowWidth+"Height : "+windowHeight);
		// The close button takes the size of the drawable loaded in initUi and is pinned to the
		// top-right corner. Because it is added after the ad view, it is drawn on top of it.
		lp.width = drawable.getMinimumWidth();
		lp.height = drawable.getMinimumHeight();
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);	
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
        
        mLayout = new RelativeLayout(mActivity);
        mLayout.removeAllViewsInLayout();
		mLayout.addView(adView);
		mLayout.addView(mCloseBtn, lp);
        // The load starts before the layout is attached, and the ad view is then hidden. Nothing
        // shows until setShow(true) runs after onAdLoaded has set mRequestDone.
        adView.loadAd(new AdTargetingOptions());
        wmParams.gravity = gravity;
        windowManager.addView(mLayout, wmParams);
        
        adView.setVisibility(View.GONE);
	}
	
	private RelativeLayout mLayout = null;
	
	/**
	 * Requests a fresh ad with default targeting each time run is called.
	 */
	public class TimerTaskTest extends TimerTask
	{
		@Override
		public void run()
		{
			adView.loadAd(new AdTargetingOptions());
		}
	}
	
	/**
	 * Counts down 30 seconds, ignoring the ticks. At the end it shows the banner again only if
	 * closeBannerAd has not cleared mCanShow in the meantime. Each call starts its own countdown.
	 */
	public void StartReviewTimer()
	{
		CountDownTimer timer = new CountDownTimer(30000, 1000)
		{
			@Override
			public void onTick(long millisUntilFinished) 
			{
			}
			@Override
			public void onFinish()
			{
				if( mCanShow )
				{
					setShow(true);
				}
			}
		};
		timer.start();
	}

	
	@Override
	public void closeBannerAd()
	{
		Log.e(TAG, "closeBannerAd");
		// Clearing mCanShow first stops a later onAdLoaded or close-button countdown from showing
		// the banner again.
		this.mCanShow = false;
		this.setShow(false);
	}
	
	@Override
	public boolean getShowState()
	{
		return false;
	}
	
	@Override
	public void initBannerAd(Activity activity,
		JoyBannerAdPosition pos, String bannerType)
	{
		// Rebuilds only when type or position differ from the last call, or a show is pending or a
		// release happened. mPosition is null until the first call, so that call always builds.
		if( !bannerType.trim().equals( mBannerType )
				|| !pos.equals(mPosition ) 
				|| mHaveShowBanner )
		{
			// Tears down the previous window and layout before the fields below are overwritten
			// with the new activity and position.
			releaseBannerAd();
	        mActivity = activity;
	        mPosition = pos;
	        mBannerType = bannerType;
	         
	        DisplayMetrics dm = new DisplayMetrics();
	    	mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    	
	    	mScreenWidth = dm.widthPixels;
	    	mScreenHeight = dm.heightPixels;
	        
			// Prefers the id stored in JoyAdPriorityPref; a null or empty value falls back to
			// JoyAdProperty.
			String appid = JoyAdPriorityPref.getId("amazon_appid");
			if( appid != null && !appid.equals("") )
			{
				mAmazonId = appid;
			}else
			{
				mAmazonId = JoyAdProperty.get("amazon_appid");
			}
			mDrawable = JoyAdUtils.GetPicFromFile(mActivity, "close.png", mAdmobCloseSizeLevel);
			mCloseBtn = new ImageButton(mActivity);
			mCloseBtn.setBackgroundDrawable(mDrawable);		
			
			mCloseBtn.setOnClickListener(new View.OnClickListener() 
			{    
				@Override
				public void onClick(View v)
				{
					setShow(false);
					StartReviewTimer();
				}
			});
			
			mCloseBtn.setVisibility(View.GONE);
			
			// Without an app id no ad view is built. On a first call adView stays null, so setShow
			// changes nothing.
			if( mAmazonId != null && !mAmazonId.equals("") )
			{
				initUi();
			}
		}
	}
		
	@Override
	public void releaseBannerAd()
	{
		try
		{
			Log.e(TAG, "releaseBannerAd()");
			// Nothing has been built yet, so there is nothing to remove.
			if(adView == null)
				return;
			setShow(false);
			// Leaves a pending show so that the next initBannerAd rebuilds even when type and
			// position are unchanged.
			mHaveShowBanner = true;
			
			if( timer != null )
			{
				timer.cancel();
			}
			
			if( windowManager != null && !windowManager.equals("") )
			{
				windowManager.removeView(mLayout);
			}
			
			if( mFinalLayout != null )
			{
				mFinalLayout.removeAllViews();
			}
			adView.removeAllViewsInLayout();
			// A rebuilt ad view must finish a new load before setShow(true) makes it visible.
			mRequestDone = false;
		}
		catch(Exception e){}
	}
	
	public void setShow(boolean doShow)
	{
		// The lock covers only posting the runnable; the visibility changes run later on the UI
		// thread.
		synchronized(this)
		{
			if( doShow )
			{
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if( adView != null )
						{
							// Before the first load, the request is only recorded; onAdLoaded
							// carries it out if mCanShow still holds.
							if( mRequestDone)
							{
								adView.setVisibility(View.VISIBLE);
								mCloseBtn.setVisibility(View.VISIBLE);
								
								if( mLayout != null )
								{
									mLayout.setVisibility(View.VISIBLE);
								}
							}else
							{
								mHaveShowBanner = true;
							}
						}
					}
				});
			}else
			{
				// Hiding does not depend on load state. It hides the ad, the button and the layout
				// whenever an ad view exists.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if( adView != null )
						{
							adView.setVisibility(View.GONE);
							mCloseBtn.setVisibility(View.GONE);
							
							if( mCloseBtn != null )
							{
								mCloseBtn.setVisibility(View.GONE);
							}
							if( mLayout != null )
							{
								mLayout.setVisibility(View.GONE);
							}
							if( mFinalLayout != null )
							{
								mFinalLayout.setVisibility(View.GONE);
							}
						}
					}
				});
			}
		}
	}
		
	@Override
	public void showBannerAd()
	{
		Log.e(TAG, "showBannerAd");
		// mCanShow is set before setShow, so a show left pending until onAdLoaded passes that
		// callback's check.
		mCanShow = true;
		setShow(true);
	}
	
}
