/*
 * Wraps a cn.domob interstitial as JoyAdType.domob. initAd checks six permissions and resolves the
 * app id from JoyAdPriorityPref or the config map. On the UI thread it builds a "300x250"
 * interstitial, attaches a listener, starts the first load and reports success. showAd shows at
 * once when an ad is ready; otherwise it sets mHasTask and reloads, and the listener's ready
 * callback shows the ad when that load finishes. Dismissing an ad starts the next load, so an ad
 * is usually preloaded.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobInterstitialAd;
import cn.domob.android.ads.DomobInterstitialAdListener;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdDomob extends JoyAdAdapter {
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}
	@Override
	public boolean initAd() {
		try{
			// Every one of the six permissions must be declared; missing any returns false after
			// reporting init failure.
			if (!(mPermissions.contains("android.permission.INTERNET")
					&&mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
					&&mPermissions.contains("android.permission.GET_TASKS")&&mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
					&&mPermissions.contains("android.permission.ACCESS_COARSE_LOCATION")&&mPermissions.contains("android.permission.ACCESS_WIFI_STATE"))){
				Log.e(TAG,"Domob not support! \r\n"
						  + "Did you forgot to add permissions for Domob? \r\n"
						  + "Required permissions :\r\n"
						  + "android.permission.INTERNET\r\n"
						  + "android.permission.ACCESS_NETWORK_STATE\r\n"
						  + "android.permission.GET_TASKS\r\n"
						  + "android.permission.WRITE_EXTERNAL_STORAGE\r\n"
						  + "android.permission.ACCESS_COARSE_LOCATION\r\n"
						  + "android.permission.ACCESS_WIFI_STATE\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}
			// A non-empty id under "domob_appid" takes precedence; otherwise the config entry for
			// this type supplies it.
			String appid=JoyAdPriorityPref.getId("domob_appid");
			if(appid!=null&&!appid.equals("")){
				mAppId=appid;
			}else{
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
				}
				else{
					Log.e(TAG,"AppId  not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					// Failure is reported, yet true is returned as on the other non-permission
					// paths.
					return true;
				}
			}
			if (mAppId==null||mAppId.trim().equals("")){
				Log.e(TAG,"AppId is null. Please check it.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else if(Class.forName("cn.domob.android.ads.DomobInterstitialAd")==null){
				Log.e(TAG,"Domob sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				if(mActivity!=null){	
					mActivity.runOnUiThread(new Runnable()  {
					    public void run()   {
					    	// Built on the UI thread; until this runs, mInterstitialAd stays null
					    	// and showAd returns without doing anything.
					    	mInterstitialAd = new DomobInterstitialAd(mActivity, mAppId, "300x250");
							mInterstitialAd.setInterstitialAdListener(new DomobInterstitialAdListener() {
							public void onInterstitialAdDismiss() {
								// Reloading on dismiss keeps an ad ready, so the next showAd
								// usually takes the immediate path.
								mInterstitialAd.loadInterstitialAd();
								Log.i("DomobSDKDemo", "onInterstitialAdDismiss");
							 }
							public void onInterstitialAdFailed(DomobAdManager.ErrorCode error) {
								Log.i("DomobSDKDemo", "onInterstitialAdFailed");
							 }
							public void onInterstitialAdLeaveApplication() {
								Log.i("DomobSDKDemo", "onInterstitialAdLeaveApplication");
							 }
							public void onInterstitialAdPresent() {
								Log.i("DomobSDKDemo", "onInterstitialAdPresent");
							 }
							public void onInterstitialAdReady() {
						    	Log.i("DomobSDKDemo","onAdReady");
						    	// show a pending request as soon as the ad is loaded
						    	if(mHasTask){
						    		mInterstitialAd.showInterstitialAd(mActivity);
						    		// Clearing the flag stops later ready events from showing an
						    		// ad nobody asked for. For example, showAd while not ready
						    		// sets mHasTask and loads; on ready the ad is shown and the
						    		// flag cleared. After dismiss, the reload's ready event then
						    		// shows nothing.
						    		mHasTask=false;
					    		}
							  }
							public void onLandingPageClose() {
								Log.i("DomobSDKDemo", "onLandingPageClose");
							}
							public void onLandingPageOpen() {
								Log.i("DomobSDKDemo", "onLandingPageOpen");
							}
					    	});
							// The first load starts only after the listener is attached, so its
							// ready callback is always delivered to the handler above.
							mInterstitialAd.loadInterstitialAd();	
							// Success is reported from the UI thread after construction, not when
							// initAd returns.
							adResult(mLocalType, JoyAdRcdType.init, true);
				    	}
					});
				} else{
					Log.e(TAG,"Activity null!");
					adResult(mLocalType, JoyAdRcdType.init, false);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "Demob init exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);
		}
		return true;
	}

	@Override
	public void showAd() {	  
		// Nothing to show until initAd's UI-thread part has built the ad.
		if (mInterstitialAd == null) {
			return;
		}
	        if (mInterstitialAd.isInterstitialAdReady()) {
	        	mInterstitialAd.showInterstitialAd(mActivity);
			  } else {
			    Log.i("DomobSDKDemo", "Interstitial Ad is not ready");
			    // The flag is set before loading so that the ready callback for this load sees the
			    // pending request.
			    mHasTask=true;
			    mInterstitialAd.loadInterstitialAd();
			  }
			}
	@Override
	public void showOtherGameAd() {}
	@Override
	public void releaseAd(){}
	@Override
	public void resumeAd(Activity activity){}
	
	private static final String TAG="JoyAdDomob";
	private final JoyAdType mLocalType=JoyAdType.domob;
	private JoyAdCfgElement mCfg=null;
	private String mAppId=null;
    private DomobInterstitialAd mInterstitialAd=null;
	/**
	 * Set by showAd and cleared by the ready callback; it records one pending show request at a
	 * time.
	 */
	private boolean mHasTask=false;
}
