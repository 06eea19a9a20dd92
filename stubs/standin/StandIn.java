/*
 * Shared plumbing of the SDK stand-ins in stubs/ (not an SDK itself): the network check, delivery
 * on the main looper as the SDKs deliver, and the "shows" log line.
 */
package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class StandIn {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /** True when the device has an active, connected network. */
    public static boolean online(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A load: ok runs when online, fail otherwise, both later on the main looper. */
    public static void load(Context context, Runnable ok, Runnable fail) {
        post(online(context) ? ok : fail);
    }

    public static void post(Runnable call) {
        MAIN.post(call);
    }

    public static void postDelayed(Runnable call, long millis) {
        MAIN.postDelayed(call, millis);
    }

    /** Who is a stand-in object, or the class of a static one; its simple name is the tag. */
    public static void shows(Object who, String network, String kind, String id) {
        log(who, network + " shows " + kind + " " + id);
    }

    public static void log(Object who, String text) {
        Log.i(who instanceof Class ? ((Class<?>) who).getSimpleName() : who.getClass().getSimpleName(), text);
    }
}
