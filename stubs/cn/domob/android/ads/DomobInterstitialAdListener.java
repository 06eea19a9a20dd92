/* Stand-in for the Domob SDK (cn.domob.android.ads): see stubs/standin. */
package cn.domob.android.ads;

public interface DomobInterstitialAdListener {
    void onInterstitialAdReady();

    void onInterstitialAdFailed(DomobAdManager.ErrorCode error);

    void onInterstitialAdPresent();

    void onInterstitialAdDismiss();

    void onInterstitialAdLeaveApplication();

    void onLandingPageOpen();

    void onLandingPageClose();
}
