/*
 * Singleton whose preload check answers with BannerController.tryLoad, which is the strategy
 * switch for type. The cache object and positionId do not change the result, and the alternate
 * method gives the same answer.
 */
package com.raldatro.ads;

import com.wc.ad.BannerController;

// 预加载的广告：按类型的策略开关
public class PreloadManager {
    public static final class Holder {
        public static final PreloadManager INSTANCE = new PreloadManager();
    }

    public boolean tryPreload(Object cache, String positionId, int type) {
        return BannerController.Holder.INSTANCE.tryLoad(cache, type, true);
    }

    public boolean tryPreloadAlt(Object cache, String positionId, int type) {
        return tryPreload(cache, positionId, type);
    }
}
