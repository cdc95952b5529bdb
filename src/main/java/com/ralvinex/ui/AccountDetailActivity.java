package com.ralvinex.ui;

public class AccountDetailActivity extends BaseFragmentActivity {
}
