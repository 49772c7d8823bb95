/*
 * Build-time flags for the portrait package: a release build with debugging off.
 */
package com.ixriza.sdk.portrait;

public final class PortraitBuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.ixriza.sdk.portrait";
    public static final String BUILD_TYPE = "release";
}
