/*
 * Wraps a Sprinkle ad object for one activity: the constructor resolves an app id and creates the
 * Sprinkle with a listener, and the show and close methods forward banner and full-screen requests
 * to it. GetInstance keeps one shared wrapper, built from the activity passed on the first call,
 * so activities passed on later calls are ignored. When no app id is found the Sprinkle is never
 * created and every request method does nothing.
 */
package com.garsario.adunion.joysprinkle;

import android.app.Activity;
import android.util.Log;

import com.joymeng.sprinkle.Sprinkle;
import com.joymeng.sprinkle.SprinkleListener;
import com.joymeng.sprinkle.SprinklePos;
import com.garsario.adunion.JoyBannerAdPosition;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;

public class JoyAdSprinkleAd {
	private final static String TAG = "JoyAdSprinkleAd";
	private Sprinkle mSprink = null;
	private static JoyAdSprinkleAd mInstance = null;
	private String mAppId = null;
	private SprinklePos sprinklePos = null;
	
	public JoyAdSprinkleAd(Activity activity) {
		Log.e(TAG, "JoyAdSprinkleAd");
		// The id from JoyAdPriorityPref wins; JoyAdProperty is read only when that value is null
		// or empty.
		String strAppid = JoyAdPriorityPref.getId("sprinkle_appid");
		if (strAppid != null && !strAppid.equals("")) {
			mAppId = strAppid;
		} else {
			mAppId = JoyAdProperty.get("sprinkle_appid");
		}
		
		// With no usable id mSprink stays null, and the null checks in the other methods turn them
		// into no-ops.
		if (mAppId != null && !mAppId.equals("")) {
			mSprink = new Sprinkle(activity, mAppId, new JoyAdSprinkleListen());	
		}
	}
	
	public static JoyAdSprinkleAd GetInstance(Activity activity){
		if(mInstance == null){
			mInstance = new JoyAdSprinkleAd(activity);			
		}
		return mInstance;
	}
	
	public void closeBannerAd(){
		if(mSprink != null){
			mSprink.hideBannerAd();
		}
	}
	
	public void initAd(){
		Log.e(TAG,"initAd");
	}
	
	public void showBannerAd(JoyBannerAdPosition pos){
		if(mSprink != null){
			// Each listed JoyBannerAdPosition maps to the SprinklePos of the same name; any other
			// value falls to the default, mid top.
			switch(pos){
			case POS_LEFT_TOP:
				sprinklePos = SprinklePos.POS_LEFT_TOP;
				break;
			case POS_MID_TOP:
				sprinklePos = SprinklePos.POS_MID_TOP;
				break;
			case POS_RIGHT_TOP:
				sprinklePos = SprinklePos.POS_RIGHT_TOP;
				break;
			case POS_LEFT_MID:
				sprinklePos = SprinklePos.POS_LEFT_MID;
				break;
			case POS_MID_MID:
				sprinklePos = SprinklePos.POS_MID_MID;
				break;
			case POS_MID_RIGHT:
				sprinklePos = SprinklePos.POS_MID_RIGHT;
				break;
			case POS_LEFT_BOTTOM:
				sprinklePos = SprinklePos.POS_LEFT_BOTTOM;
				break;
			case POS_MID_BOTTOM:
				sprinklePos = SprinklePos.POS_MID_BOTTOM;
				break;
			case POS_RIGHT_BOTTOM:
				sprinklePos = SprinklePos.POS_RIGHT_BOTTOM;
				break;
			default:
				sprinklePos = SprinklePos.POS_MID_TOP;
				break;
			}
			
			mSprink.startBannerAd(sprinklePos);
		}
	}
	
	public void showFullAd(){
		Log.e(TAG,"showFullAd");
		if(mSprink != null){
			Log.e(TAG,"showFullAd");
			mSprink.startFullScreenAd();
		}
	}
		
	/**
	 * Receives Sprinkle's init, request and show results; each callback only logs, so the result
	 * flags are not acted on.
	 */
	private class JoyAdSprinkleListen implements SprinkleListener {
		@Override
		public void onInitAdResult(boolean result) {
			Log.e(TAG,"onInitAdResult");
		}

		@Override
		public void onRequestAdResult(boolean result) {
			Log.e(TAG,"onRequestAdResult");
		}

		@Override
		public void onShowAdResult(boolean result) {
			Log.e(TAG,"onShowAdResult");
		}
	}

}
