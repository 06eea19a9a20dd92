/* Stand-in for the Jumptap SDK (com.jumptap.adtag): see stubs/standin. */
package com.jumptap.adtag;

public interface JtAdViewListener {
    void onNewAd(JtAdView view, int adId, String moduleType);

    void onNoAdFound(JtAdView view, int reason);

    void onAdError(JtAdView view, int errorCode, int adId);

    void onBannerClicked(JtAdView view, int adId);

    void onBeginAdInteraction(JtAdView view, int adId);

    void onEndAdInteraction(JtAdView view, int adId);

    void onExpand(JtAdView view, int adId);

    void onContract(JtAdView view, int adId);

    void onHide(JtAdView view, int adId);

    void onFocusChange(JtAdView view, int adId, boolean hasFocus);

    void onLaunchActivity(JtAdView view, int adId);

    void onReturnFromActivity(JtAdView view, int adId);
}
