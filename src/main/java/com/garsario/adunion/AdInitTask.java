package com.garsario.adunion;

import android.util.Log;

import com.garsario.adunion.ads.JoyAdAdapter;
import com.garsario.adunion.ads.JoyAdOtherAds;
import com.garsario.adunion.analytics.JoyAnalytics;
import com.garsario.adunion.analytics.JoyAnalyticsFlurry;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.start.Start;

/**
 * Runnable that performs ad setup for a JoyAd: it loads the adapter configuration, starts the data
 * module, hands the activity to the other-ads and sprinkle singletons, starts both analytics
 * sessions with a page view, then calls back into adInitStateSwitch. Every step uses
 * joyAd.adActivity, so that field must be set before the task runs.
 */
class AdInitTask implements Runnable {

	final JoyAd joyAd;

	AdInitTask(JoyAd joyAd) {
		this.joyAd = joyAd;
	}

	@Override
	public void run() {
		Log.e("JoyAd", "Init start");
		JoyAdAdapter.loadCfg(joyAd.adActivity);

		Start.startData(joyAd.adActivity);
		{
			JoyAdOtherAds.GetInstance().setActivity(joyAd.adActivity);
		}
		JoyAdSprinkleAd.GetInstance(joyAd.adActivity).initAd();
		
		// 启动各个分析sdk
		JoyAnalytics.sharedInstance(joyAd.adActivity).onStart();
		JoyAnalyticsFlurry.GetInstance(joyAd.adActivity).onStartSession();
		JoyAnalyticsFlurry.GetInstance(joyAd.adActivity).onPageView();

		joyAd.adInitStateSwitch();
	}
}
