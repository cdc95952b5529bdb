/*
 * Base of every login-window form. It keeps the context, an inflater and the AccountManager
 * instance, while subclasses supply fillViewHolder, initUI and updataViewHolder. Server answers
 * arrive through ResponseCallback and are forwarded to the typed onSuccess.
 */
package com.ralvinex.holder;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvinex.account.AccountManager;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.ResponseCallback;

/**
 * 登录窗口中一个表单的基类：fillViewHolder 把表单加入 parentView，服务器应答转为 ApiResponse。
 */
public abstract class XYLayoutHolder implements ResponseCallback {
	private final Context mContext;
	protected ViewGroup mParentView;
	protected View mMyView;
	protected LayoutInflater mInflater;
	protected AccountManager mUsrMgr;

	public XYLayoutHolder(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mUsrMgr = AccountManager.getInstance();
	}

	public Context getContext() {
		return mContext;
	}

	public abstract void fillViewHolder(ViewGroup parentView);

	protected abstract void initUI();

	public abstract void updataViewHolder(Message msg);

	@Override
	public void onSuccess(ApiEvent event, Object response) {
		// The cast relies on the response being an ApiResponse, as ResponseCallback documents; any
		// other type throws ClassCastException.
		onSuccess(event, (ApiResponse) response);
	}

	public abstract void onSuccess(ApiEvent event, ApiResponse response);
}
