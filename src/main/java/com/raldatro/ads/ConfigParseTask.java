/*
 * Parses a configuration JSON string and saves it under the owner's slot key in one of two
 * AdManager stores. When the switch is on, it may update the valid duration, strips two keys and
 * saves the rest to the main store; otherwise it keeps the raw string in the default store.
 */
package com.raldatro.ads;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 配置结果处理
 */
public class ConfigParseTask implements Runnable {
    /**
     * Supplies both the slot key and the AdManager whose stores receive the result.
     */
    public final ConfigResultCallback owner;
    public final String configJson;

    public ConfigParseTask(ConfigResultCallback owner, String configJson) {
        this.owner = owner;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        try {
            // Null or empty input saves nothing, so an entry stored earlier for the slot stays in
            // place.
            if (TextUtils.isEmpty(this.configJson)) {
                return;
            }

            // Malformed JSON throws here and, like any failure in this task, is swallowed, so
            // nothing is stored.
            JSONObject resultJson = new JSONObject(this.configJson);

            // 第一个开关的值作为第二个开关的默认值
            int defaultEnabled = resultJson.optInt(StringHelper.decodeString(new byte[]{}, new byte[]{}), 0) == 1 ? 1 : 0;

            // If the second key is absent, it takes the first switch's value: first value 1 turns
            // it on, while any other first value or a missing one gives 0.
            if (resultJson.optInt(StringHelper.decodeString(new byte[]{}, new byte[]{}), defaultEnabled) == 1) {
                long validDuration = resultJson.optLong(StringHelper.decodeString(new byte[]{}, new byte[]{}), 0L);
                // Zero, negative or missing durations leave the stored duration as it was.
                if (validDuration > 0L) {
                    this.owner.adManager.configStore.setValidDuration(validDuration);
                }

                // Removing these keys keeps them out of the saved copy; an absent key is simply
                // skipped.
                resultJson.remove(StringHelper.decodeString(new byte[]{}, new byte[]{}));
                resultJson.remove(StringHelper.decodeString(new byte[]{}, new byte[]{}));

                this.owner.adManager.configStore.put(this.owner.slotKey, resultJson.toString());
            } else {
                // The original string is kept here, not a re-serialized copy.
                this.owner.adManager.defaultConfigStore.put(this.owner.slotKey, this.configJson);
            }
        } catch (Throwable ignored) {
        }
    }
}
