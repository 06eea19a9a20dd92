package com.garsario.adunion;

/**
 * Runnable that asks the current adapter to show its other-games ad; joyAd.adAdapter must be
 * non-null when it runs.
 */
class ShowOtherGameAdTask implements Runnable {

    final JoyAd joyAd;

    ShowOtherGameAdTask(JoyAd joyAd) {
        this.joyAd = joyAd;
    }

    @Override
    public void run() {
        joyAd.adAdapter.showOtherGameAd();
    }
}
