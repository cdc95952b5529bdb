/*
 * Decides from a stored flag whether the use of encryption still needs reporting; PreferenceUtils
 * owns that flag.
 */
package com.ralvinex.utils;

import android.content.Context;

public class EncryptUtils {
    /**
     * 账号加密保存的使用情况尚未上报时为 true
     */
    public static boolean shouldUseEncrypt(Context context) {
        return !PreferenceUtils.isUseEncryptSent(context);
    }
}
