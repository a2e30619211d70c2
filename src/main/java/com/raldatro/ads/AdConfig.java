/*
 * Singleton event reporter that only writes type and event to the info log. ReportSender.instance
 * is a second handle to the same Holder instance.
 */
package com.raldatro.ads;

import android.app.Activity;
import android.util.Log;

// 广告事件上报（写入日志）
public class AdConfig {
    public static final class Holder {
        public static final AdConfig INSTANCE = new AdConfig();
    }

    public static final class ReportSender {
        public static final AdConfig instance = Holder.INSTANCE;
    }

    public void report(Activity activity, int type, int event) {
        Log.i("AdConfig", "report " + type + " " + event);
    }
}
