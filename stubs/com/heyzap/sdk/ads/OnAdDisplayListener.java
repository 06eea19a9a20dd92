/* Stand-in for the Heyzap SDK (com.heyzap.sdk.ads): see stubs/standin. */
package com.heyzap.sdk.ads;

public interface OnAdDisplayListener {
    void onAvailable();

    void onFailedToFetch();

    void onShow();

    void onFailedToShow();

    void onClick();

    void onHide();
}
