/*
 * Opens GameActivity from onCreate, so each new instance of this fragment starts the game page
 * again; the class adds no view of its own and ignores server answers.
 */
package com.ralvinex.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.ralvinex.bean.ApiResponse;
import com.ralvinex.net.ApiEvent;
import com.ralvinex.ui.GameActivity;

/**
 * 游戏中心标签：打开游戏中心页面
 */
public class GameCenterFragment extends BaseFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(getActivity(), GameActivity.class));
	}

	@Override
	public void onSuccess(ApiEvent event, ApiResponse response) {
	}
}
