/*
 * First password-recovery form: a non-empty phone number requests a code, and a successful answer
 * replaces this form in the same container with XYFindPwdResetHolder, carrying the phone number.
 * The other listened view returns to the login form.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.view.View;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;

/**
 * 找回密码第一步：输入绑定的手机号，获取验证码
 */
public class XYFindPwdGetCodeHolder extends XYFormHolder {
	/**
	 * Captured at click time so onSuccess can hand the same number to the next step.
	 */
	private String phone;

	public XYFindPwdGetCodeHolder(Context context) {
		super(context, "xy_holder_find_pwd_get_code");
	}

	@Override
	protected void initUI() {
		listen("findpwd_holder_verify_id_btn", "findpwd_holder_return_login_tv");
	}

	@Override
	public void onClick(View v) {
		if (is(v, "findpwd_holder_verify_id_btn")) {
			phone = text("findpwd_holder_phone_edit");
			if (!empty("手机号不能为空", phone)) {
				mUsrMgr.getFindPwdCode(this, phone);
			}
		} else {
			backToLogin(null);
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		if (ok(result)) {
			show(new XYFindPwdResetHolder(getContext(), phone));
		}
	}
}
