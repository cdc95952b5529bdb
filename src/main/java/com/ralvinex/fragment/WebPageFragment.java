/*
 * Base for the user center's web pages. Each subclass passes a layout name, a WebView id and a
 * page name to the constructor. onCreateView then inflates that layout, enables JavaScript and
 * loads the page. webUrl builds the address and is shared with GameActivity and HelpActivity.
 */
package com.ralvinex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.HttpUtils;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;

/**
 * 个人中心的网页页面：在自己的 WebView 中打开服务器的 web/<page>，带上 uid 和 token。
 */
public abstract class WebPageFragment extends BaseFragment {
	private final String layout;
	private final String webViewId;
	private final String page;
	/**
	 * Package-private so subclasses such as ForumFragment can drive navigation; null until
	 * onCreateView runs.
	 */
	WebView mWebView;

	WebPageFragment(String layout, String webViewId, String page) {
		this.layout = layout;
		this.webViewId = webViewId;
		this.page = page;
	}

	/**
	 * Joins the configured server address, "web/", the page and the stored uid and token; page
	 * "gift", uid 42 and token abc give the server address followed by
	 * "web/gift?uid=42&token=abc", which relies on getServerUrl ending with "/".
	 */
	public static String webUrl(Context context, String page) {
		return HttpUtils.getServerUrl(context) + "web/" + page + "?uid="
				+ PreferenceUtils.getUid(context) + "&token=" + PreferenceUtils.getToken(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(), "layout", layout),
				container, false);
		mWebView = (WebView) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", webViewId));
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(webUrl(getActivity(), page));
		return rootView;
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
	}
}
