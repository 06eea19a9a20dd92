/*
 * Wraps a com.google.ads interstitial as the adunion ad type JoyAdType.admob. initAd checks
 * permissions and resolves the app id from JoyAdPriorityPref or the per-type config map. It then
 * builds the InterstitialAd on the UI thread and reports each outcome through adResult. showAd
 * depends on that UI-thread step having run: it installs a listener and starts a load. The
 * listener shows the ad when it arrives, or hands over to JoyAdOtherAds when the load fails, with
 * mIfShow shared between showAd and that callback.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdAdmob extends JoyAdAdapter {
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {
		// Only the permission check returns false; every other path, success or failure, returns
		// true and reports the real outcome through adResult with JoyAdRcdType.init.
		try{
			if (!(mPermissions.contains("android.permission.INTERNET")
					&&mPermissions.contains("android.permission.ACCESS_NETWORK_STATE"))){
				Log.e(TAG,"Admob not support! \r\n"
						  + "Did you forgot to add permissions for Admob? \r\n"
						  + "Required permissions :\r\n"
						  + "android.permission.INTERNET\r\n"
						  + "android.permission.ACCESS_NETWORK_STATE\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}
			// A non-empty id stored under "admob_appid" wins over the config map; a null or empty
			// one falls through to mConfigs.
			String appid=JoyAdPriorityPref.getId("admob_appid");
			if(appid!=null&&!appid.equals("")){
				mAppId=appid;
			}else{
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
				}
				else{
					Log.e(TAG,"AppId not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					// With no config entry the failure is reported but true is still returned,
					// unlike the permission case.
					return true;
				}
			}
			// Trimming makes a whitespace-only id count as missing, which is reported as init
			// failure.
			if (mAppId==null||mAppId.trim().equals("")){
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else if(Class.forName("com.google.ads.InterstitialAd")==null){
				Log.e(TAG,"Admob SDK not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				if(mActivity!=null){
					// Construction runs later on the UI thread, so success is reported only once
					// it has run; a showAd call before then finds interstitial null and returns.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							interstitial = new InterstitialAd(mActivity, mAppId);
							adResult(mLocalType, JoyAdRcdType.init, true);
						}
					});
				}
				else{
					Log.e(TAG,"mActivity is null!");
					adResult(mLocalType, JoyAdRcdType.init, false);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "Admob init exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);
		}
		return true;
	}

	@Override
	public void showAd() {
		// Nothing to show until initAd's UI-thread part has built the ad.
		if (interstitial == null) {
			return;
		}
		// Marks a pending show request that the failure callback consumes.
		mIfShow=true;
		interstitial.setAdListener(new AdListener() {			
			@Override
			public void onReceiveAd(Ad ad) {
				Log.e(TAG, "onReceiveAd");
				// The ad is shown only once it has loaded, so showAd returns before anything
				// appears.
				interstitial.show();
			}			
			@Override
			public void onPresentScreen(Ad ad) {
				Log.e(TAG, "onPresentScreen");
			}
			
			@Override
			public void onLeaveApplication(Ad ad) {

				Log.e(TAG, "onLeaveApplication");
			}
			
			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode code) {
				Log.e(TAG, "onFailedToReceiveAd");
				// fall back to the other ad networks once per show request
				if(!mFirstTime){
					if(mIfShow){
						// The other networks are initialised before showCbAd(true), and mIfShow is
						// then cleared so repeated failures for the same request do not start them
						// again.
						JoyAdOtherAds.GetInstance().initAd();
						JoyAdOtherAds.GetInstance().showCbAd(true);
						mIfShow=false;
					}
				}
				Log.e(TAG, "show other c");
			}
			
			@Override
			public void onDismissScreen(Ad ad) {
				Log.e(TAG, "onDismissScreen");
			}
		});
		// Each call builds a new request and starts a new load on the same interstitial.
		adRequest = new AdRequest();
		interstitial.loadAd(adRequest);
	}


	@Override
	public void showOtherGameAd() {}
	@Override
	public void releaseAd(){}
	@Override
	public void resumeAd(Activity activity){}
	
	private static final String TAG="JoyAdAdmob";
	/**
	 * Fixed type returned by getTypeId and passed to every adResult call.
	 */
	private final JoyAdType mLocalType=JoyAdType.admob;
	private JoyAdCfgElement mCfg=null;
	private String mAppId=null;
	
	private com.google.ads.InterstitialAd interstitial = null;
	private com.google.ads.AdRequest adRequest = null;
	
	private boolean mHaveShow=false;
	private JoyAdChartboost mChartboost=null;
	private boolean mFirstTime=false;
	private boolean mIfShow=false;
}
