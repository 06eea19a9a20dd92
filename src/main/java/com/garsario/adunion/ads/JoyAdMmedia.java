/*
 * Wraps the Millennial Media SDK as one ad adapter. initAd only checks permissions, resolves an
 * app id from the stored preference or the config map, confirms the SDK class loads and reports
 * the result. No SDK object is built during init. Each showAd builds an interstitial with that app
 * id, fetches it and displays it from the request callback once loading completes.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdRspHandler;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.RequestListener;

public class JoyAdMmedia extends JoyAdAdapter {
	private static final String TAG = "JoyAdMmedia";
	private final JoyAdType mLocalType = JoyAdType.millennialmedia;	
	private boolean mInitilizing = false;
	private JoyAdCfgElement mCfg = null;
	private String				mAppId = null;
	/**
	 * Replaced by a new instance on every showAd call and read again inside the request listener
	 * when the fetch completes.
	 */
	private MMInterstitial      fetchAvailableDisplayInterstitial;
	
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {
		try {
			mInitilizing = true;
			// Only this check makes initAd return false; later failures go through adResult or
			// checkAdSupport while the method returns true.
			if (!mPermissions.contains("android.permission.INTERNET")	 		|| 
				!mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")   	|| 
				!mPermissions.contains("android.permission.READ_PHONE_STATE") 		|| 
				!mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")) 	{
				Log.e(TAG, "Millennialmedia not support! \r\n" +
						   "Did you forgot to add permissions for Millennialmedia? \r\n" +
						   "Required permissions :\r\n" +
						   "android.permission.INTERNET\r\n" + 
					       "android.permission.WRITE_EXTERNAL_STORAGE\r\n" + 
					       "android.permission.READ_PHONE_STATE\r\n" + 
						   "android.permission.ACCESS_NETWORK_STATE\r\n"); 
				adResult(mLocalType, JoyAdRcdType.init, false);			
				return false;
			}
			// A non-empty preference id takes precedence; otherwise the config entry supplies it,
			// and with neither, init reports failure but returns true.
			String id = JoyAdPriorityPref.getId("millennialmedia_appid");
			if(id != null && !id.equals("")){
				mAppId = id;
			}else{
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					mAppId = mCfg.getAppId();
				}else{
					Log.e(TAG, "Id not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					return true;
				}
			}
			if(mAppId == null || mAppId.trim().equals("")){					
				Log.e(TAG, "No app config param!\r\n" );
			    adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				// A missing class makes Class.forName throw into the catch block; this branch
				// reports through JoyAdRspHandler.checkAdSupport rather than adResult.
				if (Class.forName("com.millennialmedia.android.MMAdView") == null) {
					Log.e(TAG, "MMAdView sdk not found!");
					JoyAdRspHandler.checkAdSupport(mLocalType, false);			
				}else{
					// Success is reported on the UI thread without creating any SDK object, so an
					// app id that fails only at fetch time is not caught here.
					if (mActivity != null){	
						mActivity.runOnUiThread(new Runnable() {
							public void run() {				
								adResult(mLocalType, JoyAdRcdType.init, true);						
							}									
						});
					}
					else {
						Log.e(TAG, "App id or app key empty!\r\nDid you forgot to config appid ?\r\n" );
						adResult(mLocalType, JoyAdRcdType.init, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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
		// Uses mAppId exactly as initAd resolved it; showAd does not check whether init succeeded.
		fetchAvailableDisplayInterstitial = new MMInterstitial(mActivity);           
		fetchAvailableDisplayInterstitial.setApid(mAppId);                          
		fetchAvailableDisplayInterstitial.setListener(new RequestListener() {       
		@Override                               
		public void requestCompleted(MMAd ad) { 
			fetchAvailableDisplayInterstitial.display();
		}                                       
		 // Failed requests, caching and overlay launches are ignored, so a failed fetch shows
		 // nothing and reports nothing.
		 @Override                              
		 public void requestFailed(MMAd ad,     
		 MMException exception) { }             

		 @Override                               
		  public void MMAdRequestIsCaching(MMAd ad) { }   
		 
		 @Override                               
		  public void MMAdOverlayLaunched(MMAd ad) { }      
		}); 
		fetchAvailableDisplayInterstitial.fetch();
	}

	@Override
	public void showOtherGameAd() {
	}
}
