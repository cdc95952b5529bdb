/*
 * Static settings; productName becomes the app name in every pay request.
 */
package com.game.platform;

public class PlatformConfig {
	public static String channelId = "kaiying";
	public static String productName = "新晋总裁";
}
