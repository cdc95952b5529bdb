/*
 * Dialog button listener that sends the user to the system screen for allowing this app to draw
 * over other apps, using the context it was built with rather than the dialog.
 */
package com.ralvinex.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvinex.utils.MiuiUtils;

/**
 * 悬浮窗权限提示对话框的点击事件
 */
final class LoginTipSettingsClickListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;
    private final Context context;

    LoginTipSettingsClickListener(final LoginActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 打开悬浮窗权限设置
        MiuiUtils.openPermissionSettings(context);
    }
}
