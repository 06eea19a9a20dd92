/*
 * Wraps FlurryAgent calls behind a cached per-activity instance whose app id comes from
 * JoyAdPriorityPref, falling back to JoyAdProperty. Every forwarding method is skipped when either
 * the app id or the activity is null, so a null id turns all analytics calls into no-ops.
 */
package com.garsario.adunion.analytics;

import android.app.Activity;

import com.flurry.android.FlurryAgent;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;

import java.util.Map;

public class JoyAnalyticsFlurry {

	private static JoyAnalyticsFlurry mInstanceFlurry = null;
	private String mAppId = null;
	private Activity mActivity = null;

	public JoyAnalyticsFlurry(Activity activity){
		String appIdString = JoyAdPriorityPref.getId("flurryagent_analyticsid");
		if(appIdString != null && !appIdString.equals("")) {
			mAppId = appIdString;
		} else {
			mAppId = JoyAdProperty.get("flurryagent_analyticsid");
		}
		mActivity = activity;
	}
	
	/**
	 * The cached instance is rebuilt whenever a different activity is passed, and the rebuild also
	 * reads the app id again.
	 */
	public static JoyAnalyticsFlurry GetInstance(Activity activity){
		if(mInstanceFlurry == null || mInstanceFlurry.mActivity != activity) {
			mInstanceFlurry = new JoyAnalyticsFlurry(activity);
		}
		return mInstanceFlurry;
	}
	
	public void logEvent(String eventId){
		if(mAppId != null && mActivity != null){
			FlurryAgent.logEvent(eventId);
		} 
	}
	
	public void logEvent(String eventId,Map<String, String> map){
		if(mAppId != null && mActivity != null){
			FlurryAgent.logEvent(eventId, map);
		}
	}
	
	public void onEndSession(){
		if(mAppId != null && mActivity != null){
			FlurryAgent.onEndSession(mActivity);
		}
	}
	
	public void onPageView(){
		if(mAppId != null && mActivity != null){
			FlurryAgent.onPageView();
		}
	}
	
	/**
	 * Passes the stored activity and app id to Flurry, and onEndSession later closes the session
	 * for that same activity.
	 */
	public void onStartSession(){
		if(mAppId != null && mActivity != null){
			FlurryAgent.onStartSession(mActivity, mAppId);
		}
	}
	
}
