/*
 * Forum web page; backWebview works on the mWebView that WebPageFragment sets up, so it can only
 * be used after onCreateView has run.
 */
package com.ralvinex.fragment;

public class ForumFragment extends WebPageFragment {
	public ForumFragment() {
		super("xy_fragment_forum", "fragment_forum_webview", "forum");
	}

	/**
	 * 返回键：网页能后退就后退，否则关闭个人中心
	 */
	public void backWebview() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			getActivity().finish();
		}
	}
}
