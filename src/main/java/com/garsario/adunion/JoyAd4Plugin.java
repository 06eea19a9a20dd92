/*
 * Static bridge that holds one JoyAd and one JoyBannerAd, both bound to the Activity stored by
 * InitAdunionPlugin, so that call must come before any show call. ShowBannerAd parses a position
 * string and rebuilds the banner on the UI thread only when the position changed or no banner
 * exists. DestroyAds releases both, and the next show call recreates them.
 */
package com.garsario.adunion;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

public class JoyAd4Plugin {
  private static JoyAd mAd = null;
  private static JoyBannerAd mBanner = null;
  private static Activity mAdAct = null;
  private static final AtomicBoolean mInitBanner = new AtomicBoolean(false);
  /**
   * 9 lies outside 0..8, so the first ShowBannerAd with any other value flags a rebuild.
   */
  private static int mPosInt = 9;
  private static JoyBannerAdPosition mShowPosition;
  
  public static void CloseBannerAd() {
    if (mBanner != null) {
      mBanner.closeBannerAd();
    }
  }
  
  public static void DestroyAds() {
    if (mBanner != null) {
      mBanner.destroyBannerAd();
      mBanner = null;
    }
    if (mAd != null) {
      mAd.destroyAd();
      mAd = null;
    }
  }
  
  public static void InitAdunionPlugin(Activity act) {
    mAdAct = act;
  }
  
  public static void ShowBannerAd(String posStr) {
    int posInt = -1;
    // Text that cannot be parsed leaves -1, which maps to POS_LEFT_TOP below.
    try {
      posInt = Integer.valueOf(posStr);
    }
    catch (Exception e) {
    }
    if (mPosInt != posInt) {
      mInitBanner.set(true);
    }
    mPosInt = posInt;
    mShowPosition = (mPosInt >= 0 && mPosInt <= 8) ? JoyBannerAdPosition.values()[mPosInt] : JoyBannerAdPosition.POS_LEFT_TOP;

    mAdAct.runOnUiThread(new Runnable(){   
      @Override
      public void run() { 
        if (mInitBanner.getAndSet(false) || mBanner == null) {
          if (mBanner != null) {
            mBanner.destroyBannerAd();
          }
          mBanner = new JoyBannerAd();
          mBanner.initBannerAd(mAdAct, mShowPosition);
        }
        mBanner.showBannerAd();
      }
    });           
  }
  
  public static void ShowAd(String type) {
    if (mAd == null){
      mAd = new JoyAd();
      mAd.initAd(mAdAct);
    }
    mAd.showAd(type);
  }
}
