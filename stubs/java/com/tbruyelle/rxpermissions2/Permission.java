// Stands in for com.github.tbruyelle:rxpermissions (Permission), which is not on Maven Central.
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one or more permissions.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
