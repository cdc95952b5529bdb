/*
 * Automatic login: initUI splits the stored last login into account and password, shows the
 * account, sends an upgrade request and logs in at once. The switch-account button sets mCanceled
 * and returns to the login form.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.utils.PreferenceUtils;

/**
 * 自动登录：用上次登录的账号立即登录，可切换账号回到登录表单
 */
public class XYLoginLoadingHolder extends XYFormHolder {
	private String account;
	private String pwd;
	private boolean mCanceled = false;

	public XYLoginLoadingHolder(Context context) {
		super(context, "xy_holder_login_loading");
	}

	@Override
	protected void initUI() {
		String last = PreferenceUtils.getLastUserLogin(getContext());
		// LoginActivity shows this holder only when the stored value contains "&#&"; "user1&#&pw2"
		// gives account "user1" and password "pw2".
		account = last.substring(0, last.indexOf("&#&"));
		pwd = last.substring(last.indexOf("&#&") + 3);
		((TextView) find("loginloading_holder_tip_tv")).setText(account + "，正在登录…");
		listen("loginloading_holder_change_account_btn");
		mUsrMgr.sendUpgrade();
		mUsrMgr.login(this, account, pwd);
	}

	@Override
	public void onClick(View v) {
		mCanceled = true;
		backToLogin(null);
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse result) {
		// Once the user has switched account, a late answer is dropped so it cannot log in behind
		// the login form.
		if (mCanceled) {
			return;
		}
		login(result, pwd, account);
		// ok() inside login() has already shown the server's message for a failure; the user is
		// then sent to the login form.
		if (result.getCode() != 0) {
			backToLogin(null);
		}
	}
}
