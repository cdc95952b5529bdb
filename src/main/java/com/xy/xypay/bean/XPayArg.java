/*
 * Payment fields filled by the game; Serializable so XYPaySDK.pay can put it in an intent extra
 * for PayCenterActivity.
 */
package com.xy.xypay.bean;

import java.io.Serializable;

/**
 * 支付参数
 */
public class XPayArg implements Serializable {
	private static final long serialVersionUID = 1L;
	public String APP_USER_ID;
	public String NOTIFY_URI;
	public String AMOUNT;
	public String APP_EXT1;
	public String APP_EXT2;
	public String APP_NAME;
	public String APP_ORDER_ID;
	public String APP_USER_NAME;
	public String PRODUCT_ID;
	public String OPEN_UID;
	public String SID;
	public String PRODUCT_NAME;
}
