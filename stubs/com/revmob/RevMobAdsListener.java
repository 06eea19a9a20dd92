/* Stand-in for the RevMob SDK (com.revmob): see stubs/standin. */
package com.revmob;

public interface RevMobAdsListener {
    void onRevMobAdReceived();

    void onRevMobAdNotReceived(String message);

    void onRevMobAdDisplayed();

    void onRevMobAdClicked();

    void onRevMobAdDismiss();
}
