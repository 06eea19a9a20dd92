/*
 * Integrates Flurry fullscreen ads as JoyAdType.flurryagent. The class is also the
 * FlurryAdListener, so it is both the ad source and the target of the SDK callbacks. initAd checks
 * four permissions and resolves an app id and ad space together. It then opens a Flurry session,
 * creates a FrameLayout container, fetches a fullscreen ad into it and registers itself as
 * listener. showAd fetches again and displays into the same container, and releaseAd ends the
 * session opened in initAd. The callbacks only log, and shouldDisplayAd lets every ad through.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdFlurryAgent extends JoyAdAdapter implements FlurryAdListener{
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}
	@Override
	public boolean initAd() {
		try{
			mIsIniting=true;
			if (!(mPermissions.contains("android.permission.INTERNET")&&mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
					&&mPermissions.contains("android.permission.READ_PHONE_STATE")&&mPermissions.contains("android.permission.ACCESS_NETWORK_STATE"))){
				Log.e(TAG,"FlurryAgent not support! \r\n"
						  + "Did you forgot to add permissions for FlurryAgent? \r\n"
						  + "Required permissions :\r\n"
						  + "android.permission.INTERNET\r\n"
						  +"android.permission.READ_PHONE_STATE\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}
			String appid=JoyAdPriorityPref.getId("flurryagent_appid");
			String adspace=JoyAdPriorityPref.getId("flurryagent_adspace");
			// Both values must be non-empty in the preferences; if either is missing, both come
			// from the config entry, so a preference id is never paired with a config ad space.
			if(appid!=null&&!appid.equals("")&&adspace!=null&&!adspace.equals("")){
				mAppId=appid;
				mAdSpace=adspace;
			}else{
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
					mAdSpace = mCfg.getAdspace();
				}
				else{
					Log.e(TAG,"Id not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					// Failure is reported but true is returned, matching the other adapters.
					return true;
				}
			}
			// A missing or blank app id or ad space reports init failure without starting a
			// session.
			if (mAppId==null||mAppId.trim().equals("")||mAdSpace==null||mAdSpace.trim().equals("")){
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else if(Class.forName("com.flurry.android.FlurryAgent")==null){
				Log.e(TAG,"FlurryAgent sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				if(mActivity!=null){	
					// This container and mAdSpace are what showAd uses, so showAd assumes initAd
					// has reached this branch.
					mFlurryLayout = new FrameLayout(mActivity);
					// The session opened here is closed by releaseAd through onEndSession.
					FlurryAgent.onStartSession(mActivity, mAppId);
					FlurryAds.fetchAd(mActivity,mAdSpace, mFlurryLayout,FlurryAdSize.FULLSCREEN);
					// The listener is registered after the first fetch has been started.
					FlurryAds.setAdListener(this);
					adResult(mLocalType, JoyAdRcdType.init, true);
				} else{
					Log.e(TAG,"Activity null!");
					adResult(mLocalType, JoyAdRcdType.init, false);
				}
			}
		}catch(Exception e){
			Log.e(TAG,"JoyAdFlurryAgentinit exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);
		}
	   return true;
	}

	@Override
	public void showAd() {
		// Each show triggers a new fetch and then a display into the same space and container.
		FlurryAds.fetchAd(mActivity,mAdSpace, mFlurryLayout,FlurryAdSize.FULLSCREEN);
		FlurryAds.displayAd(mActivity,mAdSpace, mFlurryLayout);  
	}	

	@Override
	public void showOtherGameAd() {
		Log.e(TAG,"showOtherGameAd");	
	}
	
	@Override
	public void releaseAd(){
		// Pairs with onStartSession in initAd, using the same activity.
		FlurryAgent.onEndSession(mActivity);
	}
	@Override
	public void resumeAd(Activity activity){}

	private static final String TAG="JoyAdFlurryAgent";
	private final JoyAdType mLocalType=JoyAdType.flurryagent;
	private JoyAdCfgElement mCfg=null;
	private boolean mIsIniting=false;
	private FlurryAgent mFlurryAgent;
	private String mAppId=null;
	private String mAdSpace=null;
	private FrameLayout mFlurryLayout = null; 

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType adType) {
		Log.e(TAG,"shouldDisplayAd");	
		return true;
	}
	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Log.e(TAG,"spaceDidFailToReceiveAd");	
	}
	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.e(TAG,"spaceDidReceiveAd");	
	}
	@Override
	public void onApplicationExit(String adSpace) {
		Log.e(TAG,"onApplicationExit");	
	}
	@Override
	public void onRenderFailed(String adSpace) {
		Log.e(TAG,"onRenderFailed");	
	}
	@Override
	public void onAdClicked(String adSpace) {
		Log.e(TAG,"onAdClicked");	
		
	}
	@Override
	public void onAdOpened(String adSpace) {
		Log.e(TAG,"onAdOpened");	
		
	}
	@Override
	public void onAdClosed(String adSpace) {
		Log.e(TAG,"onAdClosed");	
		
	}
	@Override
	public void onVideoCompleted(String adSpace) {
		Log.e(TAG,"onVideoCompleted");	
		
	}
}
