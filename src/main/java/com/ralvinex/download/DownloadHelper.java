/*
 * One shared helper that keeps the application context derived from whatever context init
 * receives.
 */
package com.ralvinex.download;

import android.content.Context;

public class DownloadHelper {
	private static final DownloadHelper instance = new DownloadHelper();
	private Context context;

	public static DownloadHelper getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Keeping the application context instead of the caller's context means the helper never
		// holds on to an activity.
		this.context = context.getApplicationContext();
	}
}
