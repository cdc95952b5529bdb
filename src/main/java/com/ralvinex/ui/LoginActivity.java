package com.ralvinex.ui;

import android.app.AlertDialog;

public class LoginActivity extends BaseFragmentActivity {
	AlertDialog floatWinTipDialog;

	void initView() {
	}
}
