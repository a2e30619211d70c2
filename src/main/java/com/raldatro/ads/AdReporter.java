/*
 * Records a shown-ad value by writing it to the info log.
 */
package com.raldatro.ads;

import android.util.Log;

// 已展示广告的上报（写入日志）
public class AdReporter {
    public void record(String value) {
        Log.i("AdReporter", "record " + value);
    }
}
