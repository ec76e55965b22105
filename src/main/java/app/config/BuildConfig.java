package app.config;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String  PACKAGE_NAME = "com.velmebex.widget";

  public static final String  BUILD_TYPE = "release";
}
