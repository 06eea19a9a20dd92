/* Stand-in for the Ader SDK (com.rrgame.sdk): see stubs/standin. */
package com.rrgame.sdk;

public interface RRGScreenListener {
    void onScreenReady();

    void onScreenFailed(int errorCode, String errorString);

    void onScreenPresent();

    void onScreenDismiss();

    void onScreenLeaveApplication();
}
