/*
 * Two helpers: one dismisses a dialog only when it exists and is showing, the other reads the
 * app's version name.
 */
package com.gaore.mobile.base;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class CommonFunctionUtils {

    public static void cancelDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static String getGaoreGameVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName and a missing package both give an empty string instead of null.
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
