/*
 * Fetches an ad configuration, from a properties file on external storage or from an HTTP endpoint
 * queried with device details, and caches its JSON sections in several SharedPreferences files
 * that the public getters read back. loadAdPriority must run first because it stores the Context
 * that every getter, device probe and saveData depends on; it picks the preference file from its
 * type argument and calls loadFromSrv. loadFromSrv splits the response into initdata, showdata,
 * showbannerdata and iddata and writes each to its own file. getString makes a separate request
 * and reads one key from initdata without saving it. All state is static, so the last Context and
 * endpoint set are shared by every caller.
 */
package com.garsario.adunion.mix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class JoyAdPriorityPref {
    private final static String TAG = "JoyAdPriorityProperty";

    private static final String PREFE_FILE = "JoyAdUnion.cfg";

    private static final String INIT_PREFE_FILE = "JoyAdUnionInit.cfg";

    private static final String ID_PREFE_FILE = "JoyAdUnionId.cfg";

    private static final String BANNER_FILE = "JoyBanner.cfg";

    private static final String BATYPE_PREFE_FILE = "JoyBannerAdType.cfg";

    private static final String LASTE_UPDATE_TIME = "last_update";

    /**
     * Holds the initdata object from the latest getString response that had one; only getString
     * writes it.
     */
    private static JSONObject haveSupportJsonObject = null;
    /**
     * Resolved again on each getString or loadFromSrv call from JoyAdProperty's PRIORITY_URL key,
     * falling back to the built-in default when that key is blank.
     */
    private static String PRIORITY_URL = null;

    /**
     * Default for the last_update read, so 0 marks a preference file that has never been loaded.
     */
    private static final long INVALID_TIME = 0;

    /**
     * Set only by loadAdPriority; while it is null the device probes return the literal "null" and
     * getData returns null.
     */
    private static Context mContext = null;

    /**
     * Builds the request parameters: country and language are always added, and device fields are
     * added only once mContext is set. An exception part way through ends the adding and returns
     * the pairs collected so far.
     */
    private static List<NameValuePair> genLocalInfo() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            // ---regular info---
            params.add(new BasicNameValuePair("country", Locale.getDefault().getCountry()));// ISO3166 two letters
            params.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));// ISO639 two or three letters
            if (mContext == null) {
                Log.e(TAG, "Context null.");
            } else {
                // ---hardware info---
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // The probes return the string "null" when a value is unavailable, so the server
                // still gets every key; getImei passes getDeviceId's result through unchanged.
                params.add(new BasicNameValuePair("imei", getImei()));
                params.add(new BasicNameValuePair("imsi", getImsi()));
                params.add(new BasicNameValuePair("os", "android"));
                params.add(new BasicNameValuePair("packname", getPackname()));
                params.add(new BasicNameValuePair("android_id", getAndroidId()));
                params.add(new BasicNameValuePair("screen_size", getScreenSize()));
                params.add(new BasicNameValuePair("os_version", Build.VERSION.SDK_INT + ""));
                params.add(new BasicNameValuePair("carrier", getCarrier()));
                params.add(new BasicNameValuePair("game_id", getGameId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String get(String key) {

        return getData(key, PREFE_FILE);
    }

    private static String getAndroidId() {
        String androidId = "";
        if (null != mContext) {
            androidId = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } else {
            Log.e(TAG, "Failed to get android id , did you forgot to init context?");
            androidId = "null";
        }
        return androidId;
    }

    public static String getBanner(String key) {
        return getData(key, BANNER_FILE);
    }

    public static String getBannerType(String key) {
        return getData(key, BATYPE_PREFE_FILE);
    }

    public static String getCarrier() {
        if (null != mContext) {
            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY && telManager != null) {
                    return telManager.getSimOperatorName();
                } else {
                    return "null";
                }
            } else {
                return "null";
            }
        } else {
            Log.e(TAG, "Failed to get Carrier , did you forgot to init context?");
            return "null";
        }
    }

    /**
     * Returns null when no Context is set, "" when the key is absent from the cfg_name file, and
     * otherwise the stored string.
     */
    public static String getData(String key, String cfg_name) {
        String ret = null;
        if (mContext == null) {
            Log.e(TAG, "Please LoadAdPriority first!");
        } else {
            SharedPreferences p = mContext.getSharedPreferences(cfg_name, Context.MODE_PRIVATE);
            if (p != null) {
                ret = p.getString(key, "");
            }
        }
        return ret;
    }

    /**
     * Reads gameId from the cha.pro properties asset. A missing asset or a missing key ends in the
     * catch, so the caller gets "null" in both cases.
     */
    public static String getGameId() {
        try (InputStream in = mContext.getAssets().open("cha.pro")) {
            Properties pro = new Properties();
            pro.load(in);
            String skey = pro.getProperty("gameId");
            skey = skey.trim();
            if (skey != null && !skey.equals("")) {
                return skey;
            } else {
                return "null";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    public static String getId(String key) {
        return getData(key, ID_PREFE_FILE);
    }

    private static String getImei() {
        if (null != mContext) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String imei = telephonyManager.getDeviceId();
                Log.e(TAG, imei + "");
                return imei;
            } else {
                return "null";
            }
        } else {
            Log.e(TAG, "Failed to get imei  , did you forgot to init context?");
            return "null";
        }
    }

    private static String getImsi() {
        if (null != mContext) {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // A blank subscriber id counts as unavailable and becomes "null".
            if (tm != null && tm.getSubscriberId() != null && !(tm.getSubscriberId().trim().equals(""))) {

                return tm.getSubscriberId();
            } else {
                return "null";
            }
        } else {
            Log.e(TAG, "Failed to get imsi, did you forgot to init context?");
            return "null";
        }
    }

    public static String getInitData(String key) {
        return getData(key, INIT_PREFE_FILE);
    }

    public static String getPackname() {
        if (null != mContext) {
            return mContext.getPackageName();
        } else {
            Log.e(TAG, "Failed to get package name , did you forgot to init context?");
            return "null";
        }
    }

    /**
     * Reads Joy/AdunionConfig/Adunion.cfg under external storage. Load errors are only printed and
     * leave props empty, so a missing file yields "{}".
     */
    public static String getProFromSD() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + "Joy" + "/" + "AdunionConfig" + "/"
                + "Adunion.cfg";
        StringBuffer sb = new StringBuffer();
        Properties props = new Properties();
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            props.load(in);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
        String str = props.toString();
        // Properties.toString wraps entries as {key=value, ...}. When the file's first key itself
        // begins with a brace, the text starts with two braces, and the outer pair is dropped
        // before it is returned for JSON parsing.
        if (str.startsWith("{{")) {
            str = str.substring(1, str.length() - 1);
            return str;
        }
        return props.toString();

    }

    private static String getScreenSize() {
        if (null != mContext) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // Formatted as width*height in pixels, for example 1080*1920.
            return dm.widthPixels + "*" + dm.heightPixels;
        } else {
            Log.e(TAG, "Failed to get screen size, did you forgot to init context?");
            return "null";
        }
    }

    /**
     * Returns the decimal serial number of the app's first signing certificate via parseSignature,
     * or null if the lookup or the parse fails.
     */
    public static String getSingInfo(Context context) {
        String signInfo = null;
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            signInfo = parseSignature(packageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signInfo;
    }

    /**
     * Returns initdata[strName] from a fresh request. The result is null when the reply is empty,
     * has no colon, lacks initdata or lacks the key. Unlike loadFromSrv it never reads the
     * external-storage file and never saves anything.
     */
    public static String getString(String strName) {
        String strIds = null;
        List<NameValuePair> params = genLocalInfo();
        String priorityUrl = JoyAdProperty.get("PRIORITY_URL").trim();
        if (priorityUrl != null && !(priorityUrl.equals(""))) {
            PRIORITY_URL = priorityUrl;
        } else {
            PRIORITY_URL = "https://adconfig.example/adupdate";
        }
        String strPriority = JoyAdHttp.get(PRIORITY_URL, params);

        if (strPriority == null || strPriority.trim().equals("")) {
            Log.e(TAG, "Get str from server failed !");
        } else {
            try {
                // A colon check serves as a quick test that the reply can be a JSON object, so a
                // plain-text error body skips parsing.
                if (strPriority.contains(":")) {
                    JSONObject obj = new JSONObject(strPriority);
                    if (obj.optJSONObject("initdata") != null) {
                        haveSupportJsonObject = obj.getJSONObject("initdata");
                        if (haveSupportJsonObject.has(strName)) {
                            strIds = haveSupportJsonObject.getString(strName);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strIds;
    }

    /**
     * "ad" selects JoyAdUnion.cfg and "bannerad" selects JoyBannerAdType.cfg; any other value
     * leaves cfg_name null.
     */
    public static boolean loadAdPriority(Context context, String type) {
        // return false on the first load, otherwise return true.
        mContext = context;
        Log.i(TAG, getSingInfo(context) + "");
        String cfg_name = null;
        if (type.trim().equals("ad")) {
            cfg_name = PREFE_FILE;
        }
        if (type.trim().equals("bannerad")) {
            cfg_name = BATYPE_PREFE_FILE;
        }
        SharedPreferences p = context.getSharedPreferences(cfg_name, Context.MODE_PRIVATE);
        // saveData also rewrites last_update on every save to this file, so after the first load
        // this holds the time of the latest save.
        long lastUpdateTime = p.getLong(LASTE_UPDATE_TIME, INVALID_TIME);
        long currentTime = System.currentTimeMillis();
        boolean loadFromLocal;
        if (lastUpdateTime > 0) {
            // judge whether now time is right to update cfg
            if (currentTime - lastUpdateTime >= 0) {
                loadFromSrv(cfg_name);
                Log.e(TAG, "LoadAdPriority data from server!");
            }
            loadFromLocal = true;
        } else {
            // The file is stamped before loading; saveData then clears it and stamps it again with
            // its own time.
            p.edit().putLong(LASTE_UPDATE_TIME, currentTime).commit();
            loadFromLocal = false;
            loadFromSrv(cfg_name);

        }
        return loadFromLocal;
    }

    /**
     * The type parameter is the preference file that receives the showdata section. The
     * external-storage file takes priority, and the HTTP request is made only when that text is
     * empty or has no colon.
     */
    private static void loadFromSrv(String type) {
        String strPriority = null;
        List<NameValuePair> params = genLocalInfo();
        String priorityUrl = JoyAdProperty.get("PRIORITY_URL").trim();
        if (priorityUrl != null && !(priorityUrl.equals(""))) {
            PRIORITY_URL = priorityUrl;
        } else {
            PRIORITY_URL = "https://adconfig.example/adupdate";
        }
        try {
            strPriority = getProFromSD();
        } catch (Exception e) {

        }
        // Example: with no file on storage, getProFromSD returns "{}", which has no colon, so the
        // server is queried.
        if (strPriority == null || strPriority.equals("") || !strPriority.contains(":")) {
            strPriority = JoyAdHttp.get(PRIORITY_URL, params);
        }
        if (mContext == null) {
            Log.e(TAG, "Please LoadAdPriority first!");
        } else {
            try {
                // If strPriority is null here, the call throws into the catch and no file is
                // changed.
                if (strPriority.contains(":")) {
                    JSONObject obj = new JSONObject(strPriority);
                    if (obj.optJSONObject("initdata") != null) {
                        saveData(obj.getJSONObject("initdata"), INIT_PREFE_FILE);
                        Log.e(TAG, "INITDATA NOT null");
                    } else {
                        // Passing null clears the file and leaves only a fresh last_update (see
                        // saveData).
                        saveData(null, INIT_PREFE_FILE);
                        Log.e(TAG, "INITADTA is null");
                    }

                    if (obj.optJSONObject("showdata") != null) {
                        saveData(obj.getJSONObject("showdata"), type);
                        Log.e(TAG, "showdata NOT null");
                    } else {
                        saveData(null, type);
                        Log.e(TAG, "showdata is null");
                    }

                    if (obj.optJSONObject("showbannerdata") != null) {
                        saveData(obj.getJSONObject("showbannerdata"), BANNER_FILE);
                        Log.e(TAG, "showbannerdata NOT null");
                    } else {
                        saveData(null, BANNER_FILE);
                        Log.e(TAG, "showbannerdata is null");
                    }

                    // iddata is the only section that is not cleared when it is absent, so earlier
                    // ids survive a response without it.
                    if (obj.optJSONObject("iddata") != null) {
                        saveData(obj.getJSONObject("iddata"), ID_PREFE_FILE);
                        Log.e(TAG, "id NOT null");
                    }
                } else {
                    saveData(null, BANNER_FILE);
                    saveData(null, ID_PREFE_FILE);
                    saveData(null, INIT_PREFE_FILE);
                    saveData(null, type);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the bytes as an X.509 certificate and returns its serial number in decimal. It prints
     * the public key and serial to standard output, and returns null on a CertificateException.
     */
    public static String parseSignature(byte[] signature) {
        CertificateFactory certFactory;
        String sigString = null;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            sigString = cert.getSerialNumber().toString();
            System.out.println("pubKey:" + pubKey);
            System.out.println("signNumber:" + sigString);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return sigString;
    }

    /**
     * Replaces a file's contents: clear, stamp last_update, then store each top-level value as a
     * string, with nested objects kept as JSON text. Each step commits on its own. With a null obj
     * the clear and the stamp still happen, then obj.keys() throws into the empty catch, leaving
     * only last_update; callers rely on this to clear a section.
     */
    private static void saveData(JSONObject obj, String cfgName) {

        try {
            SharedPreferences p = mContext.getSharedPreferences(cfgName, Context.MODE_PRIVATE);
            if (p != null) {
                long currentTime = System.currentTimeMillis();
                p.edit().clear()
                        .commit();
                p.edit()
                        .putLong(LASTE_UPDATE_TIME, currentTime)
                        .commit();
                Iterator<String> it = obj.keys();

                while (it.hasNext()) {
                    String key = it.next();
                    String value = obj.getString(key);
                    // Blank values are not stored, so getData returns "" for them just as for
                    // missing keys.
                    if (value != null && !value.trim().equals("")) {
                        p.edit()
                                .putString(key, value)
                                .commit();
                    }
                }
            }
        } catch (Exception e) {

        }

    }
}
