/*
 * Second phone-registration form: shows where the code was sent, then sends phone, code and
 * password. The answer goes to login() with the phone number as the account.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;

/**
 * 手机注册第二步：输入短信验证码和密码，注册后登录，账号为手机号
 */
public class XYPhoneReginSecurityCodeHolder extends XYFormHolder {
	private final String phone;
	/**
	 * Saved at click time because login() needs the password when the answer arrives.
	 */
	private String pwd;

	public XYPhoneReginSecurityCodeHolder(Context context, String phone) {
		super(context, "xy_holder_phone_regin_security_code");
		this.phone = phone;
	}

	@Override
	protected void initUI() {
		((TextView) find("phoneregin_security_code_holder_tip_tv")).setText("验证码已发送至 " + phone);
		listen("phoneregin_security_code_holder_get_the_game_btn",
				"phoneregin_security_code_holder_otherway_login_btn");
	}

	@Override
	public void onClick(View v) {
		if (is(v, "phoneregin_security_code_holder_get_the_game_btn")) {
			String code = text("phoneregin_securitycode_holder_security_code_edit");
			pwd = text("phoneregin_security_code_holder_pwd_edit");
			if (!empty("验证码或密码不能为空", code, pwd)) {
				mUsrMgr.phoneRegister(this, phone, code, pwd);
			}
		} else {
			backToLogin(null);
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		// No event check is made: this form sends only the registration request, and login()
		// handles both success and the failure message.
		login(result, pwd, phone);
	}
}
