/*
 * Lets the user request a bind code and bind a phone number through AccountManager, with this
 * fragment as the reply callback. onClick checks in a fixed order: back first, then phone, then
 * code. So requesting a code needs only a phone number, while binding needs both fields. After a
 * successful bind the phone is stored in preferences and in BaseAnchorImpl.mPhone, and the
 * bind-phone callback is told with the stored uid.
 */
package com.ralvinex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.StringUtils;
import com.ralvinex.utils.ToastUtils;
import com.xy.xypay.bean.BindPhoneResult;

/**
 * 绑定手机：手机号、短信验证码、绑定。参数 isHideTitleView 为 true 时页面在 AccountDetailActivity 中，
 * 不显示自己的标题栏，绑定成功后关闭该界面；否则回到下面的页面。
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
	EditText mEditPhone;
	EditText mEditCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(), "layout", "xy_fragment_bind_phone"),
				container, false);
		mEditPhone = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_bindphone_phone_ed"));
		mEditCode = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_bindphone_security_code_ed"));
		// The fragment must be created with arguments, because getArguments() is read here and
		// again after a successful bind.
		if (getArguments().getBoolean("isHideTitleView")) {
			rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "title_layout")).setVisibility(View.GONE);
		}
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mImageTitleBack")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_bindphone_get_security_code_tv")).setOnClickListener(this);
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "fragment_bindphone_bind_btn")).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		String phone = mEditPhone.getText().toString();
		if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "mImageTitleBack")) {
			getFragmentManager().popBackStack();
		} else if (StringUtils.isEmpty(phone)) {
			ToastUtils.show(getActivity(), "手机号不能为空");
		} else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "fragment_bindphone_get_security_code_tv")) {
			AccountManager.getInstance().getBindCode(this, phone);
		} else if (StringUtils.isEmpty(mEditCode.getText().toString())) {
			ToastUtils.show(getActivity(), "验证码不能为空");
		} else if (v.getId() == ResourceUtils.getIdentifier(getActivity(), "id", "fragment_bindphone_bind_btn")) {
			AccountManager.getInstance().bindPhone(this, phone, mEditCode.getText().toString());
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
		// Any non-zero code shows the server message, whichever request it answers.
		if (response.getCode() != 0) {
			ToastUtils.showMessage(getActivity(), response.getMessage());
		} else if (event == ApiEvent.EVENT_GET_BIND_CODE) {
			ToastUtils.show(getActivity(), "验证码已发送");
		} else if (event == ApiEvent.EVENT_BIND_PHONE) {
			// The phone saved is whatever the field holds when the reply arrives.
			String phone = mEditPhone.getText().toString();
			PreferenceUtils.setPhone(getActivity(), phone);
			BaseAnchorImpl.mPhone = phone;
			if (BaseAnchorImpl.bindPhoneCallback != null) {
				// The uid comes from preferences, where onRegisterSuccess stored it at login.
				BaseAnchorImpl.bindPhoneCallback.onBindPhone(new BindPhoneResult(
						PreferenceUtils.getUid(getActivity()), true, phone));
			}
			ToastUtils.show(getActivity(), "绑定成功");
			if (getArguments().getBoolean("isHideTitleView")) {
				getActivity().finish();
			} else {
				getFragmentManager().popBackStack();
			}
		}
	}
}
