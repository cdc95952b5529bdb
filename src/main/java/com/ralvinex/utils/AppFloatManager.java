/*
 * Single shared manager that keeps at most one FloatBall attached to an activity's decor view.
 * show moves the ball into the given activity by detaching it from wherever it was and building a
 * new one, and hide detaches it.
 */
package com.ralvinex.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 应用内悬浮窗（没有全局悬浮窗权限时）：悬浮球加在当前界面自己的窗口里
 */
public class AppFloatManager {
    private static final AppFloatManager instance = new AppFloatManager();
    private FloatBall floatBall;

    public static AppFloatManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        // The context must be an Activity, because the ball goes into that activity's own window.
        Activity activity = (Activity) context;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // 关闭中的界面（如个人中心 onDestroy）不接走悬浮球
        if (activity.isFinishing() || floatBall != null && floatBall.view.getParent() == decor) {
            return;
        }
        // Detach from the previous activity first, since a view can have only one parent.
        hide(context);
        floatBall = new FloatBall(activity);
        // Wrap-content size, pinned to the left edge and centred vertically.
        decor.addView(floatBall.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    public void hide(Context context) {
        if (floatBall != null) {
            ((ViewGroup) floatBall.view.getParent()).removeView(floatBall.view);
            floatBall = null;
        }
    }
}
