/*
 * Compile-time constants for this module's build: release type, version code 1 named 1.0,
 * debugging off.
 */
package com.velmebex.core.net;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.velmebex.core.net";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
}
