/*
 * Prepares the union's stored user data when the game starts.
 */
package com.garsario.adunion.start;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

public class Start {

	/**
	 * Gives the user an id when none is known yet, and caches the game type.
	 */
	public static void startData(Activity activity) {
		// A random UUID is written under userId only when getUid returns an empty string, so a
		// known id is kept.
		if (Utils.getUid(activity).equals("")) {
			activity.getSharedPreferences(Utils.JOY_SHARE_PERFERENCE, Context.MODE_PRIVATE).edit()
					.putString("userId", UUID.randomUUID().toString()).commit();
		}
		// Called only for its effect; the returned value is discarded here.
		Utils.getGameType(activity);
	}
}
