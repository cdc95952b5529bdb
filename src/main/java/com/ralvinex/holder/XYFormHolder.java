/*
 * Shared base for the login window's forms. fillViewHolder inflates the layout named in the
 * constructor into the container and then calls initUI. The helpers look up views by resource
 * name, read and check input, move to the next form or back to login, and process registration or
 * login answers.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luy.event.Event;
import com.luy.event.EventBus;
import com.luy.event.EventEnum;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.utils.ResourceUtils;
import com.ralvinex.utils.ToastUtils;

/**
 * 登录窗口中登录表单以外的表单：按名字加载布局、找控件，注册或登录成功后交给 AccountManager。
 */
abstract class XYFormHolder extends XYLayoutHolder implements View.OnClickListener {
	private final String mLayout;

	XYFormHolder(Context context, String layout) {
		super(context);
		mLayout = layout;
	}

	@Override
	public void fillViewHolder(ViewGroup parentView) {
		mParentView = parentView;
		// Inflating without a parent drops the layout root's own size, so explicit MATCH_PARENT
		// params are supplied when the view is added.
		mMyView = mInflater.inflate(ResourceUtils.getResId(getContext(), "layout", mLayout), null);
		mParentView.addView(mMyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Runs last because subclasses call find and listen here, which need mMyView to be set.
		initUI();
	}

	@Override
	public void updataViewHolder(Message msg) {
	}

	View find(String id) {
		return mMyView.findViewById(ResourceUtils.getResId(getContext(), "id", id));
	}

	void listen(String... ids) {
		for (String id : ids) {
			find(id).setOnClickListener(this);
		}
	}

	boolean is(View v, String id) {
		return v.getId() == ResourceUtils.getResId(getContext(), "id", id);
	}

	String text(String id) {
		// Trimmed, so input of only spaces reaches empty() as "" and is rejected.
		return ((TextView) find(id)).getText().toString().trim();
	}

	/**
	 * 有空值时提示 tip 并返回 true
	 */
	boolean empty(String tip, String... values) {
		for (String value : values) {
			// Stops at the first empty value: for values "1234" and "" the tip is shown once and
			// true is returned.
			if (value.equals("")) {
				ToastUtils.showToast(getContext(), tip);
				return true;
			}
		}
		return false;
	}

	/**
	 * 换成同一窗口中的下一个表单
	 */
	void show(XYLayoutHolder holder) {
		// The next holder reuses this container; removing the current views first keeps one form
		// on screen.
		mParentView.removeAllViews();
		holder.fillViewHolder(mParentView);
	}

	/**
	 * 回到登录表单，account 不为空时填入账号
	 */
	static void backToLogin(String account) {
		// Static because it only posts a VIEW_LOGIN event; LoginActivity swaps in the login form
		// and fills the account only when account is not null.
		EventBus.getDefault().post(Event.CreateEvent(EventEnum.VIEW_LOGIN).setData(account));
	}

	/**
	 * 应答成功时返回 true，否则提示服务器的消息
	 */
	boolean ok(ApiResponse result) {
		if (result.getCode() != 0) {
			ToastUtils.showToast(getContext(), result.getMessage());
		}
		return result.getCode() == 0;
	}

	/**
	 * 注册或登录的应答成功时保存登录状态，登录窗口随之关闭
	 */
	void login(ApiResponse result, String pwd, String account) {
		if (ok(result)) {
			mUsrMgr.onRegisterSuccess(result, pwd, account);
			mUsrMgr.sendLoginLog(getContext());
		}
	}
}
