package com.chen.common;

import android.content.Context;

/**
 * Looks resources up by name in the application's package; 0 when there is none of that name.
 */
public class ResourceUtil {

    public static int getId(Context context, String sName) {
        return getIdentifier(context, sName, "id");
    }

    public static int getLayoutId(Context context, String sName) {
        return getIdentifier(context, sName, "layout");
    }

    public static int getStyleId(Context context, String sName) {
        return getIdentifier(context, sName, "style");
    }

    private static int getIdentifier(Context context, String sName, String sType) {
        return context.getResources().getIdentifier(sName, sType, context.getPackageName());
    }
}
