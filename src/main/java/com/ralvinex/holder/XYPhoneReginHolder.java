/*
 * First phone-registration form: a non-empty phone number requests a registration code. Success
 * replaces this form with XYPhoneReginSecurityCodeHolder, carrying the number, and the other
 * listened button returns to login.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.view.View;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;

/**
 * 手机注册第一步：输入手机号，获取验证码
 */
public class XYPhoneReginHolder extends XYFormHolder {
	/**
	 * Kept from the click so the next form receives the number the code was sent to.
	 */
	private String phone;

	public XYPhoneReginHolder(Context context) {
		super(context, "xy_holder_phone_regin");
	}

	@Override
	protected void initUI() {
		listen("phoneregin_holder_get_the_game_btn", "phoneregin_holder_otherway_login_btn");
	}

	@Override
	public void onClick(View v) {
		if (is(v, "phoneregin_holder_get_the_game_btn")) {
			phone = text("phoneregin_holder_phone_edit");
			if (!empty("手机号不能为空", phone)) {
				mUsrMgr.getRegisterCode(this, phone);
			}
		} else {
			backToLogin(null);
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		if (ok(result)) {
			show(new XYPhoneReginSecurityCodeHolder(getContext(), phone));
		}
	}
}
