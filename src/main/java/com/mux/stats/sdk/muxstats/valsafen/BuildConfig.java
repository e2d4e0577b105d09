package com.mux.stats.sdk.muxstats.valsafen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.mux.stats.sdk.muxstats.valsafen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "v5";
  public static final String LIB_VERSION = "0.2.1";
  public static final String MUX_PLUGIN_NAME = "android-valsafen-mux";
  public static final String MUX_PLUGIN_VERSION = "null";
}
