package com.torbedex.OtoRoutemss;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.torbedex.OtoRoutemss";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 171;
  public static final String VERSION_NAME = "2.77.05";
}
