/*
 * Checks which source the ad configuration comes from and which source wins, and checks the game
 * notification built from a fetched detail. A JDK HttpServer on a loopback port plays both
 * servers. answer registers a path whose handler records each request body in posted and replies
 * 200 with fixed bytes, and configuredActivity is given that server's URL. The tests then read
 * JoyAdAdapter's static permissions and configs, JoyAdProperty and JoyAdPriorityPref, and count
 * posted to learn whether the server was asked at all.
 */
package com.garsario.adunion.ads;

import static com.garsario.adunion.AdTestSupport.configuredActivity;
import static com.garsario.adunion.AdTestSupport.idle;
import static com.garsario.adunion.AdTestSupport.standInLogs;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.garsario.adunion.AdTestSupport;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdShowNotifiction;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad config (default.properties, the SD card, the config server) and the game notification. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    private HttpServer server;
    private final List<String> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        // Port 0 lets the system choose a free port, which url reads back, so runs never clash
        // over a fixed port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void answer(String path, byte[] body) {
        server.createContext(path, exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // A non-zero length makes HttpServer send a fixed-length body, whereas 0 would mean
            // chunked; every body here has at least two bytes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    public void loadCfgReadsPermissionsPropertiesAndAsksTheServer() {
        answer("/adupdate", "{}".getBytes(UTF_8));
        configuredActivity(url("/adupdate"));
        assertTrue(JoyAdAdapter.mPermissions.contains("android.permission.INTERNET"));
        assertEquals("YOUR_ADCOLONY_ZONE_ID", JoyAdAdapter.mConfigs.get(JoyAdAdapter.JoyAdType.adcolony).getZoneId());
        assertEquals("YOUR_INMOBI_INTERSTITIAL_ID", JoyAdAdapter.mConfigs.get(JoyAdAdapter.JoyAdType.inmobi).getAppId());
        assertEquals("YOUR_ADMOB_BANNER_ID", JoyAdProperty.get("admob_id"));
        // With an empty server answer, the id is the empty string, not null.
        assertEquals("", JoyAdPriorityPref.getId("admob_appid"));
        // Exactly one request reaches the server, and its body names the package.
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).contains("packname=com.g.raxing.kielr"));
    }

    @Test
    public void sdCardConfigWinsOverTheServer() throws Exception {
        answer("/adupdate", "{\"iddata\":{\"admob_appid\":\"FROM_SERVER\"}}".getBytes(UTF_8));
        File cfg = new File(Environment.getExternalStorageDirectory(), "Joy/AdunionConfig/Adunion.cfg");
        cfg.getParentFile().mkdirs();
        Files.write(cfg.toPath(), "{\"iddata\":{\"admob_appid\":\"FROM_SD\"}}".getBytes(UTF_8));
        configuredActivity(url("/adupdate"));
        assertEquals("FROM_SD", JoyAdPriorityPref.getId("admob_appid"));
        // With the SD card file present the server is never contacted, so FROM_SERVER cannot win.
        assertTrue(posted.isEmpty());
    }

    @Test
    public void serverAnswerIsSavedAndItsIdsWinOverDefaultProperties() {
        // Each JSON section feeds one lookup: initdata feeds getInitData, showdata feeds get,
        // showbannerdata feeds getBanner and iddata feeds getId.
        answer("/adupdate", ("{\"initdata\":{\"admob\":\"1\"},\"showdata\":{\"gamestart\":\"admob\"},"
                + "\"showbannerdata\":{\"banner\":\"admob\"},\"iddata\":{\"admob_appid\":\"FROM_SERVER\"}}")
                .getBytes(UTF_8));
        configuredActivity(url("/adupdate"));
        assertEquals("1", JoyAdPriorityPref.getInitData("admob"));
        assertEquals("admob", JoyAdPriorityPref.get("gamestart"));
        assertEquals("admob", JoyAdPriorityPref.getBanner("banner"));

        JoyAdAdmob admob = new JoyAdAdmob();
        admob.initAd();
        admob.showAd();
        idle(0);
        // The AdMob adapter shows with the server's admob_appid rather than a value from
        // default.properties.
        assertTrue(standInLogs().contains("AdMob shows interstitial FROM_SERVER"));
    }

    @Test
    public void gameNotificationShowsTheFetchedTitleIconAndUrl() throws Exception {
        // The detail answer points the icon back at the same server, so the icon is fetched only
        // after the detail arrives.
        answer("/detail", ("{\"status\":\"1\",\"icon\":\"" + url("/icon.png")
                + "\",\"title\":\"Moto Race\",\"url\":\"https://example.com/moto\"}").getBytes(UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        answer("/icon.png", activity.getAssets().open("close.png").readAllBytes());
        // setReadContext runs before the DETAIL_URL override, and that override aims the
        // notification's fetch at this server.
        JoyAdProperty.setReadContext(activity);
        JoyAdProperty.get().setProperty("DETAIL_URL", url("/detail"));

        new JoyAdShowNotifiction(activity, "42", "en").execute();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification appears only after the fetches finish, so the check polls for up to
        // 10000 ms.
        AdTestSupport.waitUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Moto Race", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.getLargeIcon());
        assertEquals("https://example.com/moto", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // posted.get(0) is the detail request, since the icon request can only follow it. Its body
        // carries the app id 42 passed to the constructor.
        assertTrue(posted.get(0).contains("appid=42"));
    }
}
