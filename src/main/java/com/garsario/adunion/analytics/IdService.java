/*
 * Runs a bound service whose binder answers every transaction, whatever its code or flags. The
 * reply echoes the first int from the request and then the stored openudid string from private
 * preferences, or null when none is saved.
 */
package com.garsario.adunion.analytics;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public class IdService extends Service {

    public IBinder onBind(Intent intent) {
        return new Binder() {
            public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {

                SharedPreferences prefs = getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);

                reply.writeInt(data.readInt());
                reply.writeString(prefs.getString("openudid", null));
                return true;
            }
        };
    }
}
