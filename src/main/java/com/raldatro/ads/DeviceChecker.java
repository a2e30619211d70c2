/*
 * Reports whether the running API level is 21 or higher.
 */
package com.raldatro.ads;

import android.os.Build;

public class DeviceChecker {
    // 小关闭按钮需要 Android 5.0 及以上
    public static boolean isCompatibleDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
