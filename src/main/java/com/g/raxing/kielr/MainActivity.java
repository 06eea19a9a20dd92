package com.g.raxing.kielr;

import android.os.Bundle;
import android.view.Gravity;

import com.ad.libad.AdColonyNetWork;
import com.ad.libad.GameSDKADV;
import com.ad.libad.TypeAttachBanner;
import com.core.io.Utils;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity game activity that also serves as the SDK callback target, turning game events into ad
 * actions. onCreate registers itself with SDK, builds a GameSDKADV from the anonymous
 * configuration object and an AdColonyNetWork, and each lifecycle callback then forwards to
 * whichever of them exists. Pause, show-more and show-ad requests all end in onShowInteristitial,
 * which asks both networks for a full-screen ad.
 */
public class MainActivity extends UnityPlayerActivity implements
		AbsSDK {

	private GameSDKADV gameSDKADV;
	private boolean isShowBanner = false;
	private AdColonyNetWork adColonyNetWork;
	/**
	 * Configuration callbacks that GameSDKADV reads when it starts its networks; the banner is
	 * attached to the content view at bottom centre in the standard banner size.
	 */
	private GameSDKADV.AbsGameSDKADV absGameSDKADV = new GameSDKADV.AbsGameSDKADV() {

		@Override
		public MobileCore.LOG_TYPE getLogTypeMobileCore() {
			return MobileCore.LOG_TYPE.PRODUCTION;
		}

		@Override
		public String getidDeviceTest() {
			return null;
		}

		@Override
		public String getidAdmob() {
			return "YOUR_ADMOB_BANNER_UNIT_ID";
		}

		@Override
		public TypeAttachBanner getTypeAttachBanner() {
			return TypeAttachBanner.TYPE_CONTENT_VIEW;
		}

		@Override
		public int getGravity() {
			return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}

		@Override
		public MobileCore.AD_UNITS getAdUnitsMobileCore() {
			return MobileCore.AD_UNITS.OFFERWALL;
		}

		@Override
		public String getDevHashMobileCore() {
			return "YOUR_MOBILECORE_DEV_HASH";
		}

		@Override
		public String getIdAppStartapp() {
			return null;
		}

		@Override
		public String getIdDevStartapp() {
			return null;
		}

		@Override
		public String getIdPopupAdomb() {
			return "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
		}

		@Override
		public AdSize getAdSizeAdmob() {
			return AdSize.BANNER;
		}

		@Override
		public String getChartBoostAppId() {
			return "YOUR_CHARTBOOST_APP_ID";
		}

		@Override
		public String getChartBoostAppSignature() {
			return "YOUR_CHARTBOOST_APP_SIGNATURE";
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// The null checks cover the case where onCreate threw before the ad objects were assigned,
		// since that exception is caught and only logged.
		if (gameSDKADV != null)
			gameSDKADV.onStart();
	}

	@Override
	public void onStop() {

		super.onStop();
		if (gameSDKADV != null)
			gameSDKADV.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gameSDKADV != null)
			gameSDKADV.onPause();
		if (adColonyNetWork != null)
			adColonyNetWork.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gameSDKADV != null)
			gameSDKADV.onResume();
		if (adColonyNetWork != null)
			adColonyNetWork.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gameSDKADV != null)
			gameSDKADV.onDestroy();
		if (adColonyNetWork != null)
			adColonyNetWork.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception stops the remaining setup steps, so a failure in SDK.init or the
		// GameSDKADV constructor leaves both ad fields null, and the lifecycle methods then skip
		// them.
		try {
			SDK.init(this);
			gameSDKADV = new GameSDKADV(this, absGameSDKADV);
			gameSDKADV.startEngineSDK(5000);
			gameSDKADV.initMobileCoreAndStartApp(3000);
			adColonyNetWork = new AdColonyNetWork(this, "YOUR_ADCOLONY_APP_ID",
					"YOUR_ADCOLONY_ZONE_ID");
			adColonyNetWork.init(10000);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExit() {
		if (gameSDKADV != null)
			gameSDKADV.onBackPress();
	}

	@Override
	public void onRate() {
		Utils.rate(this);
	}

	@Override
	public void onShare() {

	}

	@Override
	public void onGameOver() {

	}

	@Override
	public void onGamePause() {
		// Pausing the game always triggers an interstitial attempt.
		onShowInteristitial();
	}

	@Override
	public void onGameResume() {

	}

	@Override
	public void onGameNextLevel() {

	}

	@Override
	public void onShowInteristitial() {
		if (gameSDKADV != null) {
			gameSDKADV.showInteristitial(0);
		}
		// AdColony is asked to show only while its isShow flag is false, so a repeated request
		// does not call show again while that flag is set.
		if (adColonyNetWork != null)
			if (!adColonyNetWork.isShow)
				adColonyNetWork.show();
	}

	@Override
	public void onShowBanner(int delayMillis) {

	}

	@Override
	public void onShowBanner() {
		// isShowBanner records that a banner was requested, so onHideBanner calls hideBanner only
		// after a show.
		isShowBanner = true;
		if (gameSDKADV != null)
			gameSDKADV.showBanner(0);
	}

	@Override
	public void onHideBanner() {
		if (isShowBanner && gameSDKADV != null)
			gameSDKADV.hideBanner();
		isShowBanner = false;
	}

	@Override
	public void onShowMore() {
		if (gameSDKADV != null) {
			gameSDKADV.showMore();
		}
		// After the more-games screen is requested, an interstitial is requested as well.
		onShowInteristitial();
	}

	@Override
	public void onShowAd(String param) {
		onShowInteristitial();
	}

}
