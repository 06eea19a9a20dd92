/*
 * Wraps the Mojiva MASTAdView SDK as one interstitial adapter. initAd checks permissions and takes
 * an app id and zone id as a pair, from stored preferences or the config map. It parses both ids
 * as integers and builds the interstitial view from them, then reports success on the UI thread.
 * showAd updates and shows that single view.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.MASTAdView.MASTAdView;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdMojiva extends JoyAdAdapter {
	private static final String TAG = "JoyAdMojiva";
	private final JoyAdType mLocalType = JoyAdType.mojiva;
	private JoyAdCfgElement mCfg = null;
	private String	mAppId = null;
	private String  mZoneId = null;
	/**
	 * Numeric forms of mAppId and mZoneId, parsed in initAd and passed to the MASTAdView
	 * constructor.
	 */
	private int 	mAdSite = 0;
	private int 	mInterstitialZone = 0;
	private MASTAdView interstitialView = null;
	
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {
		try {
			// Only this check makes initAd return false; later failures are reported through
			// adResult while the method returns true.
			if (!mPermissions.contains("android.permission.INTERNET")					|| 
				!mPermissions.contains("android.permission.ACCESS_NETWORK_STATE") 		|| 
				!mPermissions.contains("android.permission.GET_TASKS") 					|| 
				!mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")		|| 
				!mPermissions.contains("android.permission.ACCESS_COARSE_LOCATION" )) 	{			
				Log.e(TAG, "Mojiva not support! \r\n" +
						   "Did you forgot to add permissions for Mojiva? \r\n" +
						   "Required permissions :\r\n" +
						   "android.permission.INTERNET\r\n" + 
					       "android.permission.ACCESS_NETWORK_STATE\r\n" + 
					       "android.permission.GET_TASKS\r\n" + 
					       "android.permission.WRITE_EXTERNAL_STORAGE\r\n" + 
					       "android.permission.ACCESS_COARSE_LOCATION\r\n" ); 
				adResult(mLocalType, JoyAdRcdType.init, false);			
				return false;
			}
			
			// Preferences are used only when both ids are non-empty; otherwise both come from the
			// config entry. For example, a stored app id with an empty zone id still takes both
			// from mConfigs.
			String appId = JoyAdPriorityPref.getId("mojiva_appid");
			String zoneId = JoyAdPriorityPref.getId("mojiva_zoneid");
			if(appId != null && !appId.equals("") && (zoneId != null && !zoneId.equals(""))){
				mAppId = appId;
				mZoneId = zoneId;
			}else{
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
					mZoneId = mCfg.getZoneId();
				}else{
					Log.e(TAG, "AppId or ZoneId not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					return true;
				}
			}

			if(mAppId == null || mAppId.trim().equals("") || mZoneId == null || mZoneId.trim().equals("")){					
				Log.e(TAG, "AppId or ZoneId is null. Please check it.\r\n");
			    adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				if (Class.forName("com.MASTAdView.MASTAdView") == null) {
					Log.e(TAG, "Mojiva sdk not found!");
					adResult(mLocalType, JoyAdRcdType.init, false);	
				}else{
					if(mActivity != null){
				    	// parseInt throws NumberFormatException for a non-numeric id such as
				    	// "abc", which the catch reports as a failed init; "1234" becomes site
				    	// 1234.
				    	mAdSite = Integer.parseInt(mAppId);
				    	mInterstitialZone= Integer.parseInt(mZoneId);
				    	// The view is built on the calling thread, not in the runnable; only the
				    	// success report is posted to the UI thread.
				    	interstitialView = new MASTAdView(mActivity, mAdSite, mInterstitialZone);
				    	interstitialView.setShowCloseButtonTime(2);
				    	interstitialView.requestLayout();
				    	mActivity.runOnUiThread(new Runnable() {
							public void run() {		
								adResult(mLocalType, JoyAdRcdType.init, true);												
							}													
						});
					}else{
				        Log.e(TAG, "Activity null!" );
				        adResult(mLocalType, JoyAdRcdType.init, false);
				    }				    				
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Mojiva init exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);
		}	
        return true;
	}

	@Override
	public void releaseAd() {
	}

	@Override
	public void resumeAd(Activity activity) {
	}

	@Override
	public void showAd() {
		// Nothing to show when initAd has not built the view.
		if (interstitialView == null) {
			return;
		}
		// Each call reuses the single view built in initAd, calling update before show.
		interstitialView.update();
		interstitialView.show();
	}

	@Override
	public void showOtherGameAd() {
	}
}
