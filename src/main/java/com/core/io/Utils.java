/*
 * Sends the user to this app's store page, found by the running package name.
 */
package com.core.io;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	/**
	 * Opens the app's store page in the market app, or on the web when no app takes it.
	 */
	public static void rate(Activity activity) {
		String pkg = activity.getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		// resolveActivity returns null when no installed app handles market: links, so the https
		// store page is opened instead.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
		}
		activity.startActivity(intent);
	}
}
