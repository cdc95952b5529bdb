/*
 * Reads the XOPENSDK_APPKEY meta-data value from the app's manifest.
 */
package com.ralvinex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class VersionUtils {
    /**
     * AndroidManifest.xml 中的 meta-data XOPENSDK_APPKEY
     */
    public static String getAppKey(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        // A missing meta-data bundle or key is reported as NameNotFoundException, so callers
        // handle one exception for both; numeric values become text through String.valueOf.
        Object key = info.metaData == null ? null : info.metaData.get("XOPENSDK_APPKEY");
        if (key == null) {
            throw new PackageManager.NameNotFoundException("XOPENSDK_APPKEY");
        }
        return String.valueOf(key);
    }
}
