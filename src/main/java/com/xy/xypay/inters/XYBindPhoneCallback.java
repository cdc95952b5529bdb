/*
 * Receives a BindPhoneResult from the bind phone calls made through XYPaySDK.
 */
package com.xy.xypay.inters;

public interface XYBindPhoneCallback {
	void onBindPhone(com.xy.xypay.bean.BindPhoneResult bindPhoneResult);
}
