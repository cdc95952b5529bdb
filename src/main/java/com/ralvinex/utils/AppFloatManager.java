package com.ralvinex.utils;

import android.content.Context;

public class AppFloatManager {
	private static final AppFloatManager instance = new AppFloatManager();

	public static AppFloatManager getInstance() {
		return instance;
	}

	public void show(Context context) {
	}

	public void hide(Context context) {
	}
}
