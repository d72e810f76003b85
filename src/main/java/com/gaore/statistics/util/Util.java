/*
 * Input helpers: a check that a name contains only CJK unified ideographs, a test of soft-keyboard
 * visibility, and a call that hides the keyboard.
 */
package com.gaore.statistics.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

public class Util {

    public static boolean checkNameChese(String name) {
        // Accepts only the range U+4E00 to U+9FA5. An empty name fails because of the +, and so
        // does a name containing a space or a middle dot.
        return name.matches("[\\u4e00-\\u9fa5]+");
    }

    public static boolean checkInputMethodVisible(Activity activity, View view) {
        // WindowInsets.Type does not exist below API 30, so on those versions the keyboard is
        // always reported as not visible.
        if (Build.VERSION.SDK_INT < 30) {
            return false;
        }
        WindowInsets insets = view.getRootWindowInsets();
        return ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive(view)
                && insets != null && insets.isVisible(WindowInsets.Type.ime());
    }

    public static void hideSoftInputForDialogFragment(View view, Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
