/*
 * Wraps the Leadbolt SDK as one ad adapter that shares the permission list, config map, activity
 * and adResult reporting of JoyAdAdapter. initAd checks permissions and resolves a section id,
 * first from the stored preference and then from the config map. It then has request() build an
 * AdController on the UI thread and reports success from a later UI-thread runnable. showAd loads
 * an ad through that controller. releaseAd destroys the controller.
 */
package com.garsario.adunion.ads;

import android.app.Activity;
import android.util.Log;

import com.garsario.adunion.mix.JoyAdCfgElement;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.pad.android.iappad.AdController;
import com.pad.android.listener.AdListener;

public class JoyAdLeadbolt extends JoyAdAdapter {
    private static final String  		TAG = "JoyAdLeadbolt";
    /**
     * Key used both to find this network's entry in mConfigs and to tag every adResult report.
     */
    private final JoyAdType 			mLocalType = JoyAdType.leadbolt;
    private JoyAdCfgElement				mCfg = null;
    /**
     * Built only inside request()'s UI-thread runnable and null until that runnable runs, which is
     * why showAd checks it.
     */
    private AdController 				myController = null;
    private boolean						mShow = false;
    private String						mSectionId = null;
    private mAdListener 				mAdListener = new mAdListener();

    /**
     * AdListener implements.
     */
	private class mAdListener implements AdListener {

		/**
		 * Each callback only logs its event name at error level; none changes state here, so load
		 * success or failure never reaches adResult.
		 */
		public void onAdAlreadyCompleted() {
			Log.e(TAG, "onAdAlreadyCompleted");
		}

		public void onAdClicked() {
			Log.e(TAG, "onAdClicked");
		}

		public void onAdClosed() {
			Log.e(TAG, "onAdClosed");
		}

		public void onAdCompleted() {
			Log.e(TAG, "onAdCompleted");
		}

		public void onAdFailed() {
			Log.e(TAG, "onAdFailed");
		}

		public void onAdHidden() {
			Log.e(TAG, "onAdHidden");
		}

		public void onAdLoaded() {
			Log.e(TAG, "onAdLoaded");
		}

		public void onAdPaused() {
			Log.e(TAG, "onAdPaused");
		}

		public void onAdProgress() {
			Log.e(TAG, "onAdProgress");
		}

		public void onAdResumed() {
			Log.e(TAG, "onAdResumed");
		}
		
	}

    /**
     * Called only from initAd, just before the success runnable is posted; runOnUiThread keeps the
     * two in order, so the controller exists by the time success is reported.
     */
    private void request() {

        // The controller is created on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                myController = new AdController(mActivity, mSectionId, mAdListener);
            }
        });
    }

	@Override
	public JoyAdType getTypeId() {
		return mLocalType;
	}

	@Override
	public boolean initAd() {
		try {
			// Only this check makes initAd return false; every later failure is reported through
			// adResult while the method still returns true.
			if (!mPermissions.contains("android.permission.INTERNET")		|| 
				!mPermissions.contains("android.permission.ACCESS_NETWORK_STATE") 	|| 
				!mPermissions.contains("android.permission.READ_PHONE_STATE")) {
				Log.e(TAG, "Leadbolt not support! \r\n" +
						   "Did you forgot to add permissions for Leadbolt? \r\n" +
						   "Required permissions :\r\n" +
						   "android.permission.INTERNET\r\n" + 
						   "android.permission.ACCESS_NETWORK_STATE\r\n" + 
						   "android.permission.READ_PHONE_STATE\r\n"); 
				adResult(mLocalType, JoyAdRcdType.init, false);			
				return false;
			}
			
			// A non-empty preference id wins over the config entry. For example, a stored empty
			// string falls through to mConfigs, and with no entry there init reports failure yet
			// returns true.
			String id = JoyAdPriorityPref.getId("leadbolt_sectionid");
			if(id != null && !id.equals("")){
				mSectionId = id;
			}else{
				if(mConfigs.containsKey(mLocalType)){
					mCfg = mConfigs.get(mLocalType);
					mSectionId = mCfg.getSectionId();
				}else{
					Log.e(TAG, "Id not found. Please add in web or default.properties.\r\n");
					adResult(mLocalType, JoyAdRcdType.init, false);
					return true;
				}
			}
			
			// Blank or whitespace-only ids are rejected here.
			if(mSectionId == null || mSectionId.trim().equals("")){					
			    adResult(mLocalType, JoyAdRcdType.init, false);
			}else{
				// An absent SDK class makes Class.forName throw ClassNotFoundException, which
				// reaches the catch block and is reported as a failed init.
				if (Class.forName("com.pad.android.iappad.AdController") == null) {
					Log.e(TAG, "Leadbolet sdk not found!");
					adResult(mLocalType, JoyAdRcdType.init, false);	
				}else{
					if (mActivity != null){	
						request();
						mActivity.runOnUiThread(new Runnable() {
							public void run() {				
								adResult(mLocalType, JoyAdRcdType.init, true);						
							}									
						});
					}								
					else {
						Log.e(TAG, "Activity null !" );
						adResult(mLocalType, JoyAdRcdType.init, false);						
					}
				}
			}
	    }catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Leadbolt init exception!");
			adResult(mLocalType, JoyAdRcdType.init, false);	
	    }	
        return true;
	}

	@Override
	public void releaseAd() {
		myController.destroyAd();
	}

	@Override
	public void resumeAd(Activity activity) {
	}

	@Override
	public void showAd() {
		// Nothing to show until initAd's UI-thread part has built the ad.
		if (myController == null) {
			return;
		}
		Log.e(TAG, "show");
		// Each call loads through the one controller built at init; no new controller is created
		// here.
		myController.loadAd();
	}

	@Override
	public void showOtherGameAd() {
	}
	
}
