/*
 * Runnable that delivers the same result code to the callback count times in a row. A count of 0
 * or less delivers nothing, and AdManager.notifyFailure posts it with count 1.
 */
package com.raldatro.ads;

import com.android.gs.mi.AdCallback;

/**
 * 在主线程回调结果 count 次
 */
public class ResultRunnable implements Runnable {
    public final AdCallback callback;
    public final int code;
    public final int count;

    public ResultRunnable(AdCallback callback, int code, int count) {
        this.callback = callback;
        this.code = code;
        this.count = count;
    }

    @Override
    public void run() {
        for (int i = 0; i < count; i++) {
            callback.result(code);
        }
    }
}
