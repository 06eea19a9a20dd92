/* Stand-in for the InMobi SDK (com.inmobi.androidsdk): see stubs/standin. */
package com.inmobi.androidsdk;

public interface IMAdListener {
    void onAdRequestCompleted(IMAdView adView);

    void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

    void onDismissAdScreen(IMAdView adView);

    void onLeaveApplication(IMAdView adView);

    void onShowAdScreen(IMAdView adView);
}
