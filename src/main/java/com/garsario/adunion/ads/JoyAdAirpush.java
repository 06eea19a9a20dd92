/*
 * Integrates the Airpush smart-wall ad as JoyAdType.airpush. initAd checks three permissions and
 * reads the app id and API key from the application's manifest meta-data. It reports the result
 * through adResult without creating any SDK object. showAd creates the Airpush instance on the UI
 * thread the first time and reuses it afterwards, starting a smart wall on each call.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.airpush.android.Airpush;
import com.garsario.adunion.mix.JoyAdCfgElement;

public class JoyAdAirpush extends JoyAdAdapter {
	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}
	@Override
	public boolean initAd() {
		try{
			if (!(mPermissions.contains("android.permission.INTERNET")
					&&mPermissions.contains("android.permission.ACCESS_NETWORK_STATE")
			        &&mPermissions.contains("android.permission.READ_PHONE_STATE"))){
				Log.e(TAG,"Airpush not support! \r\n"
						  + "Did you forgot to add permissions for Airpush? \r\n"
						  + "Required permissions :\r\n"
						  + "android.permission.INTERNET\r\n"
						  + "android.permission.ACCESS_NETWORK_STATE\r\n"
						  + "android.permission.READ_PHONE_STATE\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
				return false;
			}
			// If the meta-data bundle or either key is absent, the toString calls throw, and the
			// catch block reports init failure.
			Bundle bundle=mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			_appId=bundle.get("com.airpush.android.APPID").toString();
			_appKey=bundle.get("com.airpush.android.APIKEY").toString();
			if (_appId==null||_appId.trim().equals("")
					||_appKey==null||_appKey.trim().equals("")){
				Log.e(TAG,"AppId or ApiKey not found in Manifest. Please add.\r\n");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else if(Class.forName("com.airpush.android.Airpush")==null){
				Log.e(TAG,"Airpush sdk not found!");
				adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				if(mActivity!=null){	
					// Success here only records that ids and the activity are present; the Airpush
					// object itself is created by the first showAd.
					adResult(mLocalType, JoyAdRcdType.init, true);
				} else{
					Log.e(TAG,"Activity null!");
					adResult(mLocalType, JoyAdRcdType.init, false);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "Airpush init exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);
		}
		// As with the other adapters, true is returned after any reported failure other than
		// missing permissions.
		return true;
	}

	@Override
	public void showAd() {
		showProgressBar(7);
			// SDK objects are created and used on the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Created lazily with a null second argument and kept in mAirpush, so later
					// calls reuse one instance.
					if (mAirpush == null){
					mAirpush = new Airpush(mActivity, null);
					}
					mAirpush.startSmartWallAd();
					Log.e(TAG,"airpush end");
		}
	});
			}
	@Override
	public void showOtherGameAd() {}
	@Override
	public void releaseAd(){}
	@Override
	public void resumeAd(Activity activity){}
	
	private static final String TAG="JoyAdAirpush";
	private final JoyAdType mLocalType=JoyAdType.airpush;
	private JoyAdCfgElement mCfg=null;
	private Airpush mAirpush;
	private String _appId=null;
	private String _appKey=null;

}
