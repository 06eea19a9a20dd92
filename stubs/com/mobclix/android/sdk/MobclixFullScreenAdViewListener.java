/* Stand-in for the Mobclix SDK (com.mobclix.android.sdk): see stubs/standin. */
package com.mobclix.android.sdk;

public interface MobclixFullScreenAdViewListener {
    void onFinishLoad(MobclixFullScreenAdView view);

    void onFailedLoad(MobclixFullScreenAdView view, int errorCode);

    void onPresentAd(MobclixFullScreenAdView view);

    void onDismissAd(MobclixFullScreenAdView view);

    String keywords();

    String query();
}
