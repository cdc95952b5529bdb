/*
 * Checks and requests the system permission to draw over other apps.
 */
package com.ralvinex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class MiuiUtils {
    /**
     * 是否有全局悬浮窗权限
     */
    public static boolean hasFloatPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * 打开悬浮窗权限设置
     */
    public static void openPermissionSettings(Context context) {
        // The package URI opens the setting for this app directly; NEW_TASK is needed when the
        // context is not an activity.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
