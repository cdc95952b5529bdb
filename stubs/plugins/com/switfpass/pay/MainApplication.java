/*
 * Stand-in for the SwiftPass pay plug-in's constants, which can't be had here.
 */
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "wx_wap";
}
