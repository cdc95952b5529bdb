/*
 * Implements the BaseAnchor entry points of the SDK: init, login and account switching, logout,
 * phone binding, real-name verification, role and activation reports, and showing or hiding the
 * floating window. State lives in static fields shared by every instance and by other code in the
 * package. init sets the application context and the hasInit flag, which login and changAccount
 * check first. The callbacks passed in are saved in static fields rather than called here, except
 * for the error results of login and changAccount and the cached-phone answer in getBindPhone. The
 * floating window runs either through FloatWindowService, with an "operation" extra of 100 to show
 * and 101 to hide, or through AppFloatManager inside the current Activity; isApplicationFloat
 * records which one was chosen.
 */
package com.ralvinex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.luy.event.util.FloatNoDisplayUtil;
import com.ralvinex.account.AccountManager;
import com.ralvinex.dialog.SelectAutonymDialog;
import com.ralvinex.download.DownloadHelper;
import com.ralvinex.service.FloatWindowService;
import com.ralvinex.ui.AccountDetailActivity;
import com.ralvinex.ui.HelpActivity;
import com.ralvinex.ui.LoginActivity;
import com.ralvinex.ui.LogoutActivity;
import com.ralvinex.ui.ProtocolActivity;
import com.ralvinex.ui.UserCenterActivity;
import com.xy.xypay.bean.BindPhoneResult;
import com.xy.xypay.bean.LoginResult;
import com.xy.xypay.inters.XYBindPhoneCallback;
import com.xy.xypay.inters.XYLoginCallback;
import com.xy.xypay.inters.XYLogoutCallback;
import com.xy.xypay.inters.XYRecfectCallback;
import com.xy.xypay.utils.BaseAnchor;

public class BaseAnchorImpl implements BaseAnchor {

    /**
     * Set only by init. While it is false, login and changAccount answer with code 8888.
     */
    private static boolean hasInit = false;
    /**
     * Gates showing and hiding the floating window and opening the bind-phone screen. Nothing in
     * this class sets it.
     */
    public static boolean sIsLoginSuccess = false;
    /**
     * When non-empty, getBindPhone answers from it directly instead of asking AccountManager.
     */
    public static String mPhone = "";
    static boolean isApplicationFloat = false;// 是否以应用内方式显示悬浮窗（无全局悬浮窗权限）

    // 实名认证回调
    public static XYRecfectCallback xyRecfectCallback = null;
    public static final String VERSION_NAME = "3.0.7";
    public static Handler mHandler;
    public static Context sAppContext;

    public static XYLoginCallback loginCallback;
    public static XYLogoutCallback logoutCallback;
    public static XYBindPhoneCallback bindPhoneCallback;

    private void showFW(final Context context) {

        // A value of 0 means in-app floating and 1 means global floating; any other value shows
        // nothing. This branch leaves isApplicationFloat unchanged, so hideFloatWindow follows
        // whatever an earlier call set, which is false at start.
        if (PreferenceUtils.isFloatOpen(context) == 0) {// 應用內懸浮

            Intent i = new Intent(context, FloatWindowService.class);
            i.putExtra("operation", 100);
            context.startService(i);

        } else if (PreferenceUtils.isFloatOpen(context) == 1) {// 允許全局懸浮

            if (MiuiUtils.hasFloatPermission(context)) {// 有權限時
                isApplicationFloat = false;
                Intent i = new Intent(context, FloatWindowService.class);
                i.putExtra("operation", 100);
                context.startService(i);

            } else {// 沒有權限時改用應用內懸浮

                isApplicationFloat = true;

                // AppFloatManager is only used with an Activity. With any other Context nothing is
                // shown, yet isApplicationFloat is already true.
                if (context instanceof Activity) {
                    AppFloatManager.getInstance().show(context);
                }
            }
        }
    }

    @Override
    public void changAccount(final Context context, final XYLoginCallback loginCallback) {
        // This writes the static field, so the latest caller's callback replaces any earlier one
        // for all instances.
        this.loginCallback = loginCallback;
        if (!hasInit) {
            LoginResult loginResult = new LoginResult();
            loginResult.setCode(8888);
            loginResult.setMessage("未调用XYPaySDK.init()方法.");
            loginCallback.onLogin(loginResult);
        } else {
            LoginResult loginResult = new LoginResult();
            try {
                // Copies the app key from the manifest meta-data into preferences before login. If
                // the key is missing, the caller gets code 1000 and no login starts.
                PreferenceUtils.setAppid(context, VersionUtils.getAppKey(context));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                loginResult.setCode(1000);
                loginResult.setMessage("Meta中未配置XOPENSDK_APPKEY(app_key)");
                this.loginCallback.onLogin(loginResult);
                return;
            }
            // 切换帐号
            SessionUtils.startLogin(context, true);
            // hideFloatWindow only acts while sIsLoginSuccess is true; otherwise this call does
            // nothing.
            hideFloatWindow(context);
        }
    }

