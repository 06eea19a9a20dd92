/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): see stubs/standin. */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
