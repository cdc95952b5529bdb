/*
 * One-tap registration: initUI asks the server for an account right away, and onSuccess writes the
 * returned username and password into the editable fields. Finishing sends whatever the fields
 * hold at that moment, and the answer goes to login(). The agreement link opens ProtocolActivity.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.JsonUtils;
import com.ralvinex.ui.ProtocolActivity;

/**
 * 一键注册：服务器给出账号和密码，完成注册后登录
 */
public class XYOneKeyReginHolder extends XYFormHolder {
	private String account;
	private String pwd;

	public XYOneKeyReginHolder(Context context) {
		super(context, "xy_holder_one_key_regin");
	}

	@Override
	protected void initUI() {
		listen("onekeyregin_holder_finish_regin_btn", "onekeyregin_holder_return_login_tv",
				"onekeyregin_holder_xieyi_tv");
		mUsrMgr.getOneKeyAccount(this);
	}

	@Override
	public void onClick(View v) {
		if (is(v, "onekeyregin_holder_finish_regin_btn")) {
			account = text("onekeyregin_holder_account_edit");
			// Read at click time, trimmed, and kept for the registration answer, since the user
			// may have edited the suggested values.
			pwd = text("onekeyregin_holder_pwd_edit");
			if (!empty("账号或密码不能为空", account, pwd)) {
				mUsrMgr.oneKeyRegister(this, account, pwd);
			}
		} else if (is(v, "onekeyregin_holder_xieyi_tv")) {
			getContext().startActivity(new Intent(getContext(), ProtocolActivity.class));
		} else {
			backToLogin(null);
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		// Two requests share this callback, so the event separates the account suggestion from the
		// registration result; every other event is treated as the registration result.
		if (event == ApiEvent.EVENT_ONE_KEY_ACCOUNT) {
			if (ok(result)) {
				String data = result.getData().toString();
				((TextView) find("onekeyregin_holder_account_edit")).setText(JsonUtils.getString(data, "username"));
				((TextView) find("onekeyregin_holder_pwd_edit")).setText(JsonUtils.getString(data, "password"));
			}
		} else {
			login(result, pwd, account);
		}
	}
}
