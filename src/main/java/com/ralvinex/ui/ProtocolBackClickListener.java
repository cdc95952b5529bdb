/*
 * Finishes ProtocolActivity when its back button is clicked, so the user leaves the protocol page.
 */
package com.ralvinex.ui;

import android.view.View;

/**
 * 协议页面返回按钮的点击事件
 */
final class ProtocolBackClickListener implements View.OnClickListener {

    final ProtocolActivity activity;

    ProtocolBackClickListener(final ProtocolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
