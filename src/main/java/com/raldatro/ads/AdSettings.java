/*
 * Process-wide enabled flag. It is volatile, so a write from setStrategy is seen by readers on any
 * thread.
 */
package com.raldatro.ads;

// 随策略打开或关闭
public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public volatile boolean enabled;

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    public static AdSettings get() {
        return getInstance();
    }
}
