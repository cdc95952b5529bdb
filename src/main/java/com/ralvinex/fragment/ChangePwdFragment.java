/*
 * Lets the signed-in user change the password. onClick checks the three fields locally and sends
 * the current and new password through AccountManager. onSuccess then handles the server's answer.
 * The new password is kept in mNewPwd between those two calls, because on success it is written
 * into the saved account and into the last-login record that the login window parses for automatic
 * login.
 */
package com.ralvinex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.Account;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.StringUtils;
import com.ralvinex.utils.ToastUtils;

/**
 * 修改密码：当前密码、新密码、确认新密码。成功后保存的账号和最近登录记录改用新密码。
 */
public class ChangePwdFragment extends BaseFragment implements View.OnClickListener {
	EditText mEditCurrentPwd;
	EditText mEditNewPwd;
	EditText mEditConfirmPwd;
	/**
	 * Set only when a request is actually sent, so onSuccess stores the password that was
	 * submitted rather than whatever the field holds later.
	 */
	private String mNewPwd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(), "layout", "xy_fragment_change_pwd"),
				container, false);
		mEditCurrentPwd = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_changepwd_current_pwd_ed"));
		mEditNewPwd = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_changepwd_new_pwd_ed"));
		mEditConfirmPwd = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_changepwd_confirm_new_pwd_ed"));
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mImageTitleBack")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_changepwd_submit_btn")).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "mImageTitleBack")) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "fragment_changepwd_submit_btn")) {
			String pwd = mEditNewPwd.getText().toString();
			// Both the current and the new password must be non-empty before the confirmation is
			// compared, so an empty confirmation with a filled new password is reported as a
			// mismatch.
			if (StringUtils.isEmpty(mEditCurrentPwd.getText().toString()) || StringUtils.isEmpty(pwd)) {
				ToastUtils.show(getActivity(), "当前密码或新密码不能为空");
			} else if (!pwd.equals(mEditConfirmPwd.getText().toString())) {
				ToastUtils.show(getActivity(), "两次输入的新密码不一致");
			} else {
				mNewPwd = pwd;
				// The current password is read again from its field; only the new one is
				// remembered for the answer.
				AccountManager.getInstance().changePwd(this, mEditCurrentPwd.getText().toString(), pwd);
			}
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
		// Code 0 is success; any other code shows the server's message and leaves the page open so
		// the user can try again.
		if (response.getCode() == 0) {
			Context context = getActivity();
			String name = PreferenceUtils.getUserName(context);
			// The account is rebuilt from the stored uid, phone, token and user name, with only
			// the password replaced.
			AccountManager.getInstance().saveAccount(new Account(PreferenceUtils.getUid(context),
					PreferenceUtils.getPhone(context), mNewPwd, PreferenceUtils.getToken(context), name));
			// Same "name&#&password" form that LoginActivity checks and XYLoginLoadingHolder
			// splits, so the next automatic login uses the new password; user name user1 and
			// password pw2 give "user1&#&pw2".
			PreferenceUtils.setLastUserLogin(context, name + "&#&" + mNewPwd);
			ToastUtils.show(context, "密码修改成功");
			getFragmentManager().popBackStack();
		} else {
			ToastUtils.showMessage(getActivity(), response.getMessage());
		}
	}
}
