/*
 * Runnable that sets the given view clickable again when it runs.
 */
package com.dalvolin.ui;

import android.view.View;

/**
 * 让按钮重新可以点击
 */
final class EnableViewRunnable implements Runnable {
	private final View view;

	EnableViewRunnable(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setClickable(true);
	}
}
