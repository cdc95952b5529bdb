/*
 * Payment history web page, loaded by WebPageFragment from this layout, WebView id and page name.
 */
package com.ralvinex.fragment;

public class PayHistoryFragment extends WebPageFragment {
	public PayHistoryFragment() {
		super("xy_fragment_pay_history", "fragment_payhistory_webview", "pay_history");
	}
}
