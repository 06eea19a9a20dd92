package com.garsario.adunion;

import android.util.Log;

import com.garsario.adunion.analytics.JoyAnalytics;
import com.garsario.adunion.analytics.JoyAnalyticsFlurry;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;

/**
 * Runnable that shows an ad through the current adapter of a JoyAd and then settles the show
 * state.
 */
class ShowAdWithLogTask implements Runnable {

    final JoyAd joyAd;

    ShowAdWithLogTask(JoyAd joyAd) {
        this.joyAd = joyAd;
    }

    @Override
    public void run() {
    	
    	Log.e("JoyAd", "" + joyAd.adAdapter.getTypeId());
       // A type id whose string form is "sprinkle" goes to the sprinkle singleton's full-screen ad
       // with no event logging; every other type records a showAd event, prefixed with the game id
       // for Flurry, before the adapter shows it.
       if(joyAd.adAdapter.getTypeId().toString().equals("sprinkle")){
    	   JoyAdSprinkleAd.GetInstance(joyAd.adActivity).showFullAd();
       }else{    	
        JoyAnalytics.sharedInstance(joyAd.adActivity).recordEvent("showAd" + joyAd.adAdapter.getTypeId(), 1);
        JoyAnalyticsFlurry.GetInstance(joyAd.adActivity).logEvent(JoyAdPriorityPref.getGameId() + "showAd" + joyAd.adAdapter.getTypeId());
        joyAd.adAdapter.showAd();
       }
        
        Log.e("JoyAd", "show end false");
        // Clearing mShowingTask first and then honouring a destroy requested during the show means
        // destroyAd runs only after the ad call has returned.
        joyAd.mShowingTask = false;
        if (joyAd.mHasDestoryTask) {
        	Log.e("JoyAd", "destory after show");
        	joyAd.mShowingTask = false;
            joyAd.destroyAd();
        }
        Log.e("JoyAd", " no destory after show");
    }
}
