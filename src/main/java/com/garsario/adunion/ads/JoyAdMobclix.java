/*
 * Wraps the Mobclix SDK as one full-screen ad adapter and is its own listener. initAd checks
 * permissions and resolves an app id from the stored preference or the config map. On the UI
 * thread it then creates the full-screen view, registers this object on it, starts the SDK and
 * reports success. showAd requests an ad. The SDK's onFinishLoad callback then displays it.
 * mIsIniting limits failure logging to loads that end before any completed load.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.mobclix.android.sdk.Mobclix;
import com.mobclix.android.sdk.MobclixFullScreenAdView;
import com.mobclix.android.sdk.MobclixFullScreenAdViewListener;

public class JoyAdMobclix extends JoyAdAdapter implements MobclixFullScreenAdViewListener {
	private static final String TAG = "JoyAdMobclix";
	private MobclixFullScreenAdView mMobclix = null;
	private final JoyAdType mLocalType = JoyAdType.mobclix;
	private JoyAdCfgElement mCfg = null;
	/**
	 * Set on each initAd and cleared by the first onFinishLoad or onFailedLoad, so only a failure
	 * before any load has ended is logged.
	 */
	private boolean mIsIniting = false;
	private String				mAppId = null;

	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {
		try {
			mIsIniting = true;
			// Only this check makes initAd return false; later failures are reported through
			// adResult while the method returns true.
			if (!mPermissions.contains("android.permission.INTERNET")	|| 
				!mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")   	|| 
				!mPermissions.contains("android.permission.READ_PHONE_STATE") || 
				!mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")) {
				Log.e(TAG, "Mobclix not support! \r\n" +
						   "Did you forgot to add permissions for Mobclix? \r\n" +
						   "Required permissions :\r\n" +
						   "android.permission.INTERNET\r\n" + 
					       "android.permission.READ_PHONE_STATE\r\n" ); 
				adResult(mLocalType, JoyAdRcdType.init, false);			
				return false;
			}
			
			// A non-empty preference id takes precedence; otherwise the config entry supplies it,
			// and with neither, init reports failure but returns true.
			String id = JoyAdPriorityPref.getId("mobclix_appid");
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
				Log.e(TAG, "ApplicationId not found . Please add.\r\n" );
			    adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				// A missing class makes Class.forName throw into the catch block below, which
				// reports a failed init.
				if (Class.forName("com.mobclix.android.sdk.MobclixFullScreenAdView") == null) {
					Log.e(TAG, "mobclix sdk not found!");
					adResult(mLocalType, JoyAdRcdType.init, false);	
				}else{
					if (mActivity != null){	
						// View creation, listener registration, SDK start and the success report
						// all run in one UI-thread runnable, so mMobclix is already set when
						// success is reported.
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								mMobclix = new MobclixFullScreenAdView(mActivity);
								mMobclix.addMobclixAdViewListener(JoyAdMobclix.this);
								Mobclix.onCreateWithApplicationId(mActivity, mAppId);
								if(mMobclix != null){
									adResult(mLocalType, JoyAdRcdType.init, true);
								}else{
									adResult(mLocalType, JoyAdRcdType.init, false);
								}
							}									
						});
					}
					else {
						Log.e(TAG, "Activity null!" );
						adResult(mLocalType, JoyAdRcdType.init, false);						
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "JoyAdMobclix init exception!" );
			adResult(mLocalType, JoyAdRcdType.init, false);
	    }	
		
        return true;
	}

	@Override
	public void releaseAd() {
		// Only detaches this object as listener; mMobclix stays set and is not destroyed.
		if(mMobclix != null){
			mMobclix.removeMobclixAdViewListener(this);
		}else{
			Log.e(TAG, "mMobclix == NULL");
		}
	}

	@Override
	public void resumeAd(Activity activity) {
	}

	@Override
	public void showAd() {
	   // mMobclix stays null until the UI-thread runnable posted by initAd has run.
	   if(mMobclix != null){
		   // Request and fill an ad on the MobclixFullScreenAdView; onFinishLoad displays it.
		   mMobclix.requestAd();
	   }else{
		   Log.e(TAG, "mMobclix == NULL");
	   }
	}

	@Override
	public void showOtherGameAd() {
	}

	// Mobclix listener interface methods

	@Override
	public void onDismissAd(MobclixFullScreenAdView view) {
	}

	@Override
	public void onFailedLoad(MobclixFullScreenAdView view, int errorCode) { 
		// Once mIsIniting has been cleared, later load failures pass silently.
		if(mIsIniting){
	    	Log.v(TAG, "MobclixFullScreenAdView failed to load with error code: " + errorCode);
            mIsIniting = false;
		}
	}

	/**
	 * Clears the init flag so that later failures are not logged, and displays the ad that showAd
	 * requested now that it has loaded.
	 */
	@Override
	public void onFinishLoad(MobclixFullScreenAdView view) {
		if(mIsIniting){
			mIsIniting = false;
		}
		view.displayRequestedAd();
	}

	@Override
	public void onPresentAd(MobclixFullScreenAdView view) {
	}

	@Override
	public String keywords() {
		// No keywords are passed with the ad request.
		return null;
	}

	@Override
	public String query() {
		// No query is sent with the ad request.
		return null;
	}
	
}
