/*
 * Shared helpers for the union's tests. reset clears the process-wide statics, and
 * configuredActivity builds an activity with the union's config loaded. idle advances the main
 * looper in fake time, while waitFor and waitUntil also let real threads run. The log helpers read
 * what ShadowLog captured. Reflection reaches the private static fields that reset clears and
 * adRecord reads.
 */
package com.garsario.adunion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.garsario.adunion.ads.JoyAdAdapter;
import com.garsario.adunion.ads.JoyAdOtherAds;
import com.garsario.adunion.analytics.JoyAnalytics;
import com.garsario.adunion.analytics.JoyAnalyticsFlurry;
import com.garsario.adunion.joysprinkle.JoyAdSprinkleAd;
import com.garsario.adunion.mix.JoyAdPriorityPref;
import com.garsario.adunion.mix.JoyAdProperty;
import com.garsario.adunion.mix.JoyAdRecord;
import com.garsario.adunion.mix.JoyAdRspHandler;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * Helpers for the tests: Robolectric keeps the app's static state from one test to the next, so
 * each test starts by clearing the singletons that hold an activity or loaded settings.
 */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    /**
     * Each entry names a static field that would carry an activity, context, settings or cached
     * object into the next test; mPosInt is set to 9 and mPermissions to a new empty list rather
     * than null.
     */
    public static void reset() {
        set(JoyAdProperty.class, "mProps", null);
        set(JoyAdProperty.class, "mContext", null);
        set(JoyAdPriorityPref.class, "mContext", null);
        set(JoyAdAdapter.class, "mPermissions", new ArrayList<String>());
        set(JoyAdRspHandler.class, "adObserver", null);
        set(JoyAdRecord.class, "mInstanceAdRecord", null);
        set(JoyAdSprinkleAd.class, "mInstance", null);
        set(JoyAdOtherAds.class, "mInstance", null);
        set(JoyAnalytics.class, "mInstance", null);
        set(JoyAnalyticsFlurry.class, "mInstanceFlurry", null);
        set(JoyAd4Unity.class, "mBanner", null);
        set(JoyAd4Unity.class, "mPosInt", 9);
        set(JoyAd4J2me.class, "mJoyAd4J2me", null);
        set(Chartboost.class, "sInstance", null);
        // sSpaces is a map that lives across tests, so it is emptied in place; a missing field or
        // a failed cast stops the run with IllegalStateException.
        try {
            ((HashMap<?, ?>) get(com.flurry.android.FlurryAds.class, "sSpaces")).clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        set(com.heyzap.sdk.ads.InterstitialOverlay.class, "sAd", null);
        // Clearing the log last means each test sees only the lines it causes.
        ShadowLog.clear();
    }

    /** A plain activity that has loaded the ad union's config, asking the server at priorityUrl. */
    public static Activity configuredActivity(String priorityUrl) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The read context is set first and PRIORITY_URL second, so the given URL is already in
        // place when loadCfg runs.
        JoyAdProperty.setReadContext(activity);
        JoyAdProperty.get().setProperty("PRIORITY_URL", priorityUrl);
        JoyAdAdapter.loadCfg(activity);
        return activity;
    }

    /** As above, with no config server: the request goes to a closed port on this machine. */
    public static Activity configuredActivity() {
        return configuredActivity("http://127.0.0.1:1/adupdate");
    }

    public static void idle(long millis) {
        // idleFor runs every task due within the span and moves the fake clock forward; idle(0)
        // runs only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits in real time for a background thread (a Timer, an AsyncTask) while the main looper runs. */
    public static void waitFor(long millis) throws InterruptedException {
        // A condition that never holds makes this wait the full time while polling the looper; the
        // final idle(0) runs whatever the background work posted at the end.
        waitUntil(() -> false, millis);
        idle(0);
    }

    /** Runs the main looper, in real time, until the condition holds or the time is up. */
    public static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms and runs due main-looper tasks each round; it returns as soon as the
        // condition holds, or when time is up, without failing.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(0);
            Thread.sleep(20);
        }
    }

    /** Takes the device off the network; returns the network it had, for setNetwork. */
    public static NetworkInfo offline(Context context) {
        // Reads the current network before clearing it; passing the result to setNetwork restores
        // it.
        NetworkInfo before = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        setNetwork(context, null);
        return before;
    }

    public static void setNetwork(Context context, NetworkInfo network) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
    }

    /** All lines logged so far, as "tag: message". */
    public static String logs() {
        return ShadowLog.getLogs().stream().map(item -> item.tag + ": " + item.msg)
                .collect(Collectors.joining("\n"));
    }

    /** The lines logged at info level, which is where the stand-ins log. */
    public static String standInLogs() {
        // Lines are joined with newlines, so tests use contains and indexOf across the whole log.
        return ShadowLog.getLogs().stream().filter(item -> item.type == Log.INFO)
                .map(item -> item.tag + ": " + item.msg).collect(Collectors.joining("\n"));
    }

    public static String adRecord() throws Exception {
        return new String(Files.readAllBytes(Paths.get((String) get(JoyAdRecord.class, "AD_RECORD_FILE"))));
    }

    public static Object get(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on owner itself, and get(null) needs the
        // field to be static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