    @Override
    public void createRole(String roleId, String serverId, String roleName) {
        AccountManager.getInstance().sendCreateRole(roleId, serverId, roleName);
    }

    @Override
    public void getBindPhone(final Context context, final XYBindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;

        // With a cached phone, the callback is answered at once using the saved uid, false and
        // that phone. Otherwise BindPhoneInfoCallback receives the account info that
        // AccountManager fetches.
        if (!StringUtils.isEmpty(mPhone)) {
            BindPhoneResult bindPhoneResult = new BindPhoneResult(PreferenceUtils.getUid(sAppContext), false, mPhone);
            if (this.bindPhoneCallback != null) {
                this.bindPhoneCallback.onBindPhone(bindPhoneResult);
            }
        } else {
            AccountManager.getInstance().getAccountInfo(new BindPhoneInfoCallback(this));
        }
    }

    @Override
    public void hideFloatWindow(Context context) {
        // Nothing is hidden before a successful login. isApplicationFloat selects the same
        // mechanism that showFW used.
        if (sIsLoginSuccess) {
            if (!isApplicationFloat) {
                Intent i = new Intent(context, FloatWindowService.class);
                i.putExtra("operation", 101);
                context.startService(i);
            } else {
                if (context instanceof Activity) {
                    AppFloatManager.getInstance().hide(context);
                }
            }
        }
    }

    @Override
    public void hotActivation(final Context context, String key) {
        AccountManager.getInstance().sendHotActivation(context, key);
    }

    @Override
    public void init(Application context) {
        // The application context is kept, so static readers such as isRealNamePermission and
        // getBindPhone need init to have run first.
        sAppContext = context.getApplicationContext();
        Logger.init(context);
        ApplicationUtils.init(context);
        if (EncryptUtils.shouldUseEncrypt(context)) {
            AccountManager.getInstance().sendUseEncrypt(context);
        }
        DownloadHelper.getInstance().init(context);
        // 標記為已初始化
        hasInit = true;

        // Lifecycle events of every Activity in the app go to an ActivityLifecycleListener holding
        // this instance.
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));

        // 这些界面不显示悬浮窗
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(LoginActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(LogoutActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(HelpActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(UserCenterActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(AccountDetailActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(ProtocolActivity.class);
        FloatNoDisplayUtil.getInstance().addNoDisplayActivity(SelectAutonymDialog.class);
    }

    @Override
    public boolean isInit() {
        return hasInit;
    }

    @Override
    public boolean isRealNamePermission() {
        // Returns true only when getIdCard is 0, isRealNamePayOpen is not 2 and no phone is
        // stored. For example, idCard 0, pay-open 1 and phone "" give true, while any stored phone
        // gives false.
        boolean permission = false;
        int realNamePayOpen = PreferenceUtils.isRealNamePayOpen(sAppContext);

        if ((PreferenceUtils.getIdCard(sAppContext) == 0) && realNamePayOpen != 2
                && PreferenceUtils.getPhone(sAppContext).isEmpty()) {
            permission = true;
        }
        return permission;
    }

    @Override
    public void login(final Context context, final XYLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        if (!hasInit) {
            LoginResult loginResult = new LoginResult();
            loginResult.setCode(8888);
            loginResult.setMessage("未调用XYPaySDK.init()方法.");
            this.loginCallback.onLogin(loginResult);
        } else {
            LoginResult loginResult = new LoginResult();
            try {
                PreferenceUtils.setAppid(context, VersionUtils.getAppKey(context));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                loginResult.setCode(1000);
                loginResult.setMessage("Meta中未配置XOPENSDK_APPKEY(app_key)");
                this.loginCallback.onLogin(loginResult);
                return;
            }
            SessionUtils.startLogin(context, false);
        }
    }

    @Override
    public void logout(Context context, XYLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
        // The callback is only stored here, and LogoutActivity is started; no result is reported
        // from this method.
        Intent intent = new Intent(context, LogoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void reflectRealName(final Context context, final XYRecfectCallback xyRecfectCallback) {
        this.xyRecfectCallback = xyRecfectCallback;
        Intent intent = new Intent(context, SelectAutonymDialog.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setHandler(Handler handler) {
        // The handler goes into a static field, so the last one set is shared by every instance.
        this.mHandler = handler;
    }

    @Override
    public void showBindPhone(Context context, final XYBindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
        // Before login, a toast is shown and the stored callback is not called.
        if (sIsLoginSuccess) {// 已登录
            Intent intent = new Intent(context, AccountDetailActivity.class);
            intent.putExtra("account fragment type", 5);
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, "未登录");
        }
    }

    @Override
    public void showFloatWindow(Context context) {
        // Showing is skipped until login has succeeded.
        if (sIsLoginSuccess) {
            showFW(context);
        }
    }

    /**
     * Opens the user center with argument 0, then hides the floating window, which only takes
     * effect after a successful login.
     */
    @Override
    public void userInfo(final Context context) {
        // 个人中心
        SessionUtils.startUserCenter(context, 0);
        // 隐藏悬浮窗
        hideFloatWindow(context);
    }
}
