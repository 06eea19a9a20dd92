package com.g.raxing.kielr;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
