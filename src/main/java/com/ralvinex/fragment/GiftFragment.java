/*
 * Gift web page, loaded by WebPageFragment from this layout, WebView id and page name.
 */
package com.ralvinex.fragment;

public class GiftFragment extends WebPageFragment {
	public GiftFragment() {
		super("xy_fragment_gift", "fragment_gift_webview", "gift");
	}
}
