/*
 * Keeps one game in a static field and turns each static call into a post on the main looper, so
 * the game's methods always run on the main thread, whichever thread called.
 */
package com.gamemenu.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * Static entry of the game's SDK. init keeps the game; every other call comes from any thread
 * (Unity's among them) and is handed to the game on the main thread.
 */
public class SDK {

	private static AbsSDK mGame = null;

	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	public static void init(AbsSDK game) {
		// A later init replaces the game; posts already queued read mGame when they run, so they
		// reach the new one.
		mGame = game;
	}

	public static void onShowMore() {
		post(new Runnable() {
			public void run() {
				mGame.onShowMore();
			}
		});
	}

	public static void onShowAd(final String param) {
		post(new Runnable() {
			public void run() {
				mGame.onShowAd(param);
			}
		});
	}

	public static void onExit() {
		post(new Runnable() {
			public void run() {
				mGame.onExit();
			}
		});
	}

	public static void onShowBanner() {
		post(new Runnable() {
			public void run() {
				mGame.onShowBanner();
			}
		});
	}

	public static void onHideBanner() {
		post(new Runnable() {
			public void run() {
				mGame.onHideBanner();
			}
		});
	}

	private static void post(Runnable call) {
		// Calls made before init are dropped, not queued.
		if (mGame != null) {
			mHandler.post(call);
		}
	}
}
