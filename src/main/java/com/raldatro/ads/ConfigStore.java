/*
 * Time-limited string cache keyed by config key and backed by concurrent maps. A value is returned
 * only while it is younger than validDuration seconds, or at any age when that duration is 0.
 */
package com.raldatro.ads;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置缓存：有效期（秒）为 0 时不过期
 */
public class ConfigStore {
    private final Map<String, String> values = new ConcurrentHashMap<>();
    private final Map<String, Long> storedAt = new ConcurrentHashMap<>();
    private volatile long validDuration;

    public void setValidDuration(long seconds) {
        this.validDuration = seconds;
    }

    public void put(String key, String value) {
        values.put(key, value);
        // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock changes do
        // not affect expiry.
        storedAt.put(key, SystemClock.elapsedRealtime());
    }

    // 没有或已过期时返回 ""
    public String get(String key) {
        String value = values.get(key);
        Long time = storedAt.get(key);
        if (value == null || time == null) {
            return "";
        }
        // Example: with validDuration 60, an entry stored 61000 ms ago gives 61000 > 60000 and
        // returns empty. At exactly 60000 ms it is still returned.
        if (validDuration > 0 && SystemClock.elapsedRealtime() - time > validDuration * 1000) {
            return "";
        }
        return value;
    }
}
