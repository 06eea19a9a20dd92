/* Stand-in for the Airpush SDK (com.airpush.android): see stubs/standin. */
package com.airpush.android;

import android.content.Context;
import android.content.pm.PackageManager;

import standin.Interstitial;

public class Airpush {
    private final Interstitial mWall;

    /** The app id comes from the manifest meta-data, as the adapter declares it; callback is unused. */
    public Airpush(Context context, Object callback) {
        String appId = null;
        try {
            appId = String.valueOf(context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.get("com.airpush.android.APPID"));
        } catch (Exception e) {
            appId = null;
        }
        mWall = new Interstitial(this, context, "Airpush", "smartwall", appId);
    }

    public void startSmartWallAd() {
        mWall.show();
    }
}
