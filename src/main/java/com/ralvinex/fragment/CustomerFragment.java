/*
 * Customer service web page, loaded by WebPageFragment from this layout, WebView id and page name.
 */
package com.ralvinex.fragment;

public class CustomerFragment extends WebPageFragment {
	public CustomerFragment() {
		super("xy_fragment_customer", "fragment_customer_webview", "customer");
	}
}
