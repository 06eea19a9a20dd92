/*
 * Lists the game events SDK can forward; SDK's shown methods forward only onShowMore, onShowAd,
 * onExit, onShowBanner() and onHideBanner.
 */
package com.gamemenu.engine;

/**
 * Callbacks of the game's SDK. The game activity implements them; SDK hands each call on to it.
 */
public interface AbsSDK {

	void onExit();

	void onRate();

	void onShare();

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onShowInteristitial();

	/**
	 * There are two onShowBanner forms; SDK calls the one without a delay.
	 */
	void onShowBanner(int delayMillis);

	void onShowBanner();

	void onHideBanner();

	void onShowMore();

	void onShowAd(String param);
}
