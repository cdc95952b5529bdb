/*
 * Keeps the application context rather than the one passed in, so an activity given to init is not
 * held for the life of the process.
 */
package com.ralvinex.utils;

import android.content.Context;

public class ApplicationUtils {
    private static Context context;

    public static void init(Context context) {
        ApplicationUtils.context = context.getApplicationContext();
    }
}
