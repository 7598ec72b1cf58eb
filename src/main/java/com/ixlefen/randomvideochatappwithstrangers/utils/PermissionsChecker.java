/*
 * Checks a set of runtime permissions against this context and reports whether any still needs to
 * be requested.
 */
package com.ixlefen.randomvideochatappwithstrangers.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {

    public final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    // True when any of the permissions is not granted.
    public boolean checkPermissions(String... permissions) {
        // Stops at the first denied permission. An empty argument list returns false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
