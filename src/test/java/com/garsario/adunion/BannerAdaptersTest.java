/*
 * Exercises each banner adapter against a configured activity, then covers the fall-back chains
 * when offline, the close button's timed hide, the Unity facade's position handling, rebuilds and
 * AdMob's close decision. A banner appears either inside the decor view, which findAdView searches
 * depth-first, or as an overlay window, which windows lists. Most steps advance only fake time
 * with idle; waitFor is used where the test must wait for background work.
 */
package com.garsario.adunion;

import static com.garsario.adunion.AdTestSupport.configuredActivity;
import static com.garsario.adunion.AdTestSupport.idle;
import static com.garsario.adunion.AdTestSupport.logs;
import static com.garsario.adunion.AdTestSupport.standInLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garsario.adunion.bannerads.JoyBannerAdAdapter;
import com.garsario.adunion.bannerads.JoyBannerAdAdmob;
import com.garsario.adunion.bannerads.JoyBannerAdAmazon;
import com.garsario.adunion.bannerads.JoyBannerAdHeyZap;
import com.garsario.adunion.bannerads.JoyBannerAdInMobi;
import com.garsario.adunion.bannerads.JoyBannerAdRevmob;
import com.garsario.adunion.bannerads.JoyBannerAdsprinkle;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The banner adapters, their fall-backs, the close button and the facades' positions. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdaptersTest {

    @Before
    public void setUp() {
        AdTestSupport.reset();
    }

    /**
     * Searches depth-first and returns the first AdView in child order, or null.
     */
    private static AdView findAdView(View view) {
        if (view instanceof AdView) {
            return (AdView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The overlay windows added through the activity's window manager. */
    private static List<View> windows(Activity activity) {
        // Extracts the window manager's shadow, whose getViews lists the views added as windows;
        // the tests take the last entry as the newest.
        ShadowWindowManagerImpl manager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    @Test
    public void eachBannerAdapterShowsItsBannerOnceLoaded() throws Exception {
        Activity activity = configuredActivity();
        JoyBannerAdAdapter[] adapters = { new JoyBannerAdAdmob(), new JoyBannerAdAmazon(), new JoyBannerAdInMobi(),
                new JoyBannerAdRevmob(), new JoyBannerAdHeyZap(), new JoyBannerAdsprinkle() };
        for (JoyBannerAdAdapter adapter : adapters) {
            // Clearing the log for each adapter keeps one adapter's " shows banner " line from
            // satisfying the next adapter's check.
            ShadowLog.clear();
            adapter.initBannerAd(activity, JoyBannerAdPosition.POS_MID_BOTTOM, "banner");
            adapter.showBannerAd();
            // Only the AdMob adapter gets 2 s of real time; waitFor(0) still runs due tasks for
            // the others.
            AdTestSupport.waitFor(adapter instanceof JoyBannerAdAdmob ? 2000 : 0);
            // The class name is the failure message, so it names the adapter that did not show.
            assertTrue(adapter.getClass().getSimpleName(), standInLogs().contains(" shows banner "));
            adapter.closeBannerAd();
            adapter.releaseBannerAd();
            idle(0);
        }

        // The JoyAdSuck banners are set up with intiBannerAd and take no place id.
        JoyAdSuckAdmobBanner admob = new JoyAdSuckAdmobBanner();
        JoyAdSuckInMobiBanner inmobi = new JoyAdSuckInMobiBanner();
        ShadowLog.clear();
        admob.intiBannerAd(activity, JoyBannerAdPosition.POS_LEFT_TOP);
        inmobi.intiBannerAd(activity, JoyBannerAdPosition.POS_LEFT_TOP);
        admob.showBannerAd();
        inmobi.showBannerAd();
        idle(0);
        assertTrue(standInLogs().contains("AdMob shows banner YOUR_ADMOB_BANNER_ID"));
        assertTrue(standInLogs().contains("InMobi shows banner YOUR_INMOBI_BANNER_ID"));
    }

    @Test
    public void bannersFallBackWithoutNetwork() throws Exception {
        Activity activity = configuredActivity();
        JoyBannerAdAdmob admob = new JoyBannerAdAdmob();
        // The fall-back works on the first build and again on the build after a release.
        for (int build = 0; build < 2; build++) {
            // offline returns the previous network, which is restored before showBannerAd; with no
            // network during the 2 s load, the AdMob adapter ends up showing the Sprinkle banner.
            NetworkInfo network = AdTestSupport.offline(activity);
            ShadowLog.clear();
            admob.initBannerAd(activity, JoyBannerAdPosition.POS_MID_TOP, "banner");
            AdTestSupport.waitFor(2000);
            AdTestSupport.setNetwork(activity, network);
            admob.showBannerAd();
            idle(0);
            assertTrue(standInLogs().contains("Sprinkle shows banner YOUR_SPRINKLE_APP_ID"));
            // Releasing lets the second pass test a fresh build on the same adapter.
            admob.releaseBannerAd();
        }

        // Offline again, the InMobi banner's failed request must be logged before the AdMob banner
        // takes over; the order of the two indexOf results checks this.
        AdTestSupport.offline(activity);
        ShadowLog.clear();
        new JoyAdSuckInMobiBanner().intiBannerAd(activity, JoyBannerAdPosition.POS_MID_TOP);
        idle(0);
        String logs = logs();
        assertTrue(logs.contains("JoyAdSuckInMobiBanner: onAdRequestFailed"));
        assertTrue(logs.indexOf("JoyAdSuckAdmobBanner: real show banner") > logs.indexOf("onAdRequestFailed"));
    }

    @Test
    public void bannerShownBeforeLoadComesOnLoadAndCloseButtonHidesItForTheReviewTime() {
        Activity activity = configuredActivity();
        JoyAdSuckAdmobBanner banner = new JoyAdSuckAdmobBanner();
        banner.intiBannerAd(activity, JoyBannerAdPosition.POS_LEFT_TOP);
        // Shown before its load completes, the banner stays hidden until idle(0) runs the posted
        // work.
        banner.showBannerAd();
        AdView adView = findAdView(activity.getWindow().getDecorView());
        // Child 1 of the AdView's parent is the close button.
        View close = ((ViewGroup) adView.getParent()).getChildAt(1);
        assertFalse(adView.isShown());
        idle(0);
        assertTrue(adView.isShown());

        close.performClick();
        // After a click the banner stays hidden for 90 s: still hidden at 89 s, back at 90 s.
        idle(89000);
        assertFalse(adView.isShown());
        idle(1000);
        assertTrue(adView.isShown());

        close.performClick();
        // Calling closeBannerAd during the hidden period keeps the banner from coming back once
        // the 90 s pass.
        banner.closeBannerAd();
        idle(90000);
        assertFalse(adView.isShown());
    }

    @Test
    public void facadeFallsBackToLeftTopAndBuildsANewBannerForANewPosition() throws Exception {
        Activity activity = configuredActivity();
        JoyAd4Unity.InitAdunionUnity(activity);
        // 12 is outside 0 to 8, so the facade uses POS_LEFT_TOP; the same index again reuses the
        // banner, while index 3 (POS_LEFT_MID) builds a new one.
        JoyAd4Unity.ShowBannerAd(12);
        assertEquals(JoyBannerAdPosition.POS_LEFT_TOP, AdTestSupport.get(JoyAd4Unity.class, "mShowPosition"));
        Object first = AdTestSupport.get(JoyAd4Unity.class, "mBanner");
        JoyAd4Unity.ShowBannerAd(12);
        assertSame(first, AdTestSupport.get(JoyAd4Unity.class, "mBanner"));
        JoyAd4Unity.ShowBannerAd(3);
        assertEquals(JoyBannerAdPosition.POS_LEFT_MID, AdTestSupport.get(JoyAd4Unity.class, "mShowPosition"));
        assertNotSame(first, AdTestSupport.get(JoyAd4Unity.class, "mBanner"));

        Object destroyed = AdTestSupport.get(JoyAd4Unity.class, "mBanner");
        // After DestroyAds, even the same position gets a new banner.
        JoyAd4Unity.DestroyAds();
        JoyAd4Unity.ShowBannerAd(3);
        assertNotSame(destroyed, AdTestSupport.get(JoyAd4Unity.class, "mBanner"));
    }

    @Test
    public void admobBannerBuildsAtTheDefaultsClosesAndIsReplacedWhenRebuilt() throws Exception {
        Activity activity = configuredActivity();
        JoyBannerAdAdmob banner = new JoyBannerAdAdmob();
        // Built with the start place, the banner and its close button are shown after 2 s of real
        // time.
        banner.initBannerAd(activity, JoyBannerAdPosition.POS_LEFT_TOP, "start");
        banner.showBannerAd();
        AdTestSupport.waitFor(2000);
        AdView adView = findAdView(activity.getWindow().getDecorView());
        assertTrue(adView.isShown());
        View close = ((ViewGroup) adView.getParent()).getChildAt(1);
        assertTrue(close.isShown());
        // Clicking close hides the banner at once, without a looper step.
        close.performClick();
        assertFalse(adView.isShown());
        banner.closeBannerAd();
        assertFalse(banner.getShowState());

        banner.initBannerAd(activity, JoyBannerAdPosition.POS_MID_BOTTOM, "banner");
        // Re-init removes the old AdView from its parent.
        assertNull(adView.getParent());
    }

    @Test
    public void windowBannersBuildAtTheDefaultsCloseAndLeaveOneWindowWhenRebuilt() {
        Activity activity = configuredActivity();
        JoyBannerAdAmazon amazon = new JoyBannerAdAmazon();
        amazon.initBannerAd(activity, JoyBannerAdPosition.POS_LEFT_TOP, "start");
        amazon.showBannerAd();
        idle(0);
        // The newest overlay window holds the banner at child 0 and the close button at child 1.
        ViewGroup window = (ViewGroup) windows(activity).get(windows(activity).size() - 1);
        assertTrue(window.getChildAt(0).isShown());
        assertTrue(window.getChildAt(1).isShown());
        amazon.closeBannerAd();
        amazon.initBannerAd(activity, JoyBannerAdPosition.POS_MID_BOTTOM, "start");
        idle(0);
        ViewGroup rebuilt = (ViewGroup) windows(activity).get(windows(activity).size() - 1);
        // Re-init after close builds a new window, hidden until it is shown.
        assertNotSame(window, rebuilt);
        assertFalse(rebuilt.getChildAt(0).isShown());

        JoyBannerAdInMobi inmobi = new JoyBannerAdInMobi();
        inmobi.initBannerAd(activity, JoyBannerAdPosition.POS_MID_BOTTOM, "banner");
        // Two inits in a row still leave a single InMobi window.
        inmobi.initBannerAd(activity, JoyBannerAdPosition.POS_LEFT_TOP, "banner");
        List<View> inmobiWindows = windows(activity).stream()
                .filter(view -> ((ViewGroup) view).getChildAt(0) instanceof IMAdView).collect(Collectors.toList());
        assertEquals(1, inmobiWindows.size());
    }

    @Test
    public void admobCloseProbability() {
        JoyBannerAdAdmob admob = new JoyBannerAdAdmob();
        // Repeated 50 times, so each input must give the same answer every round: null, blank and
        // "0" return true, and "100" returns false.
        for (int i = 0; i < 50; i++) {
            assertTrue(admob.admobIfClose(null));
            assertTrue(admob.admobIfClose(" "));
            assertTrue(admob.admobIfClose("0"));
            assertFalse(admob.admobIfClose("100"));
        }
    }
}
