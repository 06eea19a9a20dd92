package com.garsario.adunion;

/**
 * Runnable that shows the current adapter's ad; joyAd.adAdapter must be non-null when it runs.
 */
class ShowAdTask implements Runnable {

    final JoyAd joyAd;

    ShowAdTask(JoyAd joyAd) {
        this.joyAd = joyAd;
    }

    @Override
    public void run() {
        joyAd.adAdapter.showAd();
    }
}
