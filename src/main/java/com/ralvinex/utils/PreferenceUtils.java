/*
 * Typed getters and setters over one private SharedPreferences file named xy_sdk, covering session
 * data, saved logins, a generated device id, flags and server-sent switches. Every write goes
 * through apply, so a value is visible to later reads in this process at once while the disk write
 * happens in the background. Boolean flags read as false until set.
 */
package com.ralvinex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * SDK 的本地设置。开关默认 0，字符串默认 ""。
 */
public class PreferenceUtils {
    private static final String NAME = "xy_sdk";
    /**
     * Keys copied from the upgrade reply in setSwitches; each also has its own getter below, so
     * adding a switch means changing both places.
     */
    private static final String[] SWITCHES = {"welfare", "forum", "game", "quick_login", "float",
            "real_name_pay"};

    /**
     * Looked up on each call; Android returns the same cached instance for a given name within a
     * process.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // Missing keys read as an empty string, never null, so callers can compare with equals("")
        // or use StringUtils.isEmpty.
        return sp(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getUid(Context context) {
        return getString(context, "uid");
    }

    public static void setUid(Context context, String uid) {
        putString(context, "uid", uid);
    }

    public static String getToken(Context context) {
        return getString(context, "token");
    }

    public static void setToken(Context context, String token) {
        putString(context, "token", token);
    }

    public static String getUserName(Context context) {
        return getString(context, "user_name");
    }

    public static void setUserName(Context context, String userName) {
        putString(context, "user_name", userName);
    }

    public static void setNick(Context context, String nick) {
        putString(context, "nick", nick);
    }

    public static String getPhone(Context context) {
        return getString(context, "phone");
    }

    public static void setPhone(Context context, String phone) {
        putString(context, "phone", phone);
    }

    public static String getAppid(Context context) {
        return getString(context, "appid");
    }

    public static void setAppid(Context context, String appid) {
        putString(context, "appid", appid);
    }

    /**
     * 最后一次登录，"账号&#&密码"
     */
    public static String getLastUserLogin(Context context) {
        return getString(context, "last_login");
    }

    public static void setLastUserLogin(Context context, String nameAndPwd) {
        putString(context, "last_login", nameAndPwd);
    }

    /**
     * 保存的账号，按保存顺序的 JSON 数组文本
     */
    public static String getAccounts(Context context) {
        return getString(context, "accounts");
    }

    public static void setAccounts(Context context, String accounts) {
        putString(context, "accounts", accounts);
    }

    /**
     * 本设备的编号，第一次读取时生成
     */
    public static String getDeviceId(Context context) {
        String id = getString(context, "device_id");
        // Empty means never generated; the new random UUID is saved, so later calls return the
        // same value until app data is cleared.
        if (id.equals("")) {
            id = UUID.randomUUID().toString();
            putString(context, "device_id", id);
        }
        return id;
    }

    /**
     * 自动登录
     */
    public static boolean getLoding(Context context) {
        // Key spelled loding as stored; renaming it would make existing installs lose the saved
        // value.
        return sp(context).getBoolean("loding", false);
    }

    public static void setLoding(Context context, boolean loding) {
        sp(context).edit().putBoolean("loding", loding).apply();
    }

    /**
     * 实名状态，1 为已实名
     */
    public static int getIdCard(Context context) {
        // 0 when never set.
        return sp(context).getInt("id_card", 0);
    }

    public static void setIdCard(Context context, int idCard) {
        sp(context).edit().putInt("id_card", idCard).apply();
    }

    public static void setFloatWindowShowing(Context context, boolean showing) {
        sp(context).edit().putBoolean("float_showing", showing).apply();
    }

    public static boolean isForbidFloatWinTipShow(Context context) {
        return sp(context).getBoolean("forbid_float_tip", false);
    }

    public static void setForbidFloatWinTipShow(Context context, boolean forbid) {
        sp(context).edit().putBoolean("forbid_float_tip", forbid).apply();
    }

    public static boolean isUseEncryptSent(Context context) {
        return sp(context).getBoolean("use_encrypt_sent", false);
    }

    public static void setUseEncryptSent(Context context, boolean sent) {
        sp(context).edit().putBoolean("use_encrypt_sent", sent).apply();
    }

    /**
     * 保存 sendUpgrade 应答中的开关
     */
    public static void setSwitches(Context context, String json) {
        // A malformed reply throws before apply, so the earlier switches stay as they were.
        try {
            JSONObject obj = new JSONObject(json);
            SharedPreferences.Editor editor = sp(context).edit();
            for (String key : SWITCHES) {
                // Any switch missing from the reply is written as 0, replacing its old value; for
                // example {"float":1} sets float to 1 and the other five to 0.
                editor.putInt(key, obj.optInt(key, 0));
            }
            // One apply for all six keys, so readers never see a partly updated set.
            editor.apply();
        } catch (JSONException e) {
        }
    }

    /**
     * 1 隐藏优惠活动
     */
    public static int isWelfare(Context context) {
        return sp(context).getInt("welfare", 0);
    }

    /**
     * 1 隐藏游戏论坛
     */
    public static int isForum(Context context) {
        return sp(context).getInt("forum", 0);
    }

    /**
     * 1 隐藏游戏中心
     */
    public static int isGame(Context context) {
        return sp(context).getInt("game", 0);
    }

    /**
     * 0 显示手机注册按钮，其他值只有一个注册按钮，打开手机注册
     */
    public static int isQuickLoginOpen(Context context) {
        return sp(context).getInt("quick_login", 0);
    }

    /**
     * 0 应用内悬浮窗，1 允许全局悬浮窗
     */
    public static int isFloatOpen(Context context) {
        return sp(context).getInt("float", 0);
    }

    /**
     * 2 支付不要求实名
     */
    public static int isRealNamePayOpen(Context context) {
        return sp(context).getInt("real_name_pay", 0);
    }
}
