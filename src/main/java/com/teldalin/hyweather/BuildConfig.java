package com.teldalin.hyweather;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.teldalin.rtweather";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sc_oppo_2";
  public static final int VERSION_CODE = 6200;
  public static final String VERSION_NAME = "6.2.0";
}
