/*
 * Process-wide set of activity classes added through addNoDisplayActivity; isNoDisplay matches the
 * exact class only, so a subclass of an added class does not match.
 */
package com.luy.event.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 不显示悬浮窗的界面
 */
public class FloatNoDisplayUtil {
	private static final FloatNoDisplayUtil instance = new FloatNoDisplayUtil();
	private final Set<Class<?>> activities = new HashSet<Class<?>>();

	public static FloatNoDisplayUtil getInstance() {
		return instance;
	}

	public void addNoDisplayActivity(Class<?> activity) {
		activities.add(activity);
	}

	public boolean isNoDisplay(Class<?> activity) {
		return activities.contains(activity);
	}
}
