package com.velmebex.common;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velmebex.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ph";
}
