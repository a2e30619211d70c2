/*
 * Singleton whose two checks both ask PreloadManager, which in turn returns BannerController's
 * strategy switch for type. slot and positionId do not change the answer.
 */
package com.raldatro.ads;

public class AdSlotManager {
    public static final class Holder {
        public static final AdSlotManager INSTANCE = new AdSlotManager();
    }

    public boolean isSlotShowing(Object slot, String positionId, int type) {
        return PreloadManager.Holder.INSTANCE.tryPreload(slot, positionId, type);
    }

    public boolean isSlotPending(Object slot, String positionId, int type) {
        return PreloadManager.Holder.INSTANCE.tryPreload(slot, positionId, type);
    }
}
