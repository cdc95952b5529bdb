/*
 * Application-wide lifecycle hook that decides the float window's visibility each time any
 * activity comes to the front; only the resume event does work, and the other callbacks are empty.
 */
package com.ralvinex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.luy.event.util.FloatNoDisplayUtil;

/**
 * 登录后，悬浮窗在不列入 FloatNoDisplayUtil 的界面上显示，在列入的界面上隐藏。
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    final BaseAnchorImpl anchor;

    ActivityLifecycleListener(BaseAnchorImpl anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Checked per class on every resume, so moving between listed and unlisted screens toggles
        // the ball; the anchor receives the resumed activity as its context.
        if (FloatNoDisplayUtil.getInstance().isNoDisplay(activity.getClass())) {
            anchor.hideFloatWindow(activity);
        } else {
            anchor.showFloatWindow(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
