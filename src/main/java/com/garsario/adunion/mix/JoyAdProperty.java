/*
 * Lazily loads default.properties once and serves trimmed values from it. It tries a classpath
 * resource next to this class first and the app's assets second. The asset fallback needs
 * setReadContext to be called before the first lookup, because the Properties object stays cached
 * even when loading fails.
 */
package com.garsario.adunion.mix;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class JoyAdProperty {
	final private static String TAG = "JoyAdProperty";

	private static Properties mProps = null;
	private static final String PREFE_FILE = "default.properties";
	private static Context mContext;

	/**
	 * Returns the property value for the given key
	 * 
	 * @param key
	 */
	public static String get(String key) {
		// A missing key gives "" and never null, so callers can compare with "" directly.
		return get().getProperty(key, "").trim();
	}

	/**
	 * Returns the properties assigned
	 */
	public static Properties get() {
		// If not already loaded the properties, then load them up!
		if (null == mProps) {
			loadProps();
		}
		return mProps;
	}

	/**
	 * Load properties
	 */
	private static void loadProps() {
		InputStream inputStream = null;

		try {
			inputStream = JoyAdProperty.class.getResourceAsStream(PREFE_FILE); // internal path
		} catch (Exception e) {

		}

		if (null == inputStream) {
			Log.w(TAG, "Read cfg from assets!!");
			try {
				if (mContext != null) {
					inputStream = mContext.getAssets().open(PREFE_FILE); // external path
				} else {
					Log.e(TAG, "Please call setReadContext first!!");
				}
			} catch (Exception e) {
			}
		}

		mProps = new Properties();
		try {
			// If both sources failed, inputStream is null and load throws. The catch leaves mProps
			// empty, and because mProps is already set, no later call tries loading again.
			mProps.load(inputStream);
			inputStream.close();
		} catch (Exception e) {
			Log.e(TAG, "Load property file failed");
		}
	}

	/**
	 * set context.
	 */
	public static void setReadContext(Context context) {
		mContext = context;
	}
}
