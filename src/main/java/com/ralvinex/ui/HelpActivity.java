/*
 * Help page built like GameActivity, with a back button handled by HelpBackClickListener. Its
 * WebView uses HelpWebClient and loads the "help" page from WebPageFragment.webUrl with the stored
 * uid and token.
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
 * 帮助页面
 */
public class HelpActivity extends Activity {
    ImageView loadingView;
    RotateAnimation loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before the content view is set, which the window feature call requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "xy_activity_help"));
        findViewById(ResourceUtils.getResourceId(this, "id", "xy_activity_help_back_btn"))
                .setOnClickListener(new HelpBackClickListener(this));
        WebView webView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_activity_help_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebClient(this));
        webView.loadUrl(WebPageFragment.webUrl(this, "help"));
    }
}
