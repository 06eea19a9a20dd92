/* Stand-in for the legacy AdMob SDK (com.google.ads): see stubs/standin. */
package com.google.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
