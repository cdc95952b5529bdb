/*
 * Collects a real name and an ID card number and submits them through AccountManager.realName.
 * onClick only checks that each field is non-empty, and onSuccess records the outcome. On success
 * the stored ID-card flag becomes 1 and, when the host is UserCenterActivity, its red points are
 * hidden. A failure shows the server's message and changes nothing.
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
import com.ralvinex.ui.UserCenterActivity;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.StringUtils;
import com.ralvinex.utils.ToastUtils;

/**
 * 实名认证：姓名和身份证号码交给服务器，成功后记下已实名并去掉个人中心的红点。
 */
public class RealNameFragment extends BaseFragment implements View.OnClickListener {
	EditText mEditRealName;
	EditText mEditCardNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(ResourceUtils.getIdentifier(getActivity(), "layout", "xy_fragment_real_name"),
				container, false);
		mEditRealName = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mEditRealName"));
		mEditCardNum = (EditText) rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mEditCardNum"));
		rootView.findViewById(ResourceUtils.getIdentifier(getActivity(), "id", "mLayoutConfirm")).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The view id is not checked because onCreateView gives this listener only to the confirm
		// layout; the name is tested before the number, so with both empty only the name prompt
		// appears.
		if (StringUtils.isEmpty(mEditRealName.getText().toString())) {
			ToastUtils.show(getActivity(), "请输入真实姓名");
		} else if (StringUtils.isEmpty(mEditCardNum.getText().toString())) {
			ToastUtils.show(getActivity(), "请输入身份证号码");
		} else {
			AccountManager.getInstance().realName(this, mEditRealName.getText().toString(),
					mEditCardNum.getText().toString());
		}
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
		if (response.getCode() == 0) {
			PreferenceUtils.setIdCard(getActivity(), 1);
			// instanceof is also false when getActivity() returns null, so a detached fragment or
			// another host just skips the red-point update.
			if (getActivity() instanceof UserCenterActivity) {
				((UserCenterActivity) getActivity()).hideRedPoints();
			}
			ToastUtils.show(getActivity(), "实名认证成功");
		} else {
			ToastUtils.showMessage(getActivity(), response.getMessage());
		}
	}
}
