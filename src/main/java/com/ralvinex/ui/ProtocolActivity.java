/*
 * Untitled page that shows the user agreement in a WebView, loading the URL WebPageFragment builds
 * for "protocol" and wiring a back button; both the web client and the back listener receive this
 * activity.
 */
package com.ralvinex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralvinex.fragment.WebPageFragment;
import com.ralvinex.utils.ResourceUtils;

/**
 * 用户协议页面
 */
public class ProtocolActivity extends Activity {
    ImageView loadingView;
    RotateAnimation loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xy_activity_protocol"));
        WebView webView = (WebView) findViewById(ResourceUtils.getResId(this, "id", "xy_activity_protocol_webview"));
        webView.setWebViewClient(new ProtocolWebClient(this));
        webView.loadUrl(WebPageFragment.webUrl(this, "protocol"));
        findViewById(ResourceUtils.getResId(this, "id", "xy_activity_protocol_back_btn"))
                .setOnClickListener(new ProtocolBackClickListener(this));
    }
}
