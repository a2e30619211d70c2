/*
 * Holds a callback and a config string so onResult can run later on whichever thread executes it;
 * run does not check the callback for null.
 */
package com.raldatro.ads;

import com.android.support.sdk.Gs;

/**
 * 配置结果回调
 */
public class ConfigResultRunnable implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String configJson;

    public ConfigResultRunnable(final Gs.ConfigCallback callback, final String configJson) {
        this.callback = callback;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        this.callback.onResult(this.configJson);
    }
}
