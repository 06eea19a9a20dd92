package com.garsario.adunion;

class ShowOtherGameAdTask implements Runnable {

    final JoyAd joyAd;

    ShowOtherGameAdTask(JoyAd minJoyAd) {
        joyAd = minJoyAd;
    }

    @Override
    public void run() {
        joyAd.adAdapter.showOtherGameAd();
    }
}
