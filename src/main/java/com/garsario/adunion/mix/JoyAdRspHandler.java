/*
 * Holds one static observer and forwards ad-support check results to it. Registering replaces any
 * earlier observer, and unregistering clears it, so results arriving with no observer are dropped.
 */
package com.garsario.adunion.mix;

import android.util.Log;

import com.garsario.adunion.ads.JoyAdAdapter;

public class JoyAdRspHandler {

    private final static String TAG = "JoyAdRspHandler";

    private static JoyAdObserver adObserver = null;

    public static void checkAdSupport(JoyAdAdapter.JoyAdType adType, boolean result) {
        // Copying the field to a local first means an unregObserver between the null check and the
        // call cannot cause a null dereference.
        JoyAdObserver observer = adObserver;
        if (observer != null) {
            observer.checkAdResult(adType, result);
        }
    }

    public static void regObserver(JoyAdObserver observer) {
        synchronized (JoyAdRspHandler.class) {
            Log.i(TAG, "Reg observer");
            adObserver = observer;
        }
    }

    public static void unregObserver() {
        synchronized (JoyAdRspHandler.class) {
            Log.w(TAG, "Unreg observer");
            adObserver = null;
        }
    }
}
