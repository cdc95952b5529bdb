/*
 * Closes HelpActivity when its back button is clicked, which returns the user to the screen
 * beneath it.
 */
package com.ralvinex.ui;

import android.view.View;

/**
 * 帮助页面返回按钮的点击事件
 */
final class HelpBackClickListener implements View.OnClickListener {

    final HelpActivity activity;

    HelpBackClickListener(final HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 回到游戏
        activity.finish();
    }
}
