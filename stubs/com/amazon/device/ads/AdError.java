/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): see stubs/standin. */
package com.amazon.device.ads;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
