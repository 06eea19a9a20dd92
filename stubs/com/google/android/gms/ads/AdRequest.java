/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): see stubs/standin. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Test devices get the same ads as any other here. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
