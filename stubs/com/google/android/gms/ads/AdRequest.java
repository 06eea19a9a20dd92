/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): see stubs/standin. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        private String mTestDevice;

        public Builder addTestDevice(String deviceId) {
            mTestDevice = deviceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
