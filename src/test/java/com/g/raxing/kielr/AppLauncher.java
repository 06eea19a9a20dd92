/*
 * Time moves only when idle advances the main looper, so each call below is followed by idle to
 * let the work it posted run. The printing happens at the end, after every call has been made.
 */
package com.g.raxing.kielr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.TorlaDor.ASDIH.Crazymoto3D.LinkTool;
import com.garsario.adunion.JoyAd4Unity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, not a test: runs MainActivity under Robolectric, lets its delayed set-up run,
 * makes the calls the Unity scripts make, and prints what the app did. The README's start command
 * runs it; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Eleven seconds passes all the activity's delayed set-ups (MainActivityTest sees the last
        // one at ten seconds), so the banner and popups exist before the calls below.
        idle(Duration.ofSeconds(11));

        JoyAd4Unity.InitAdunionUnity(activity);
        LinkTool.InitLinkTool(activity);
        JoyAd4Unity.ShowBannerAd(7);
        // Duration.ZERO runs only tasks that are already due, such as the main-thread posts these
        // calls make.
        idle(Duration.ZERO);
        JoyAd4Unity.ShowAd("gamestart");
        idle(Duration.ZERO);
        LinkTool.LinkByDefaultBrowser("https://example.com");
        idle(Duration.ZERO);

        System.out.println("== Views on screen");
        print(activity.getWindow().getDecorView(), "");

        activity.onExit();
        idle(Duration.ZERO);

        System.out.println("== Info log (where the stand-ins log)");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.INFO) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("== Game finished after onExit: " + activity.isFinishing());
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree, so the printout lists only
        // what is visible, with children indented two spaces per level.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        System.out.println(indent + view.getClass().getName());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
