/*
 * Background task that fetches a game's details and, when status, icon, title and url all arrive,
 * downloads the icon and posts a notification that opens the url. doInBackground queries
 * DETAIL_URL, or a built-in default, with appid and language and stores the four fields. It then
 * calls the listener's onEntryTask, which starts JoyAdGetBitFromHttp for mIcon with the listener
 * itself. onTaskComplete stores the bitmap and calls showNotification, so the fields must be
 * filled in that order before the notification is built.
 */
package com.garsario.adunion.mix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JoyAdShowNotifiction extends AsyncTask {
    private final static String TAG = "ShowNotifiction";
    private String mHttpString = null;
    private Context mContext = null;
    private String mState = null;
    private String mIcon = null;
    private String mTitle = null;
    private String mUrl = null;
    private Bitmap mBitmap = null;
    private String mGameID = null;
    private String mLanguage = null;

    /**
     * gameID and language are sent as the appid and language request parameters.
     */
    public JoyAdShowNotifiction(Context context, String gameID, String language) {
        mContext = context;
        mGameID = gameID;
        mLanguage = language;
    }

    private List<NameValuePair> genLocalInfo() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            // ---regular info---

            params.add(new BasicNameValuePair("appid", mGameID));
            params.add(new BasicNameValuePair("language", mLanguage));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    // Notifiction callback
    JoyAdTaskListener<Bitmap> mJoyAdTaskListener = new JoyAdTaskListener<Bitmap>() {

        @Override
        public void onEntryTask() {
            Log.e(TAG, "onEntryTask");
            new JoyAdGetBitFromHttp(mContext, mIcon, this).execute();

        }

        @Override
        public void onTaskComplete(Bitmap bmp) {
            Log.e(TAG, "onTaskComplete");
            mBitmap = bmp;
            try {
                Log.e(TAG, "onTaskComplete showN");
                showNotification(mContext);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

    };

    /**
     * One notification with the game's title and icon; a tap opens the game's url.
     */
    public void showNotification(Context context) throws IOException {
        // mUrl must be non-null for Uri.parse; on the task path the check before onEntryTask
        // guarantees this.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // Android O and later require a channel; TAG serves as both its id and its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, TAG);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_more).setLargeIcon(mBitmap)
                .setContentTitle(mTitle).setContentIntent(open).setAutoCancel(true);
        // Posting with tag TAG and id 0 makes each new notification replace the previous one.
        manager.notify(TAG, 0, builder.build());
    }

    @Override
    protected Object doInBackground(Object... params) {

        // Get status from server
        JoyAdProperty.setReadContext(mContext);
        String detailUrl = JoyAdProperty.get("DETAIL_URL");
        // JoyAdProperty returns "" for a missing key, so an equals check is enough to pick the
        // default.
        if (detailUrl.equals("")) {
            detailUrl = "http://adconfig.example/game/detail";
        }
        mHttpString = JoyAdHttp.get(detailUrl, genLocalInfo());

        try {
            if (mHttpString.contains(":")) {
                JSONObject obj = new JSONObject(mHttpString);
                // getString throws JSONException for a missing key, so any absent field sends
                // control to the catch; later fields stay unset and no notification is shown.
                if (obj.getString("status") != null) {
                    mState = obj.getString("status");
                    Log.e(TAG, "status NOT null" + mState);
                }
                if (obj.getString("icon") != null) {
                    mIcon = obj.getString("icon");
                    Log.e(TAG, "icon NOT null" + mIcon);
                }
                if (obj.getString("title") != null) {
                    mTitle = obj.getString("title");
                    Log.e(TAG, "title NOT null" + mTitle);
                }

                if (obj.getString("url") != null) {
                    mUrl = obj.getString("url");
                    Log.e(TAG, "url NOT null" + mUrl);
                }

                // The icon download and the notification start only when all four fields are
                // present.
                if ((mState != null) && (mIcon != null) && (mTitle != null) && (mUrl != null)) {
                    mJoyAdTaskListener.onEntryTask();

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned value is always null; the result is delivered only as the notification.
        return null;
    }
}
