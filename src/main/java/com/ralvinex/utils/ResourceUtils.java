/*
 * Resolves resource ids by name at run time in the app's own package, giving 0 when no such
 * resource exists.
 */
package com.ralvinex.utils;

import android.content.Context;

/**
 * 按名字查找资源编号，三个名字是同一个查找。
 */
public class ResourceUtils {
    public static int getResId(Context context, String type, String name) {
        // getIdentifier takes the name before the type, the reverse of this method's parameters.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getResourceId(Context context, String type, String name) {
        return getResId(context, type, name);
    }

    public static int getIdentifier(Context context, String type, String name) {
        return getResId(context, type, name);
    }
}
