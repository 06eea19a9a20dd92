/*
 * Keeps the union's event counters and an openudid in the activity's private preferences, through
 * one shared instance.
 */
package com.garsario.adunion.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The union's own event counts, and the device's openudid that IdService serves.
 */
public class JoyAnalytics {

	private static final String PREFS = "JoyAnalytics";
	private static JoyAnalytics mInstance = null;
	private final Activity mActivity;

	private JoyAnalytics(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The first activity passed is kept for the life of the process; activities passed in later
	 * calls are ignored.
	 */
	public static JoyAnalytics sharedInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new JoyAnalytics(activity);
		}
		return mInstance;
	}

	/**
	 * Stores an openudid the first time; later starts keep it.
	 */
	public void onStart() {
		SharedPreferences prefs = mActivity.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		if (prefs.getString("openudid", null) == null) {
			// commit writes synchronously, so the id is on disk before onStart returns.
			prefs.edit().putString("openudid", UUID.randomUUID().toString()).commit();
		}
	}

	public void recordEvent(String key, int count) {
		SharedPreferences prefs = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// Adds count to the stored total, starting from 0 for a new key, so recordEvent("x", 2)
		// called twice leaves 4; the read and the write are separate steps.
		prefs.edit().putInt(key, prefs.getInt(key, 0) + count).commit();
	}
}
