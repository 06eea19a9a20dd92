package com.garsario.adunion;

/**
 * Base of the interstitial facade JoyAd.
 */
public abstract class JoyAdInitilizer {
}
