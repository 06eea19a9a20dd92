/*
 * Drives the interstitial adapters through init and show and watches three outputs: the support
 * reports that an observer adds to the reports list, the init lines that AdTestSupport.adRecord()
 * keeps, and the log lines written when an ad reaches its network. start() must run first in each
 * test, because it makes the configured activity and registers that observer with JoyAdRspHandler.
 * idle(0) follows each action before anything is checked. The other tests take away a permission,
 * an id or the network to follow the failure paths, and check the order of PlayHaven placements.
 */
package com.garsario.adunion.ads;

import static com.garsario.adunion.AdTestSupport.configuredActivity;
import static com.garsario.adunion.AdTestSupport.idle;
import static com.garsario.adunion.AdTestSupport.logs;
import static com.garsario.adunion.AdTestSupport.standInLogs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.garsario.adunion.AdTestSupport;
import com.garsario.adunion.JoyAdSuckChartboost;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdObserver;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdRspHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The interstitial adapters, their error paths and the fall-back interstitials. */
@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {

    /**
     * JUnit makes a new test instance for each test, so the list starts empty every time and index
     * 0 is that test's first report.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void setUp() {
        AdTestSupport.reset();
    }

    private Activity start() {
        Activity activity = configuredActivity();
        JoyAdRspHandler.regObserver(new JoyAdObserver(activity, new Handler(Looper.getMainLooper())) {
            @Override
            public void onAdSupport(JoyAdAdapter.JoyAdType type, boolean result) {
                // Each report reads as the type's text, then '=', then the result, for example
                // revmob=false.
                reports.add(type + "=" + result);
            }
        });
        return activity;
    }

    @Test
    public void eachAdapterReportsSupportRecordsItAndShowsThroughItsNetwork() throws Exception {
        // The Domob id is stored in the JoyAdUnionId.cfg preferences before any adapter is made,
        // and the loop expects Domob's init to report true with it.
        start().getSharedPreferences("JoyAdUnionId.cfg", 0).edit().putString("domob_appid", "DOMOB_ID").commit();
        JoyAdAdapter[] adapters = { new JoyAdAdcolony(), new JoyAdAder(), new JoyAdAdmob(), new JoyAdAirpush(),
                new JoyAdDomob(), new JoyAdFlurryAgent(), new JoyAdGreystripe(), new JoyAdHeyZap(), new JoyAdInmobi(),
                new JoyAdJumptap(), new JoyAdLeadbolt(), new JoyAdMmedia(), new JoyAdMobclix(), new JoyAdMojiva(),
                new JoyAdPlayhaven(), new JoyAdRevMob(), new JoyAdSprinkle() };
        for (JoyAdAdapter adapter : adapters) {
            String type = adapter.getTypeId().toString();
            assertTrue(type, adapter.initAd());
            idle(0);
            assertEquals(type + "=true", reports.get(reports.size() - 1));
            // Each init leaves a record line of package, type, the word init and the result, each
            // followed by a semicolon.
            assertTrue(type, AdTestSupport.adRecord().contains("com.g.raxing.kielr;" + type + ";init;true;"));

            // Logs are cleared for each adapter, so the ' shows ' check sees only this adapter's
            // show.
            ShadowLog.clear();
            if (adapter instanceof JoyAdSprinkle) {
                adapter.showOtherGameAd();
            } else {
                adapter.showAd();
            }
            idle(0);
            assertTrue(type + " shows", standInLogs().contains(" shows "));
        }
    }

    @Test
    public void missingPermissionOrIdFailsInit() throws Exception {
        start();
        JoyAdAdapter.mPermissions.remove("android.permission.READ_PHONE_STATE");
        assertFalse(new JoyAdRevMob().initAd());
        idle(0);
        assertEquals("revmob=false", reports.get(0));

        JoyAdProperty.get().remove("greystripe_appid");
        JoyAdAdapter.loadCfg(JoyAdAdapter.mActivity);
        JoyAdGreystripe greystripe = new JoyAdGreystripe();
        // Without its id, greystripe's initAd still returns true; the failure appears only in the
        // report and in the record.
        assertTrue(greystripe.initAd());
        idle(0);
        assertEquals("greystripe=false", reports.get(1));
        greystripe.showAd();
        assertTrue(AdTestSupport.adRecord().contains("com.g.raxing.kielr;greystripe;init;false;"));
    }

    @Test
    public void adMobWithoutNetworkFallsBackToChartboostThenSprinkle() {
        Activity activity = start();
        JoyAdOtherAds.GetInstance().setActivity(activity);
        // offline returns the NetworkInfo it replaced, and setNetwork puts it back before the
        // AdMob part.
        NetworkInfo network = AdTestSupport.offline(activity);
        JoyAdOtherAds.GetInstance().showCbAd(false);
        idle(0);
        assertTrue(logs().indexOf("JoyAdSprinkleAd: showFullAd") > logs().indexOf("didFailToLoadInterstitial"));
        AdTestSupport.setNetwork(activity, network);
        ShadowLog.clear();

        JoyAdAdmob admob = new JoyAdAdmob();
        admob.initAd();
        // The network goes only after initAd, so AdMob fails at show time and the chain runs
        // AdMob, then Chartboost, then Sprinkle.
        AdTestSupport.offline(activity);
        admob.showAd();
        idle(0);
        String logs = logs();
        assertTrue(logs.contains("JoyAdAdmob: onFailedToReceiveAd"));
        assertTrue(logs.contains("JoyAdOtherAds: didFailToLoadInterstitial"));
        assertTrue(logs.indexOf("JoyAdSprinkleAd: showFullAd") > logs.indexOf("didFailToLoadInterstitial"));
        // Offline, even the Sprinkle full ad is only requested, and no network logs that it shows.
        assertFalse(standInLogs().contains(" shows "));
    }

    @Test
    public void fallBackInterstitialsShowThroughTheirNetworks() {
        Activity activity = start();
        JoyAdOtherAds other = JoyAdOtherAds.GetInstance();
        other.setActivity(activity);
        other.initAd();
        other.showAdmobAd(false);
        idle(0);
        // The fall-back AdMob interstitial is expected to carry the admob_id property, the same
        // value that AdConfigTest reads as the banner id.
        assertTrue(standInLogs().contains("AdMob shows interstitial YOUR_ADMOB_BANNER_ID"));

        JoyAdSuckChartboost chartboost = new JoyAdSuckChartboost();
        chartboost.initAd(activity);
        chartboost.showAd();
        idle(0);
        assertTrue(standInLogs().contains("Chartboost shows interstitial Default"));

        JoyAdSprinkleAd.GetInstance(activity).showFullAd();
        idle(0);
        assertTrue(standInLogs().contains("Sprinkle shows fullscreen YOUR_SPRINKLE_APP_ID"));
    }

    @Test
    public void playhavenRotatesItsPlacements() {
        start();
        // The stray spaces around the commas must be trimmed, because the logs name plain start,
        // pause and more; the log is cleared after init so only the three shows count.
        JoyAdProperty.get().setProperty("playhaven_placement", "start, pause ,more");
        JoyAdAdapter.loadCfg(JoyAdAdapter.mActivity);
        JoyAdPlayhaven playhaven = new JoyAdPlayhaven();
        playhaven.initAd();
        idle(0);
        ShadowLog.clear();
        for (int i = 0; i < 3; i++) {
            playhaven.showAd();
            idle(0);
        }
        String logs = standInLogs();
        int pause = logs.indexOf("PlayHaven shows content pause");
        int more = logs.indexOf("PlayHaven shows content more");
        int start = logs.indexOf("PlayHaven shows content start");
        // With placements start, pause, more, the shows go pause, more, start: the turn begins one
        // past the first entry and wraps back to it on the third show.
        assertTrue(logs, pause >= 0 && pause < more && more < start);
    }
}
