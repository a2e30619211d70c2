/*
 * Static checks for ad packages and downloads. The four package checks all reduce to whether the
 * package is installed. isBlocked rejects any download URL that is not a network URL.
 */
package com.raldatro.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

public class AdPolicy {

    // 广告的应用是否已安装
    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed without querying the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 requests only basic info. A missing package throws NameNotFoundException,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAllowed(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean shouldUseCache(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    public static boolean checkCache(Context context, String packageName) {
        return isInstalled(context, packageName);
    }

    // 下载地址不是网络地址时不下载
    public static boolean isBlocked(Context context, String downloadUrl) {
        // http and https URLs pass. Null, empty, file or content URLs are blocked.
        return !URLUtil.isNetworkUrl(downloadUrl);
    }
}
