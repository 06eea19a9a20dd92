/*
 * Holds one process-wide map from ad type to the adapter that supports it, plus a progress-bar
 * flag that starts true.
 */
package com.garsario.adunion.mix;

import com.garsario.adunion.ads.JoyAdAdapter;

import java.util.HashMap;

/**
 * Keeps the adapters whose networks reported support, and whether adapters show a progress bar.
 */
public class JoyAdSupportContainter {

	private static JoyAdSupportContainter mInstance = null;

	private final HashMap<JoyAdAdapter.JoyAdType, JoyAdAdapter> mSupports = new HashMap<JoyAdAdapter.JoyAdType, JoyAdAdapter>();

	private boolean mHaveShowBar = true;

	/**
	 * synchronized, so two threads asking at once get the same instance.
	 */
	public static synchronized JoyAdSupportContainter getInstance() {
		if (mInstance == null) {
			mInstance = new JoyAdSupportContainter();
		}
		return mInstance;
	}

	public void addSupport(JoyAdAdapter.JoyAdType type, JoyAdAdapter adapter) {
		// A second adapter for the same type replaces the first.
		mSupports.put(type, adapter);
	}

	public boolean getHaveShowBar() {
		return mHaveShowBar;
	}
}
