package com.ralvinex.ui;

public class LogoutActivity extends BaseFragmentActivity {
}
