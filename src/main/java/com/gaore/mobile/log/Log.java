/*
 * Info-level logging to android.util.Log, using the tag GrSDK when none is given.
 */
package com.gaore.mobile.log;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String msg) {
        android.util.Log.i("GrSDK", msg);
    }
}
