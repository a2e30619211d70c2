/*
 * Passes a configuration result to the caller, falling back to the slot's stored default when the
 * result is empty, then queues a ConfigParseTask on the manager's executor to file the raw result.
 */
package com.raldatro.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigResultCallback implements Gs.ConfigCallback {
    public final AdManager adManager;
    public final Gs.ConfigCallback callback;
    public final String slotKey;

    public ConfigResultCallback(
        final AdManager adManager,
        final Gs.ConfigCallback callback,
        final String slotKey
    ) {
        this.adManager = adManager;
        this.callback = callback;
        this.slotKey = slotKey;
    }

    @Override
    public void onResult(final String resultJson) {
        if (this.callback != null) {
            String resultContent = resultJson;
            // The fallback reads whatever the default store holds for this slot, possibly saved by
            // an earlier parse task.
            if (TextUtils.isEmpty(resultContent)) {
                resultContent = this.adManager.defaultConfigStore.get(this.slotKey);
            }
            this.callback.onResult(resultContent);
        }

        // The task gets the original argument, so an empty result is dropped there instead of the
        // fallback being stored.
        this.adManager.executor.execute(new ConfigParseTask(this, resultJson));
    }
}
