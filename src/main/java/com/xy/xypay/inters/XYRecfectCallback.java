/*
 * Receives the outcome of reflectRealName as a success flag and a message.
 */
package com.xy.xypay.inters;

public interface XYRecfectCallback {
	void onRecfect(boolean success, String message);
}
