/*
 * Second password-recovery form: sends the phone number from step one together with the entered
 * code and new password. On success it shows a toast and posts a return to the login form. The
 * back button returns without sending anything.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.view.View;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.utils.ToastUtils;

/**
 * 找回密码第二步：输入验证码和新密码，重置后回到登录表单并填入账号
 */
public class XYFindPwdResetHolder extends XYFormHolder {
	/**
	 * Fixed by the constructor from the first step; this form never edits it.
	 */
	private final String phone;

	public XYFindPwdResetHolder(Context context, String phone) {
		super(context, "xy_holder_find_pwd_reset");
		this.phone = phone;
	}

	@Override
	protected void initUI() {
		listen("finpwdreset_holder_resetpwd_getthegame_btn", "finpwdreset_holder_backlogin_btn");
	}

	@Override
	public void onClick(View v) {
		if (is(v, "finpwdreset_holder_resetpwd_getthegame_btn")) {
			String code = text("finpwdreset_holder_code_edit");
			String pwd = text("findpwdreset_holder_newpwd_edit");
			if (!empty("验证码或新密码不能为空", code, pwd)) {
				mUsrMgr.findPwd(this, phone, code, pwd);
			}
		} else {
			backToLogin(null);
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		if (ok(result)) {
			ToastUtils.showToast(getContext(), "密码已重置，请用新密码登录");
			// The username from the answer's data goes to LoginActivity, which fills the account
			// field and clears the password; if the key is missing or the data is not JSON,
			// JsonUtils gives "" and the account field is set to empty.
			backToLogin(JsonUtils.getString(result.getData().toString(), "username"));
		}
	}
}
