/*
 * Shows a spinning image in a small dialog over the game WebView while a page loads. The
 * constructor builds the dialog and stores the ImageView and its endless rotation in fields of
 * GameActivity, so the activity and this client share them. onPageStarted shows the dialog and
 * restarts the spin, and onPageFinished cancels the dialog. The client must be constructed before
 * any load starts, because both callbacks use the dialog and those activity fields.
 */
package com.ralvinex.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ralvinex.utils.ResourceUtils;

/**
 * 游戏中心的WebViewClient
 */
final class GameWebClient extends WebViewClient {

    final GameActivity activity;
    private Dialog loadingDialog;

    public GameWebClient(final GameActivity activity) {
        super();
        this.activity = activity;

        // The translucent theme with no title bar lets only the image appear over the page.
        loadingDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        activity.loadingView = new ImageView(activity);
        Resources res = activity.getResources();
        activity.loadingView.setImageDrawable(res.getDrawable(ResourceUtils.getResourceId(activity, "drawable", "com_xy_xysdk_iv_bg")));
        activity.loadingView.setBackgroundDrawable(null);
        // The pivot is at 0.5 of the view's own width and height, so the image turns about its
        // centre. One full turn takes 1500 ms at constant speed and repeats without end.
        activity.loadingAnimation = new RotateAnimation(0F, 360F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        activity.loadingAnimation.setRepeatCount(Animation.INFINITE);
        activity.loadingAnimation.setDuration(1500);
        activity.loadingAnimation.setInterpolator(new LinearInterpolator());
        activity.loadingView.startAnimation(activity.loadingAnimation);
        loadingDialog.setContentView(activity.loadingView);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingDialog.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingDialog.show();
        // The rotation is restarted on every page start, so the image spins each time the dialog
        // reappears.
        activity.loadingView.startAnimation(activity.loadingAnimation);
        // The size is set after show(), which forces the dialog window to 40 by 40 pixels around
        // the image.
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        params.width = 40;
        params.height = 40;
        loadingDialog.getWindow().setAttributes(params);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // If the base call throws, the result stays true, which tells the WebView the URL was
        // handled. Otherwise the base class's answer decides.
        boolean result = true;
        try {
            result = super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
        }
        return result;
    }
}
