/*
 * Starts the SDK's screens and float service from any context, passing options as intent extras;
 * each activity start adds NEW_TASK so a non-activity context works.
 */
package com.ralvinex.utils;

import android.content.Context;
import android.content.Intent;

import com.ralvinex.service.FloatWindowService;
import com.ralvinex.ui.LoginActivity;
import com.ralvinex.ui.UserCenterActivity;

public class SessionUtils {
    /**
     * 打开登录界面
     */
    public static void startLogin(Context context, boolean changeAccount) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The key contains a space and must match the key the login screen reads.
        intent.putExtra("change account", changeAccount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开个人中心的第 tab 个标签
     */
    public static void startUserCenter(Context context, int tab) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra("selected fragment", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示或隐藏悬浮球
     */
    public static void sendFloatBall(Context context, boolean show) {
        Intent intent = new Intent(context, FloatWindowService.class);
        // show maps to operation 100 and hide to 101, sent in the operation extra for the service
        // to act on.
        intent.putExtra("operation", show ? 100 : 101);
        context.startService(intent);
    }
}
