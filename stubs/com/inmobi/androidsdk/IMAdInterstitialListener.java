/* Stand-in for the InMobi SDK (com.inmobi.androidsdk): see stubs/standin. */
package com.inmobi.androidsdk;

public interface IMAdInterstitialListener {
    void onAdRequestLoaded(IMAdInterstitial ad);

    void onAdRequestFailed(IMAdInterstitial ad, IMAdRequest.ErrorCode errorCode);

    void onShowAdScreen(IMAdInterstitial ad);

    void onDismissAdScreen(IMAdInterstitial ad);

    void onLeaveApplication(IMAdInterstitial ad);
}
