package com.belrivel.bible;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belrivel.biblewords";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 202110140;
  public static final String VERSION_NAME = "2.2.1";
  public static final boolean isGooglePlay = true;
  public static final boolean isActivateV1 = false;
  public static final String ADSUYISDK_ID = "YOUR_ADSUYI_APP_ID";
  public static final String HOST = "http://www.app-host.example/";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
}
