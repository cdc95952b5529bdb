/*
 * dismissProgress has an empty body, so calling it has no effect.
 */
package com.dalvolin.utils;

public class YpfUtils {
	public static void dismissProgress() {
	}
}
