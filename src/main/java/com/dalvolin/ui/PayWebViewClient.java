/*
 * Lets the payment WebView load ordinary pages itself and sends weixin:, alipayqr:, alipays: and
 * mqqapi: links to the system as VIEW intents, finishing the activity once one starts; the page,
 * start and error callbacks only call the superclass.
 */
package com.dalvolin.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvolin.utils.ToastUtils;

final class PayWebViewClient extends WebViewClient {
	final PayCenterActivity activity;
		PayWebViewClient(PayCenterActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public final void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true for app-scheme links so the WebView never tries to load them, even when
			// no app can handle the intent.
			boolean ret = true;
			if (url.startsWith("weixin:") || url.startsWith("alipayqr:")
					|| url.startsWith("alipays:") || url.startsWith("mqqapi:")) {
				try {
					// Resetting flag lets PayHandler's WeChat WebView route load a page again.
					activity.flag = true;
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
					activity.finish();
				} catch (ActivityNotFoundException ex) {
					ToastUtils.showToast(activity, "请检查是否安装客户端");
				}
			} else {
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}
	}
