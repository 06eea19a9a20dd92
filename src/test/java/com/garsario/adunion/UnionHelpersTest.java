/*
 * Each test builds its own activity, service or object with Robolectric, drives one helper and
 * checks what it leaves behind: log text gathered by AdTestSupport, shared preferences, a view
 * tree, a binder reply or a field of JoyAd. setUp calls AdTestSupport.reset() before every test.
 * Tests that need the ad configuration take their activity from AdTestSupport.configuredActivity()
 * instead of building a bare one.
 */
package com.garsario.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import checkpoint.forms.TestListAdapter;

import com.MASTAdView.MASTAdView;
import com.garsario.adunion.ads.JoyAdJoymeng;
import com.garsario.adunion.ads.JoyAdSprinkle;
import com.garsario.adunion.analytics.IdService;
import com.garsario.adunion.analytics.JoyAnalytics;
import com.garsario.adunion.analytics.JoyAnalyticsFlurry;
import com.garsario.adunion.mix.JoyAdRation;
import com.garsario.adunion.start.Start;
import com.garsario.adunion.start.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Analytics, the weighted pick, start info, the picture screen, the id service, the ad list and
 * JoyAd's show task.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionHelpersTest {

    @Before
    public void setUp() {
        AdTestSupport.reset();
    }

    @Test
    public void flurryAnalyticsRunsASessionWithTheConfiguredId() {
        Activity activity = AdTestSupport.configuredActivity();
        JoyAnalyticsFlurry flurry = JoyAnalyticsFlurry.GetInstance(activity);
        flurry.onStartSession();
        flurry.logEvent("showAdadmob");
        flurry.onEndSession();
        String logs = AdTestSupport.standInLogs();
        assertTrue(logs.contains("Flurry session started YOUR_FLURRY_ANALYTICS_ID"));
        // The event must be logged before the session end, so the three calls above have to run in
        // the order start, event, end.
        assertTrue(logs.indexOf("Flurry event showAdadmob") < logs.indexOf("Flurry session ended"));
    }

    @Test
    public void rationPicksByWeight() {
        JoyAdRation ration = new JoyAdRation();
        // A weight of 0 must never be drawn, and each of the 4000 picks checks this.
        ration.addAd("never", 0);
        ration.addAd("admob", 1);
        ration.addAd("chartboost", 3);
        int admob = 0;
        for (int i = 0; i < 4000; i++) {
            String ad = ration.getAd();
            assertNotEquals("never", ad);
            if (ad.equals("admob")) {
                admob++;
            }
        }
        // Weights 0, 1 and 3 sum to 4, so admob should come up 4000 × 1/4 = 1000 times. The spread
        // is about √(4000 × 0.25 × 0.75) ≈ 27, so the window of 850 to 1150 allows roughly five
        // spreads either side.
        assertTrue("admob picked " + admob + " of 4000", admob > 850 && admob < 1150);
    }

    @Test
    public void startInfoGivesTheUserAnIdAndReadsTheChannel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before Start.startData has run, no id is stored and getUid gives the empty string rather
        // than null.
        assertEquals("", Utils.getUid(activity));
        Start.startData(activity);
        String uid = Utils.getUid(activity);
        assertFalse(uid.isEmpty());
        // A second startData must keep the stored id instead of making a new one.
        Start.startData(activity);
        assertEquals(uid, Utils.getUid(activity));

        List<NameValuePair> info = new ArrayList<>();
        // combineBasicInfo adds its pairs to the list passed in. contains works because
        // BasicNameValuePair equality compares both name and value.
        Utils.combineBasicInfo(activity, uid, info);
        assertTrue(info.contains(new BasicNameValuePair("gameId", "YOUR_GAME_ID")));
        assertTrue(info.contains(new BasicNameValuePair("uid", uid)));
        assertEquals("YOUR_GAME_ID", Utils.getAppId(activity));
    }

    @Test
    public void startInfoRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the exact lower-case text true counts as true; other case and null both give false.
        assertTrue(Utils.String2Bool("true"));
        assertFalse(Utils.String2Bool("TRUE"));
        assertFalse(Utils.String2Bool(null));

        // getSPType reads the SIM operator code, so the shadow sets it directly: one code must
        // give type 1 and count as mainland, and another must give -1.
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperator("46001");
        assertEquals(1, Utils.getSPType(activity));
        assertTrue(Utils.inMainland(activity));
        shadowOf(phone).setSimOperator("26201");
        assertEquals(-1, Utils.getSPType(activity));

        assertTrue("cha.pro says run=true", Utils.getGameType(activity));
        Utils.setGameTypeFlag(activity, "false");
        assertFalse("the cached flag wins over cha.pro", Utils.getGameType(activity));
    }

    @Test
    public void pictureScreenShowsThePictureOfTheButton() {
        Intent intent = new Intent().putExtra("buttonValue", "gameexit");
        JoyAdJoymeng screen = Robolectric.buildActivity(JoyAdJoymeng.class, intent).setup().get();
        // android.R.id.content is the frame holding the content view, so its first child is the
        // screen's own layout, and that layout's first child is the picture. The extra buttonValue
        // decides whether the picture gets a background.
        LinearLayout layout = (LinearLayout) ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) layout.getChildAt(0)).getBackground());

        intent = new Intent().putExtra("buttonValue", "other");
        screen = Robolectric.buildActivity(JoyAdJoymeng.class, intent).setup().get();
        layout = (LinearLayout) ((FrameLayout) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertNull(((ImageView) layout.getChildAt(0)).getBackground());
    }

    @Test
    public void idServiceAnswersWithTheCallersIntAndTheStoredOpenudid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JoyAnalytics.sharedInstance(activity).onStart();
        // JoyAnalytics.onStart is expected to have stored an openudid in these preferences, and
        // the binder reply must hand back the same value.
        String udid = activity.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE).getString("openudid", null);
        assertNotNull(udid);

        IBinder binder = Robolectric.buildService(IdService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInt(42);
        // A Parcel reads from its current position, so it is rewound after writing; otherwise the
        // service would start reading past the int.
        data.setDataPosition(0);
        binder.transact(1, data, reply, 0);
        reply.setDataPosition(0);
        // Values come back in the order the service wrote them: first the caller's int echoed,
        // then the openudid string.
        assertEquals(42, reply.readInt());
        assertEquals(udid, reply.readString());
    }

    @Test
    public void adListRowsHoldMojivaAdViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestListAdapter adapter = new TestListAdapter(activity);
        assertEquals(1000, adapter.getCount());
        LinearLayout row = (LinearLayout) adapter.getView(3, null, new FrameLayout(activity));
        assertTrue(row.getChildAt(0) instanceof MASTAdView);
        LinearLayout again = (LinearLayout) adapter.getView(3, row, new FrameLayout(activity));
        assertEquals(row.getChildAt(0), again.getChildAt(0));
        MASTAdView ad = (MASTAdView) row.getChildAt(0);
        // A second fresh row for position 3 gets the very same ad view. A view has only one
        // parent, so the view is taken out of the old row, which is why that row ends with no
        // children.
        LinearLayout other = (LinearLayout) adapter.getView(3, null, new FrameLayout(activity));
        assertEquals(ad, other.getChildAt(0));
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void sprinkleShowTaskEndsTheShowingTask() {
        JoyAd ad = new JoyAd();
        ad.adActivity = AdTestSupport.configuredActivity();
        ad.adAdapter = new JoyAdSprinkle();
        ad.mShowingTask = true;
        // run() is called on the test thread, so the flag can be checked straight after without
        // waiting.
        new ShowAdWithLogTask(ad).run();
        assertFalse(ad.mShowingTask);
    }
}
