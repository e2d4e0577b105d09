package com.urbanairship.liveupdate;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.urbanairship.liveupdate";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "!SDK-VERSION-STRING!:com.urbanairship.android:urbanairship-live-update:18.3.3";
  public static final String AIRSHIP_VERSION = "18.3.3";
}
