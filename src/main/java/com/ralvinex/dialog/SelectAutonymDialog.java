/*
 * Activity for real-name verification. The confirm control sends the trimmed name and ID number
 * through AccountManager.realName, with this activity as the callback, and the close control
 * finishes it. Every reply is reported to BaseAnchorImpl.xyRecfectCallback, whether it succeeds or
 * fails. On code 0 the ID-card flag is stored as 1 and the activity closes; otherwise the server
 * message is shown and the user can try again.
 */
package com.ralvinex.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.ResponseCallback;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.StringUtils;
import com.ralvinex.utils.ToastUtils;

/**
 * 实名认证窗口：姓名和身份证号交给服务器，结果交给 XYRecfectCallback
 */
public class SelectAutonymDialog extends Activity implements View.OnClickListener, ResponseCallback {
	private EditText nameEdit;
	private EditText cardEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getResId(this, "layout", "xy_dialog_select_autonym"));
		nameEdit = (EditText) findViewById(ResourceUtils.getResId(this, "id", "mEditRealName"));
		cardEdit = (EditText) findViewById(ResourceUtils.getResId(this, "id", "mEditCardNum"));
		findViewById(ResourceUtils.getResId(this, "id", "mLayoutConfirm")).setOnClickListener(this);
		findViewById(ResourceUtils.getResId(this, "id", "mImageClosed")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only two views have listeners, so any click other than close is treated as confirm.
		if (v.getId() == ResourceUtils.getResId(this, "id", "mImageClosed")) {
			finish();
			return;
		}
		String name = nameEdit.getText().toString().trim();
		String idCard = cardEdit.getText().toString().trim();
		// The name is checked before the ID number, so only the first missing field is reported.
		if (StringUtils.isEmpty(name)) {
			ToastUtils.show(this, "请输入真实姓名");
		} else if (StringUtils.isEmpty(idCard)) {
			ToastUtils.show(this, "请输入身份证号码");
		} else {
			AccountManager.getInstance().realName(this, name, idCard);
		}
	}

	@Override
	public void onSuccess(ApiEvent event, Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		boolean success = apiResponse.getCode() == 0;
		// xyRecfectCallback must be set before the reply arrives, because it is called on success
		// and on failure alike.
		BaseAnchorImpl.xyRecfectCallback.onRecfect(success, apiResponse.getMessage());
		if (success) {
			// Stores 1 in the same preference that onRegisterSuccess fills from the reply's
			// "id_card".
			PreferenceUtils.setIdCard(this, 1);
			finish();
		} else {
			ToastUtils.show(this, apiResponse.getMessage());
		}
	}
}
