/*
 * Shared base for ad-network adapters, holding static setup that every subclass reads. loadCfg
 * must run first: it stores the activity, copies the manifest's requested permissions and the
 * package name, loads priority preferences under the name "ad", then builds one JoyAdCfgElement
 * per network from property keys of the form "<type>_<field>". Subclasses check mPermissions and
 * mConfigs in initAd and report each outcome through adResult. adResult sends init results to
 * JoyAdRspHandler and appends a "package;type;op;result" line through JoyAdRecord. Instances also
 * get a timed loading spinner.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdRecord;
import com.garsario.adunion.mix.JoyAdRspHandler;
import com.garsario.adunion.mix.JoyAdSupportContainter;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JoyAdAdapter {
	private static final String TAG = "JoyAdAdapter";
	
	/**
	 * Activity shared by all adapters; it stays null until loadCfg runs, and the subclasses check
	 * it before posting UI work.
	 */
	protected static Activity mActivity = null;
	
	/**
	 * Filled from the manifest by loadPermissionActivitys and never cleared, so a second loadCfg
	 * appends duplicates; subclasses only call contains, so duplicates do not change their checks.
	 */
	protected static ArrayList<String> mPermissions = new ArrayList<String>();
	
	/**
	 * Keyed by network, filled by loadCfgFromPro and emptied by releaseCfg; a network that has no
	 * entry sends its adapter's initAd into the "not found" branch.
	 */
	protected static HashMap<JoyAdType, JoyAdCfgElement> mConfigs = new HashMap<JoyAdAdapter.JoyAdType, JoyAdCfgElement>();
	
	private ProgressDialog dialog = null;
	
	/**
	 * Overwritten from JoyAdSupportContainter at the start of every showProgressBar call.
	 */
	private Boolean mHaveShowBar = true;
	
	/**
	 * Set only when getPackageInfo succeeds; while it is null, recordAd drops records and logs an
	 * error instead.
	 */
	private static String mPackageName = null;
	
	/**
	 * Constant names are used through toString as property-key prefixes, so renaming one changes
	 * the keys read, e.g. adcolony becomes "adcolony_appid".
	 */
	public enum JoyAdType {
		none,
		adcolony,
		ader,
		admob, 
		airpush, 
		chartboost, 
		domob, 
		flurryagent, 
		googleanalytics, 
		greystripe, 
		heyzap, 
		inmobi,
		inmobiinterad,
		joymeng, 
		jumptap, 
		leadbolt,
		maxtype,
		millennialmedia,
		mobclix, 
		mojiva,
		playhaven,
		revmob,
		sprinkle,
		tapjoy
	}
	
	/**
	 * init results go to the support check while show results are only logged; both are recorded
	 * under this name.
	 */
	protected enum JoyAdRcdType {
		init,
		show
	}
	
	/**
	 * Any exception from the steps below is caught here and logged, so callers get no failure
	 * signal.
	 */
	public static void loadCfg(Activity activity){
		mActivity = activity;
		
		try {
			loadPermissionActivitys(mActivity);
			
			// Hands JoyAdProperty the activity before loadCfgFromPro makes its JoyAdProperty.get
			// calls.
			JoyAdProperty.setReadContext(mActivity);
			
			if(loadPriorityCfg(mActivity)){
				Log.e(TAG, "Load priority data success.");
			}else {
				Log.e(TAG, "Load priority data failed.");
			}
			
			if(loadCfgFromPro(mActivity)){
				Log.e(TAG, "Success load config param from local file.");
			}else {
				Log.e(TAG, "Failed to load config param .");
			}

		} catch (Exception e) {
			Log.e(TAG, "Load config failed!");
		}
	}

	/**
	 * Each network gets a fresh element holding only the fields it uses, e.g. tapjoy reads
	 * tapjoy_appid, tapjoy_appkey and tapjoy_nonrewardedid. If one read throws, the remaining
	 * networks are skipped, entries already put stay in the map, and false is returned. Calling it
	 * again replaces entries per type.
	 */
	private static boolean loadCfgFromPro(Activity activity) {
		JoyAdCfgElement obj = null;
		
		try {
			
			//airpush
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.airpush.toString() + "_appid"));
			obj.setAppKey(JoyAdProperty.get(JoyAdType.airpush.toString() + "_appkey"));
			obj.setAppSignature(JoyAdProperty.get(JoyAdType.airpush.toString() + "_appsignatures"));
			mConfigs.put(JoyAdType.airpush, obj);
			
			//chartboost
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.chartboost.toString() + "_appid"));
			obj.setAppKey(JoyAdProperty.get(JoyAdType.chartboost.toString() + "_appkey"));
			obj.setAppSignature(JoyAdProperty.get(JoyAdType.chartboost.toString() + "_appsignatures"));
			mConfigs.put(JoyAdType.chartboost, obj);
			
			//mobclix
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.mobclix.toString() + "_appid"));
			mConfigs.put(JoyAdType.mobclix, obj);
			
			//millennialmedia
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.millennialmedia.toString() + "_appid"));
			obj.setAppKey(JoyAdProperty.get(JoyAdType.millennialmedia.toString() + "_appkey"));
			obj.setAppSignature(JoyAdProperty.get(JoyAdType.millennialmedia.toString() + "_appsignatures"));
			mConfigs.put(JoyAdType.millennialmedia, obj);
			
			//flurry
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.flurryagent.toString() + "_appid"));
			obj.setAdspace(JoyAdProperty.get(JoyAdType.flurryagent.toString() + "_adspace"));
			mConfigs.put(JoyAdType.flurryagent, obj);
			
			//playhaven
			obj = new JoyAdCfgElement();
			
			obj.setAppToken(JoyAdProperty.get(JoyAdType.playhaven.toString() + "_token"));
			obj.setAppSecret(JoyAdProperty.get(JoyAdType.playhaven.toString() + "_secret"));
			obj.setPlacement(JoyAdProperty.get(JoyAdType.playhaven.toString() + "_placement"));
			mConfigs.put(JoyAdType.playhaven, obj);

			//adcolony
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.adcolony.toString() + "_appid"));
			obj.setZoneId(JoyAdProperty.get(JoyAdType.adcolony.toString() + "_zoneid"));
			mConfigs.put(JoyAdType.adcolony, obj);
			
			//tapjoy
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.tapjoy.toString() + "_appid"));
			obj.setAppKey(JoyAdProperty.get(JoyAdType.tapjoy.toString() + "_appkey"));
			obj.setNonRewardedId(JoyAdProperty.get(JoyAdType.tapjoy.toString() + "_nonrewardedid"));
			mConfigs.put(JoyAdType.tapjoy, obj);
			
			//sprinkle
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.sprinkle.toString() + "_appid"));
			mConfigs.put(JoyAdType.sprinkle, obj);
			
			//leadbolt
			obj = new JoyAdCfgElement();
			
			obj.setSectionId(JoyAdProperty.get(JoyAdType.leadbolt.toString() + "_sectionid"));
			mConfigs.put(JoyAdType.leadbolt, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.mojiva.toString() + "_appid"));
			obj.setZoneId(JoyAdProperty.get(JoyAdType.mojiva.toString() + "_zoneid"));
			mConfigs.put(JoyAdType.mojiva, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.greystripe.toString() + "_appid"));
			mConfigs.put(JoyAdType.greystripe, obj);
			
			obj = new JoyAdCfgElement();
			
			// The inmobi app id comes from the key "inmobi_id", while inmobiinterad uses the
			// "_appid" suffix.
			obj.setAppId(JoyAdProperty.get(JoyAdType.inmobi.toString() + "_id"));
			mConfigs.put(JoyAdType.inmobi, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.inmobiinterad.toString() + "_appid"));
			mConfigs.put(JoyAdType.inmobiinterad, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.admob.toString() + "_appid"));
			mConfigs.put(JoyAdType.admob, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setPublisherId(JoyAdProperty.get(JoyAdType.jumptap.toString() + "_publisherid"));
			obj.setSpotId(JoyAdProperty.get(JoyAdType.jumptap.toString() + "_spotid"));
			obj.setSiteId(JoyAdProperty.get(JoyAdType.jumptap.toString() + "_siteid"));
			mConfigs.put(JoyAdType.jumptap, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.ader.toString() + "_appid"));
			mConfigs.put(JoyAdType.ader, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.revmob.toString() + "_appid"));
			mConfigs.put(JoyAdType.revmob, obj);
			
			obj = new JoyAdCfgElement();
			
			obj.setAppId(JoyAdProperty.get(JoyAdType.googleanalytics.toString() + "_appid"));
			mConfigs.put(JoyAdType.googleanalytics, obj);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * If the manifest requests no permissions, requestedPermissions is null and the loop throws;
	 * the catch leaves mPermissions empty, but mPackageName has already been set.
	 */
	private static void loadPermissionActivitys(Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			
			if(pm != null){
				Log.w(TAG, "Current App permissions:");
				
				PackageInfo packageInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
				
				// This reads mActivity rather than the parameter; loadCfg passes mActivity, so
				// both are the same object.
				mPackageName = mActivity.getPackageName();
				
				for(String permission : packageInfo.requestedPermissions) {
					mPermissions.add(permission);
					
					Log.i(TAG, permission);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "loadPermissionActivitys exception!");
		}
	}
	
	/**
	 * The returned boolean only chooses which log line loadCfg writes.
	 */
	private static boolean loadPriorityCfg(Activity activity){
		return JoyAdPriorityPref.loadAdPriority(activity, "ad");
	}
	
	public abstract JoyAdType getTypeId();
	
	public abstract void releaseAd();
	
	public abstract void resumeAd(Activity activity);
	
	/**
	 * Subclasses call this once per init attempt, from every failure branch and from the UI-thread
	 * success path.
	 */
	protected static void adResult(JoyAdType type, JoyAdRcdType op, boolean result){
		if(op == JoyAdRcdType.init){
			JoyAdRspHandler.checkAdSupport(type, result);
		}else {
			Log.v(TAG, type.toString() + " show result : " + result);
		}
		
		recordAd(type, op, result);
	}
	
	public abstract boolean initAd();
	
	public abstract void showAd();
	
	public abstract void showOtherGameAd();
	
	/**
	 * Only the config map is cleared; permissions, activity and package name stay set.
	 */
	public static void releaseCfg(){
		mConfigs.clear();
	}
	
	/**
	 * Shows a non-cancelable spinner for the given seconds. Call it on the UI thread, since the
	 * dialog and the CountDownTimer are created here. The dialog is reused per adapter instance.
	 */
	protected void showProgressBar(int seconds)
	{
		mHaveShowBar=JoyAdSupportContainter.getInstance().getHaveShowBar();
		if (mHaveShowBar==true)
		{
			// The default overload passes 5, giving 5000 ms; the timer ticks each second but only
			// onFinish acts.
			int millis = seconds * 1000;
			// The dialog is built on the first call only. Each call starts its own timer, so calls
			// at 0 s and 2 s with 5 s each both end at 5 s, when the first timer dismisses the
			// shared dialog.
			if(dialog==null){
				dialog = new ProgressDialog(mActivity);
				dialog.setCancelable(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setMessage("Loading....");
			}
			dialog.show();
			// Hide the non-cancelable dialog again after the given seconds
			new CountDownTimer(millis, 1000)
			{
				public void onFinish()
				{
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
	
				public void onTick(long millisUntilFinished)
				{
				}
			}.start();
		}
	}
	
	protected void showProgressBar(){
		showProgressBar(5);
	}
	
    /**
     * Builds a record such as "<package>;adcolony;init;false" from the package name, the enum
     * names and the result.
     */
    private static void recordAd(JoyAdType type, JoyAdRcdType op, boolean result){
    	if(mPackageName != null){
			String str = mPackageName + ";" + type.toString() + ";" + op.toString() 
					+ ";" + result;
			
			JoyAdRecord.GetInstance().JoyAppendAdRecord(str);
		}else {
			Log.e(TAG, "recordAd failed, package name null!");
		}
    }
}
