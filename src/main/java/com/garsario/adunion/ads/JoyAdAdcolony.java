/*
 * Adapter that readies AdColony video ads. initAd checks four manifest permissions, takes the app
 * id and zone id from JoyAdPriorityPref or else from the shared mConfigs, and loads the SDK class.
 * It then sets the ready flag on the UI thread. showAd acts only once that flag is set: it
 * configures AdColony with both ids and plays a video, with this object as the listener. Every
 * outcome of initAd is reported through adResult.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.jirbo.adcolony.AdColonyVideoListener;
import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;

public class JoyAdAdcolony extends JoyAdAdapter implements AdColonyVideoListener {
	private static final String TAG = "JoyAdAdcolony";
	private final JoyAdType mLocalType = JoyAdType.adcolony;
	
	private JoyAdCfgElement mCfg = null;

	/**
	 * Set only inside the UI-thread runnable in initAd, so showAd does nothing until that runnable
	 * has run.
	 */
	private boolean ifShow = false;

	private String mAppId = null;
	private String mZoneId = null;
	
	@Override
	public boolean initAd() {
		// Returns false only when a permission is missing; all other failures report false through
		// adResult but still return true.
		try {
			if (!mPermissions.contains("android.permission.INTERNET") 
					|| !mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
					|| !mPermissions.contains("android.permission.GET_TASKS")
					|| !mPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
				Log.e(TAG, 
							"AdColony not support! \r\nDid you forgot to add permissions for AdColony? \r\nRequired permissions :\r\n" 
							+ "android.permission.INTERNET\r\n" 
							+ "android.permission.ACCESS_NETWORK_STATE\r\n"
							+ "android.permission.GET_TASKS\r\n"
							+ "android.permission.WRITE_EXTERNAL_STORAGE\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);

				return false;
			}

			String appId = JoyAdPriorityPref.getId(JoyAdType.adcolony.toString() + "_appid");
			String zoneId = JoyAdPriorityPref.getId(JoyAdType.adcolony.toString() + "_zoneid");
			
			// The preference ids are used only as a pair. If, say, the app id is stored but the
			// zone id is empty, both ids come from mConfigs instead.
			if(appId == null || appId.equals("") || zoneId == null || zoneId.equals("")){
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					
					mAppId = mCfg.getAppId();
					mZoneId = mCfg.getZoneId();
				}else {
					Log.e(TAG, "AppId or ZoneId not found. Please add in web or default.properties.\r\n");
					
					adResult(mLocalType, JoyAdRcdType.init, false);
					return true;
				}
			}else {
				mAppId = appId;
				mZoneId = zoneId;
			}
			
			// The trim check also rejects whitespace-only values loaded from properties.
			if (mAppId == null || mAppId.trim().equals("") || mZoneId == null || mZoneId.trim().equals("")) {
				Log.e(TAG, "AppId or ZoneId is null. Please check it.\r\n");

				adResult(mLocalType, JoyAdRcdType.init, false);

			} else {
				// A missing SDK class makes Class.forName throw, and the catch reports that as an
				// init failure.
				Class adcolony = Class.forName("com.jirbo.adcolony.AdColony");

				if (adcolony == null) {
					Log.e(TAG, "AdColony sdk not found!");

					adResult(mLocalType, JoyAdRcdType.init, false);
				} else {
					if(mActivity != null){
						// Called off the UI thread, success is reported later, after initAd has
						// returned true; called on the UI thread, it runs at once.
						mActivity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								ifShow = true;

								adResult(mLocalType, JoyAdRcdType.init, true);
							}
						});
					}else {
						Log.e(TAG, "Activity null!");
						
						adResult(mLocalType, JoyAdRcdType.init, false);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			Log.e(TAG, "AdColony init exception!");

			adResult(mLocalType, JoyAdRcdType.init, false);
		}
		
		return true;
	}

	public void onAdColonyVideoFinished() {
	    final Toast t = Toast.makeText(mActivity, "Video Finished", Toast.LENGTH_SHORT);
	    t.show();
	}
	
	public void onAdColonyVideoStarted() {
	}

	@Override
	public void releaseAd() {
	}

	@Override
	public void resumeAd(Activity activity) {
	}

	@Override
	public void showAd() {
		if(ifShow){
			// AdColony is configured again on every showAd, with version "1.0" and the two
			// resolved ids.
			AdColony.configure(mActivity, "1.0", new String[]{mAppId, mZoneId});
			
			AdColonyVideoAd ad = new AdColonyVideoAd();
			ad.show(this);
		}
	}

	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public void showOtherGameAd() {
	}
}
