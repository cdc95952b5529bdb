/*
 * Account detail screen whose back button finishes the activity. When the intent extra "account
 * fragment type" is 5, a BindPhoneFragment is added to the main layout with arguments "pwd" = "1"
 * and "isHideTitleView" = true. Any other value, or no extra (read as 0), leaves the layout
 * without a fragment.
 */
package com.ralvinex.ui;

import android.os.Bundle;
import android.view.View;

import com.ralvinex.fragment.BindPhoneFragment;
import com.ralvinex.utils.ResourceUtils;

/**
 * 账号详情界面，extra "account fragment type" 为 5 时显示绑定手机页面
 */
public class AccountDetailActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "xy_activity_detail"));
        findViewById(ResourceUtils.getResourceId(this, "id", "xy_activity_account_detail_back_btn"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        if (getIntent().getIntExtra("account fragment type", 0) == 5) {
            BindPhoneFragment fragment = new BindPhoneFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pwd", "1");
            bundle.putBoolean("isHideTitleView", true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(ResourceUtils.getResourceId(this, "id",
                    "xy_activity_account_detail_main_layout"), fragment).commit();
        }
    }
}
