/*
 * Game center page: a title-less activity whose WebView runs JavaScript and uses GameWebClient. It
 * loads the game_center page through WebPageFragment.webUrl, so the stored uid and token are sent
 * the same way as in the user center's pages.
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
 * 游戏中心页面
 */
public class GameActivity extends Activity {
    ImageView loadingView;
    RotateAnimation loadingAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which is why it precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "xy_activity_game"));
        WebView webView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_activity_game_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GameWebClient(this));
        webView.loadUrl(WebPageFragment.webUrl(this, "game_center"));
    }
}
