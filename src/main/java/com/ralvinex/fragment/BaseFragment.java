/*
 * Subclasses implement the typed onSuccess and may override onEvent; EventBus can reach onEvent
 * only between onCreate and onDestroy.
 */
package com.ralvinex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.luy.event.Event;
import com.luy.event.EventBus;
import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.net.ResponseCallback;

/**
 * 个人中心页面的基类：页面在时服务器应答转为 ApiResponse 交给 onSuccess，存活期间接收 EventBus 事件。
 */
public abstract class BaseFragment extends Fragment implements ResponseCallback {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onSuccess(ApiEvent event, Object response) {
		// 页面离开后到达的应答不再处理
		if (isAdded()) {
			// The cast relies on replies coming from AccountManager.request, which always passes
			// an ApiResponse.
			onSuccess(event, (ApiResponse) response);
		}
	}

	public abstract void onSuccess(ApiEvent event, ApiResponse response);

	/**
	 * Public so that EventBus can find it by reflection; by default every event is ignored.
	 */
	public void onEvent(Event event) {
	}
}
