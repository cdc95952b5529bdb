/*
 * Reads and writes plain clipboard text through the activity that PlatformKaiying holds, so
 * initPlatform or setCurrentActivity must have run first.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
	public static String getClipText() {
		ClipboardManager c = (ClipboardManager) PlatformKaiying.getGameActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		CharSequence text = c.getText();
		// An empty clipboard gives an empty string, never null.
		return text == null ? "" : text.toString();
	}

	public static void setClipText(final String content) {
		// The write is posted to the UI thread, and any failure is only printed.
		PlatformKaiying.getGameActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					ClipboardManager c = (ClipboardManager) PlatformKaiying.getGameActivity().getSystemService(
							Context.CLIPBOARD_SERVICE);
					c.setText(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
