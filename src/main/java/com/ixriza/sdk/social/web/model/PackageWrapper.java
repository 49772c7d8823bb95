/*
 * Holds the package name a page sends, read through getPackageName.
 */
package com.ixriza.sdk.social.web.model;

public class PackageWrapper {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
