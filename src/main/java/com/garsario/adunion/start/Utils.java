/*
 * Gathers device, SIM, account and app-configuration details for an Android app and turns them
 * into strings, flags and HTTP name-value pairs. Several methods read the bundled asset "cha.pro"
 * as a Properties file: checkRunPrivilage takes its "run" entry, getAppId its "gameId", and
 * combineBasicInfo four id entries. getGameType caches the "run" result in the "GameType"
 * preferences through getGameTypeFlag and setGameTypeFlag, so the asset is read only while no flag
 * is stored. getUid prefers a user id from a properties file on external storage and falls back to
 * the "garsario_start" preferences. Most readers swallow failures and return a default instead of
 * throwing.
 */
package com.garsario.adunion.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Utils {
	/**
	 * Name of the preferences file that getUid falls back to for "userId".
	 */
	public static final String JOY_SHARE_PERFERENCE = "garsario_start";
	/**
	 * Properties file on external storage whose "userId" entry getUid reads; the path is built
	 * once, when the class loads.
	 */
	public static final String DEVICE_KEY_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ "/"
			+ "Joy"
			+ "/"
			+ "config" + "/" + "dk.pro";
	/**
	 * Evaluated once at class load, so a card mounted or removed later is not reflected; getUid
	 * and combineBasicInfo both read this value.
	 */
	public static boolean is_exists_sdCard = Environment.MEDIA_MOUNTED
			.equals(Environment.getExternalStorageState());



	/**
	 * Returns true only when the asset "cha.pro" loads and its "run" value is exactly "true"; a
	 * missing asset, a missing key or any other value gives false. getGameType calls it only when
	 * no cached flag exists.
	 */
	static boolean checkRunPrivilage(Context context) {
		boolean privilage = false;
		try {
			InputStream ins = context.getAssets().open("cha.pro");
			Properties demo = new Properties();
			demo.load(ins);
			if (demo != null) {
				String run = demo.getProperty("run");
				privilage = String2Bool(run);
			}
		} catch (Exception e) {
		}
		return privilage;
	}

	/**
	 * Returns the directory with a trailing slash, creating it if absent, or null if anything
	 * throws. With cache_priority true the caller's path is used, e.g. " cache/dir " becomes
	 * "cache/dir/"; with false it is replaced by the app's files directory under the data
	 * partition.
	 */
	public static String getSaveDir(Context cxt, String savePath,
			boolean cache_priority) {
		try {
			if (savePath == null) {
				savePath = "";
			}
			savePath = savePath.trim();
			if (!savePath.equals("")) {
				// Adds the slash only when the last character is not already one; an empty path
				// stays empty.
				if (savePath.lastIndexOf("/") != savePath.length() - 1) {
					savePath += "/";
				}
			}
			if (!cache_priority) {
				savePath = Environment.getDataDirectory().toString() + "/data/"
						+ cxt.getApplicationContext().getPackageName()
						+ "/files/";
			}
			File f = new File(savePath);
			if (!f.exists()) {
				f.mkdirs();
			}
			return savePath;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one "@"-separated string: SIM state label, serial, SIM operator code, SIM operator
	 * name, SIM country, network operator code, network operator name and network type. Each
	 * missing or empty field is replaced by a fixed text label. A SIM state outside the six listed
	 * cases appends nothing, so the string then starts with "@".
	 */
	public static String readSIMCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer sb = new StringBuffer();
		switch (tm.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:
			sb.append("无卡");
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			sb.append("未知状态");
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			sb.append("需要NetworkPIN解锁");
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			sb.append("需要PIN解锁");
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			sb.append("需要PUK解锁");
			break;
		case TelephonyManager.SIM_STATE_READY:
			sb.append("良好");
			break;
		}

		/* 取得SIM卡的序列号 */
		if (tm.getSimSerialNumber() != null) {
			sb.append("@" + tm.getSimSerialNumber().toString());
		} else {
			sb.append("@" + "无法取得SIM卡号");
		}
		/* 取得SIM卡的运营商代码 */
		if (tm.getSimOperator().equals("")) {
			sb.append("@" + "无法取得供货商代码");
		} else {
			sb.append("@" + tm.getSimOperator().toString());
		}

		/* 取得SIM卡的供货商名称 */
		if (tm.getSimOperatorName().equals("")) {
			sb.append("@" + "无法取得供货商");
		} else {
			sb.append("@" + tm.getSimOperatorName().toString());
		}

		/* 取得SIM卡的国码 */
		if (tm.getSimCountryIso().equals("")) {
			sb.append("@" + "无法取得国籍");
		} else {
			sb.append("@" + tm.getSimCountryIso().toString());
		}

		/* 取得网络的运营商代码 */
		if (tm.getNetworkOperator().equals("")) {
			sb.append("@" + "无法取得网络运营商");
		} else {
			sb.append("@" + tm.getNetworkOperator());
		}

		/* 取得网络的供货商名称 */
		if (tm.getNetworkOperatorName().equals("")) {
			sb.append("@" + "无法取得网络运营商名称");
		} else {
			sb.append("@" + tm.getNetworkOperatorName());
		}

		/* 取得目前手机网络的型态 */
		if (tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			sb.append("@" + "无法取得网络类型");
		} else {
			sb.append("@" + tm.getNetworkType());
		}
		return sb.toString();
	}

	/**
	 * Returns the name of each account of type "com.google" followed by ";", e.g. two accounts
	 * give "a;b;". Returns "" when GET_ACCOUNTS is not granted, when there are no such accounts,
	 * or when any Exception or Error is thrown.
	 */
	public static String getEmail(Context context) {
		StringBuffer email = new StringBuffer();
		try {
			if (context
					.checkCallingOrSelfPermission("android.permission.GET_ACCOUNTS") == PackageManager.PERMISSION_GRANTED) {
				Account[] accounts = AccountManager.get(context)
						.getAccountsByType("com.google");
				for (int i = 0; i < accounts.length; i++)
					email.append(accounts[i].name + ";");
				return email.toString();
			}
		} catch (Exception ex) {
		} catch (Error e) {
		}
		return "";
	}
//getEmail，获取google的email。
	public static String getUid(Context ct) {
		// Tries the external file only when storage was mounted at class load; a read failure
		// leaves "" and an absent key leaves null, and either then falls back to the "userId"
		// preference in "garsario_start", which defaults to "".
		String userId = "";
		if (is_exists_sdCard) {
			try (InputStream ins = new FileInputStream(new File(DEVICE_KEY_PATH))) {
				Properties demo = new Properties();
				demo.load(ins);
				userId = demo.getProperty("userId");
			} catch (Exception e) {
				e.printStackTrace();
				userId = "";
			}
		}
		if (userId == null || userId.equals("")) {
			userId = ct.getSharedPreferences(JOY_SHARE_PERFERENCE,
					Context.MODE_PRIVATE).getString("userId", "");
		}

		return userId;
	}

	//getUid，获取用户Id。
	public static boolean getGameType(Context context) {
		// A stored flag, even "false", is used without rereading the asset; only a null flag
		// triggers checkRunPrivilage, whose result is saved as "true" or "false" so later calls
		// skip the asset.
		String flag = getGameTypeFlag(context);
		if (flag == null) {
			boolean run = checkRunPrivilage(context);
			setGameTypeFlag(context, String.valueOf(run));
			flag = String.valueOf(run);
		}
		return String2Bool(flag);
	}

	public static String getAppId(Context context) {
		String appId = "";
		// Returns null when the asset loads but has no "gameId", and "" when the asset cannot be
		// opened or parsed.
		try (InputStream ins = context.getAssets().open("cha.pro")) {
			Properties demo = new Properties();
			demo.load(ins);
			appId = demo.getProperty("gameId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appId;
	}

	//getAppId:读取渠道配置文件，获取游戏ID。
	private static String getScreenType(Context context) {
		// Formats width*height*density from the default display, e.g. 720, 1280 and 2.0 give
		// "720*1280*2.0"; any Exception or Error keeps "0-0".
		String result = "0-0";
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			DisplayMetrics dm1 = new DisplayMetrics();
			d.getMetrics(dm1);
			int width = dm1.widthPixels;// 获取屏幕分辨率宽度
			int height = dm1.heightPixels;// 获取屏幕分辨率高度
			result = width + "*" + height + "*" + dm1.density;
		} catch (Exception ex) {
		} catch (Error e) {
		}
		return result;

	}
//获取手机的分辨率。
	public static String getIMEI(Context context) {
		// Returns the telephony device id, with null mapped to "".
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}
//getIMEI，获取IMEI。
	public static void combineBasicInfo(Context cxt, String uid,
			List<NameValuePair> nameValuePairs) {
		// Appends pairs to the caller's list in place. The first block adds device, OS, operator,
		// id, locale, storage and screen pairs; if any step throws, the catch adds a fallback set
		// with zero values, the given uid and SDK_INT alone as androidVersion, while pairs added
		// before the exception stay in the list, so a key can then appear twice. The second block
		// adds four ids from "cha.pro", or "-1" for each when the asset fails.
		String imsi = "";
		try {
			TelephonyManager phoneMgr = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = phoneMgr.getSimOperator();
			nameValuePairs.add(new BasicNameValuePair("phoneModel", android.os.Build.BRAND
					+ "-" + android.os.Build.BOARD + "-"
					+ android.os.Build.DISPLAY + "-" + android.os.Build.DEVICE
					+ "-" + android.os.Build.MODEL));
			nameValuePairs.add(new BasicNameValuePair("androidVersion",
					android.os.Build.VERSION.SDK + "-" + android.os.Build.VERSION.RELEASE));
			nameValuePairs.add(new BasicNameValuePair("operator", imsi));
			nameValuePairs.add(new BasicNameValuePair("uid", uid));
			nameValuePairs.add(new BasicNameValuePair("IMEI", phoneMgr.getDeviceId()));
			nameValuePairs.add(new BasicNameValuePair("IMSI",phoneMgr.getSubscriberId()));
			// The key "counrty" is spelled the same in both branches, so a receiver reads the
			// country under that exact key.
			nameValuePairs.add(new BasicNameValuePair("counrty", Locale.getDefault().getCountry()));
			nameValuePairs.add(new BasicNameValuePair("language", Locale.getDefault().getLanguage()));
			nameValuePairs.add(new BasicNameValuePair("sdcard", is_exists_sdCard + ""));
			phoneMgr.getDeviceId();
			nameValuePairs.add(new BasicNameValuePair("screenType", getScreenType(cxt)));
		} catch (Exception ex) {
			nameValuePairs.add(new BasicNameValuePair("operator", "0000"));
			nameValuePairs.add(new BasicNameValuePair("uid", uid));
			nameValuePairs.add(new BasicNameValuePair("IMEI", "00000000"));
			nameValuePairs.add(new BasicNameValuePair("IMSI", "00000000"));
			nameValuePairs.add(new BasicNameValuePair("counrty", "0"));
			nameValuePairs.add(new BasicNameValuePair("language", "0"));
			nameValuePairs.add(new BasicNameValuePair("sdcard", "false"));
			nameValuePairs.add(new BasicNameValuePair("screenType", getScreenType(cxt)));
			nameValuePairs.add(new BasicNameValuePair("androidVersion", Build.VERSION.SDK_INT + ""));
		}
		try (InputStream ins = cxt.getAssets().open("cha.pro")) {
			Properties demo = new Properties();
			demo.load(ins);
			if (demo != null) {
				// A property missing from the asset is still added, as a pair with a null value.
				String channelId = demo.getProperty("channelId");
				String gameId = demo.getProperty("gameId");
				String cpId = demo.getProperty("cpId");
				String promoterId = demo.getProperty("promoterId");
				nameValuePairs.add(new BasicNameValuePair("channelId", channelId));
				nameValuePairs.add(new BasicNameValuePair("gameId", gameId));
				nameValuePairs.add(new BasicNameValuePair("cpId", cpId));
				nameValuePairs.add(new BasicNameValuePair("promoterId", promoterId));
			}
		} catch (Exception e) {
			nameValuePairs.add(new BasicNameValuePair("channelId", "-1"));
			nameValuePairs.add(new BasicNameValuePair("gameId", "-1"));
			nameValuePairs.add(new BasicNameValuePair("cpId", "-1"));
			nameValuePairs.add(new BasicNameValuePair("promoterId", "-1"));
		}
	}
//基本信息
	public static boolean inMainland(Context context) {
		// True only when getSPType returns 0, 1 or 2; a result of -1 or an exception gives false.
		boolean ret = false;
		try {
			int x = getSPType(context);
			switch (x) {
			case 0:
			case 1:
			case 2: {
				ret = true;
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Maps the SIM operator code: "46000" or "46002" give 0, "46001" gives 1, "46003" gives 2, and
	 * any other value, including null, gives -1.
	 */
	public static int getSPType(Context context) {
		TelephonyManager phoneMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = phoneMgr.getSimOperator();
		if (imsi != null && imsi != "") {
			if (imsi.equals("46000") || imsi.equals("46002")) {
				return 0;
			} else if (imsi.equals("46001")) {
				return 1;
			} else if (imsi.equals("46003")) {
				return 2;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

	/**
	 * Among the listed states only an absent SIM yields false; unknown, network-locked and PIN or
	 * PUK states count as present. A state outside these cases keeps the initial false.
	 */
	public static boolean hasSIMCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		boolean result = false;
		switch (tm.getSimState()) {
		case TelephonyManager.SIM_STATE_ABSENT:
			result = false;
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			result = true;
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			result = true;
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			result = true;
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			result = true;
			break;
		case TelephonyManager.SIM_STATE_READY:
			result = true;
			break;
		}
		return result;
	}
//检查是否存在SIM
	public static boolean IsNetworkAvailable(Context context) {
		// True only when the connectivity service exists and the active network is both connected
		// and in state CONNECTED; no active network or an exception gives false.
		boolean network = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				network = false;
			} else {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) {
					if (info.isConnected()) {
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							network = true;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
			e.printStackTrace();
		}
		return network;
	}
//检查网络是否连接。

	public static boolean String2Bool(String v) {
		// Case-sensitive exact match: only "true" gives true, so "True", " true" or null give
		// false.
		boolean result = false;
		try {
			if (v != null) {
				result = v.equals("true");
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns null when no flag has ever been stored, which getGameType uses to decide whether to
	 * read the asset.
	 */
	public static String getGameTypeFlag(Context context) {
		SharedPreferences sp = context.getSharedPreferences("GameType",
				Context.MODE_PRIVATE);
		String flag = sp.getString("run", null);
		return flag;

	}
//获取gametypeFlag
	public static void setGameTypeFlag(Context context, String flag) {
		// Writes synchronously with commit so the next getGameTypeFlag sees the value; failures
		// are ignored.
		try {
			SharedPreferences sp = context.getSharedPreferences("GameType",
					Context.MODE_PRIVATE);
			sp.edit().putString("run", flag).commit();
		} catch (Exception ex) {
		}

	}
}
