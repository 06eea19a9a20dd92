package com.garsario.adunion;

class ShowAdTask implements Runnable {

    final JoyAd joyAd;

    ShowAdTask(JoyAd minJoyAd) {
        joyAd = minJoyAd;
    }

    @Override
    public void run() {
        joyAd.adAdapter.showAd();
    }
}
