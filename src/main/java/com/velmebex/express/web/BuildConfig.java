package com.velmebex.express.web;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velmebex.express.web";
  public static final String BUILD_TYPE = "release";
}
