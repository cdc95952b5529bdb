/*
 * When the cancel button of the floating-window tip dialog is pressed, this dismisses the dialog
 * held by LoginActivity. It then stores true through PreferenceUtils.setForbidFloatWinTipShow.
 */
package com.ralvinex.ui;

import android.content.DialogInterface;

import com.ralvinex.utils.PreferenceUtils;

/**
 * 登录提示显示悬浮窗时，点击取消按钮。
 */
final class LoginTipDismissListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    LoginTipDismissListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.floatWinTipDialog.dismiss();
        PreferenceUtils.setForbidFloatWinTipShow(activity, true);
    }

}
