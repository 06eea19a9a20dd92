package com.garsario.adunion.bannerads;

/**
 * Millennial Media banner; only declared, no network code.
 */
public abstract class JoyBannerAdMmedia extends JoyBannerAdAdapter {
}
