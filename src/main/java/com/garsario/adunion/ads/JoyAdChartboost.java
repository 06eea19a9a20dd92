package com.garsario.adunion.ads;

/**
 * Chartboost interstitial adapter; only declared, no network code.
 */
public abstract class JoyAdChartboost extends JoyAdAdapter {
}
