/*
 * When the dialog this listener is attached to is dismissed, it calls LoginActivity's initView()
 * to rebuild the login screen.
 */
package com.ralvinex.ui;

import android.content.DialogInterface;

/**
 * 对话框关闭后重新初始化登录界面
 */
final class LoginDismissListener implements DialogInterface.OnDismissListener {

    final LoginActivity activity;

    LoginDismissListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.initView();
    }

}
