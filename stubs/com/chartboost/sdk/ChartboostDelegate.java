/* Stand-in for the Chartboost SDK (com.chartboost.sdk): see stubs/standin. */
package com.chartboost.sdk;

/** Questions the stand-in asks before it requests or shows, and what it reports. */
public interface ChartboostDelegate {
    default boolean shouldRequestInterstitialsInFirstSession() {
        return true;
    }

    default boolean shouldRequestInterstitial(String location) {
        return true;
    }

    default boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    default void didCacheInterstitial(String location) {
    }

    default void didFailToLoadInterstitial(String location) {
    }

    default void didShowInterstitial(String location) {
    }

    default void didDismissInterstitial(String location) {
    }

    default void didCloseInterstitial(String location) {
    }

    default void didClickInterstitial(String location) {
    }
}
