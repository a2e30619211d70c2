/*
 * Enabled exactly when BannerController holds a non-empty strategy.
 */
package com.raldatro.ads;

import com.wc.ad.BannerController;

public class ClickSettings {
    public static boolean isEnabled() {
        return BannerController.Holder.INSTANCE.isTemplateEnabled();
    }
}
