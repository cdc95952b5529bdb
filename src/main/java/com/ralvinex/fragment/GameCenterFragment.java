package com.ralvinex.fragment;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;

public class GameCenterFragment extends BaseFragment {
	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
	}
}
