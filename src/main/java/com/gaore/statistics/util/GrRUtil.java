/*
 * Looks up resource IDs by name at run time in the app's own package. getIdentifier returns 0 when
 * no resource of that name and type exists.
 */
package com.gaore.statistics.util;

import android.content.Context;

public class GrRUtil {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
