/*
 * Drives MainActivity through the static entry points that Unity uses and checks the results in
 * the info-level log and the view tree. Time advances only through idle, so each test first runs
 * the main looper past the activity's delayed set-ups: MobileCore at 3 s, the banner, popup and
 * Chartboost at 5 s, and AdColony at 10 s. setUp resets the static singletons first, because
 * Robolectric keeps them between tests.
 */
package com.g.raxing.kielr;

import static com.garsario.adunion.AdTestSupport.idle;
import static com.garsario.adunion.AdTestSupport.standInLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.TorlaDor.ASDIH.Crazymoto3D.LinkTool;
import com.garsario.adunion.AdTestSupport;
import com.garsario.adunion.JoyAd;
import com.garsario.adunion.JoyAd4J2me;
import com.garsario.adunion.JoyAd4Plugin;
import com.garsario.adunion.JoyAd4Unity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game activity's jobs, driven as Unity's scripts drive them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // reset runs before the activity is built, so its set-up starts from cleared statics and
        // an empty log.
        AdTestSupport.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Returns the first AdView placed directly in the content frame, or null before the engine
     * task has attached it.
     */
    private AdView banner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdView) {
                return (AdView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void startSetsUpTheAdsAfterTheirDelaysAndPassesLifecycleOn() {
        // Together, 2900 + 100 ms puts the clock at exactly 3000 ms, the first moment MobileCore
        // init is logged; the banner is still absent until 5000 ms.
        idle(2900);
        assertFalse(standInLogs().contains("MobileCore init"));
        idle(100);
        assertTrue(standInLogs().contains("MobileCore init YOUR_MOBILECORE_DEV_HASH PRODUCTION [OFFERWALL]"));
        assertNull(banner());
        // At 5000 ms the banner is attached, hidden, at bottom centre, and Chartboost has started
        // its first session.
        idle(2000);
        AdView banner = banner();
        assertNotNull(banner);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertTrue(standInLogs().contains("Chartboost session 1 for YOUR_CHARTBOOST_APP_ID"));
        assertFalse(standInLogs().contains("AdColony configure"));
        idle(5000);
        assertTrue(standInLogs().contains("AdColony configure 1.0 [YOUR_ADCOLONY_APP_ID, YOUR_ADCOLONY_ZONE_ID]"));

        // Pausing and then stopping must reach all three networks.
        controller.pause().stop();
        assertTrue(standInLogs().contains("AdMob banner paused"));
        assertTrue(standInLogs().contains("AdColony pause"));
        assertTrue(standInLogs().contains("Chartboost onStop"));
    }

    @Test
    public void interstitialShowsAdMobThenChartboostWhileTheNextLoads() {
        idle(11000);
        JoyAd4Unity.InitAdunionUnity(activity);
        // A gamepause ad call plus onGamePause: AdMob shows its loaded popup first, Chartboost's
        // interstitial follows, and the log holds a single AdColony video line.
        JoyAd4Unity.ShowAd("gamepause");
        activity.onGamePause();
        idle(0);
        String logs = standInLogs();
        assertTrue(logs.contains("AdMob shows interstitial YOUR_ADMOB_INTERSTITIAL_UNIT_ID"));
        assertTrue(logs.indexOf("Chartboost shows interstitial Default") > logs.indexOf("AdMob shows interstitial"));
        // indexOf equal to lastIndexOf means the line appears exactly once.
        assertEquals("one video while one plays", logs.indexOf("AdColony shows video YOUR_ADCOLONY_ZONE_ID"),
                logs.lastIndexOf("AdColony shows video"));
        assertTrue(logs.contains("AdColony shows video"));
    }

    @Test
    public void bannerIsShownAndHiddenThroughTheFacades() {
        idle(11000);
        JoyAd4Plugin.InitAdunionPlugin(activity);
        // Here the position index arrives as a string.
        JoyAd4Plugin.ShowBannerAd("7");
        idle(0);
        assertTrue(banner().isShown());
        assertTrue(standInLogs().contains("AdMob shows banner YOUR_ADMOB_BANNER_UNIT_ID"));
        JoyAd4Plugin.CloseBannerAd();
        idle(0);
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void moreGamesShowsTheOfferWallThenAnInterstitial() {
        idle(11000);
        LinkTool.InitLinkTool(activity);
        // The more-games link shows the offer wall first, then an AdMob popup, and does not finish
        // the activity.
        LinkTool.LinkByDefaultBrowser("https://example.com");
        idle(0);
        String logs = standInLogs();
        assertTrue(logs.contains("MobileCore shows offerwall YOUR_MOBILECORE_DEV_HASH"));
        assertTrue(logs.indexOf("AdMob shows interstitial") > logs.indexOf("MobileCore shows offerwall"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitShowsTheOfferWallThenFinishes() {
        idle(11000);
        new JoyAd().gameExit(activity);
        idle(0);
        assertTrue(standInLogs().contains("MobileCore shows offerwall"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePage() {
        activity.onRate();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Under the test runtime no app handles market: links, so rate falls back to the web page
        // for this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.g.raxing.kielr", intent.getDataString());
    }

    @Test
    public void j2meShowsTheBannerAfter30sAndTheGameStartAdAfter40s() {
        idle(11000);
        // SetAdActivity counts its delays from now: the banner at 30 s and the game-start popup at
        // 40 s; 29 s and then 1 s straddle the banner's moment.
        JoyAd4J2me.GetInstance().SetAdActivity(activity);
        idle(29000);
        assertFalse(banner().isShown());
        idle(1000);
        assertTrue(banner().isShown());
        assertFalse(standInLogs().contains("AdMob shows interstitial"));
        idle(10000);
        assertTrue(standInLogs().contains("AdMob shows interstitial"));
    }
}
