/*
 * Hosts the login window: one container holds one form at a time, and forms ask for another by
 * posting events that onEvent turns into a new holder. On start it may first ask about the overlay
 * permission for the floating ball; otherwise initView picks automatic login or the login form.
 * finish reports a cancelled login to the stored callback unless a LOGIN_SUCCESS event came first.
 */
package com.ralvinex.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.luy.event.Event;
import com.luy.event.EventBus;
import com.ralvinex.holder.XYFindPwdGetCodeHolder;
import com.ralvinex.holder.XYLayoutHolder;
import com.ralvinex.holder.XYLoginHolder;
import com.ralvinex.holder.XYLoginLoadingHolder;
import com.ralvinex.holder.XYOneKeyReginHolder;
import com.ralvinex.holder.XYPhoneReginHolder;
import com.ralvinex.utils.BaseAnchorImpl;
import com.ralvinex.utils.MiuiUtils;
import com.ralvinex.utils.PreferenceUtils;
import com.ralvinex.utils.ResourceUtils;
import com.xy.xypay.bean.LoginResult;

/**
 * 登录窗口：装载登录、自动登录、注册和找回密码表单，按 EventBus 事件切换
 */
public class LoginActivity extends BaseFragmentActivity {
    AlertDialog floatWinTipDialog;
    private ViewGroup mMainLayout;
    /**
     * Set only by LOGIN_SUCCESS; finish reads it to tell a normal close from a cancellation.
     */
    private boolean mLoginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xy_activity_login"));
        mMainLayout = (ViewGroup) findViewById(ResourceUtils.getResId(this, "id", "login_fragment_main_layout"));
        EventBus.getDefault().register(this);
        // The tip appears only when isFloatOpen returns 1, the overlay permission is missing and
        // the tip has not been turned off; in that branch onCreate does not call initView itself.
        if (PreferenceUtils.isFloatOpen(this) == 1 && !MiuiUtils.hasFloatPermission(this)
                && !PreferenceUtils.isForbidFloatWinTipShow(this)) {
            floatWinTipDialog = new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("游戏悬浮窗需要显示在其他应用上层的权限，是否去开启？")
                    .setPositiveButton("去开启", new LoginTipSettingsClickListener(this, this))
                    .setNegativeButton("不再提示", new LoginTipDismissListener(this))
                    .create();
            floatWinTipDialog.setOnDismissListener(new LoginDismissListener(this));
            floatWinTipDialog.show();
        } else {
            initView();
        }
    }

    void initView() {
        // Automatic login needs the saved flag, no "change account" extra, and a stored last login
        // containing "&#&", which XYLoginLoadingHolder relies on to split account and password.
        if (PreferenceUtils.getLoding(this) && !getIntent().getBooleanExtra("change account", false)
                && PreferenceUtils.getLastUserLogin(this).contains("&#&")) {
            show(new XYLoginLoadingHolder(this));
        } else {
            show(new XYLoginHolder(this));
        }
    }

    private void show(XYLayoutHolder holder) {
        mMainLayout.removeAllViews();
        holder.fillViewHolder(mMainLayout);
    }

    public void onEvent(Event event) {
        switch (event.getType()) {
        case VIEW_LOGIN:
            // The login form is shown first because its account and password fields exist only
            // after it is inflated into mMainLayout; when data is present the account is filled in
            // and the password cleared.
            show(new XYLoginHolder(this));
            if (event.getData() != null) {
                ((EditText) findViewById(ResourceUtils.getResId(this, "id", "login_holer_account_edit")))
                        .setText((String) event.getData());
                ((EditText) findViewById(ResourceUtils.getResId(this, "id", "login_holder_pwd_edit"))).setText("");
            }
            break;
        case VIEW_ONE_KEY_REGIN:
            show(new XYOneKeyReginHolder(this));
            break;
        case VIEW_PHONE_REGIN:
            show(new XYPhoneReginHolder(this));
            break;
        case VIEW_FIND_PWD_GET_CODE:
            show(new XYFindPwdGetCodeHolder(this));
            break;
        case LOGIN_SUCCESS:
            mLoginSuccess = true;
            finish();
            break;
        }
    }

    /**
     * 未登录就关闭窗口时回调登录取消
     */
    @Override
    public void finish() {
        // Unregistered first so no further event can swap forms in a closing window; code 1003 is
        // reported only when no login succeeded and a callback is set.
        EventBus.getDefault().unregister(this);
        if (!mLoginSuccess && BaseAnchorImpl.loginCallback != null) {
            LoginResult result = new LoginResult();
            result.setCode(1003);
            result.setMessage("登录取消");
            BaseAnchorImpl.loginCallback.onLogin(result);
        }
        super.finish();
    }
}
