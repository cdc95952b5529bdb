/*
 * Shows the exit dialog and reports the user's choice through the logout callback held statically
 * in BaseAnchorImpl, then closes itself whichever button was tapped.
 */
package com.ralvinex.ui;

import android.os.Bundle;
import android.view.View;

import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.ResourceUtils;
import com.xy.xypay.bean.LogoutResult;

/**
 * 退出窗口：离开游戏回答 1001，进入论坛回答 1002，关闭不回答
 */
public class LogoutActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xy_dialog"));
        findViewById(ResourceUtils.getResId(this, "id", "xy_logout_close_btn")).setOnClickListener(this);
        findViewById(ResourceUtils.getResId(this, "id", "xy_logout_forum_btn")).setOnClickListener(this);
        findViewById(ResourceUtils.getResId(this, "id", "xy_logout_exit_btn")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getResId(this, "id", "xy_logout_exit_btn")) {
            // BaseAnchorImpl.logoutCallback must be set before this screen opens, since both
            // reporting branches call it directly.
            BaseAnchorImpl.logoutCallback.onLogout(new LogoutResult(1001));
        } else if (v.getId() == ResourceUtils.getResId(this, "id", "xy_logout_forum_btn")) {
            BaseAnchorImpl.logoutCallback.onLogout(new LogoutResult(1002));
        }
        // Runs for every button, close included, so the dialog never stays open after a tap.
        finish();
    }
}
