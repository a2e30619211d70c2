/*
 * Handles the outcome of one reward video ad request, loaded through the same full-screen video ad
 * type. A failure is reported and returned as result 3. A loaded ad goes into AdManager's reward
 * slot, its ad data, download URL and creative id are extracted, and a preload filter may reject
 * it; otherwise a RewardVideoInteractionListener is attached and the ad is shown immediately. The
 * listener shares this loader's flags and ad fields, so each loader serves a single shown ad.
 */
package com.raldatro.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ad.BannerController;

public class RewardVideoAdLoader extends BaseVideoAdListener {
    public final Activity activity;
    public final AdManager adManager;
    public final AdCallback callback;
    /**
     * Set by the listener on the first bar click; later clicks then return early.
     */
    public boolean clicked;

    // 已上报曝光标识
    public boolean adShownReported;
    // 下载已启动标识
    public boolean downloadStarted;

    // 广告信息
    public String adCreativeId;
    /**
     * Raw ad data string from which the download URL and creative id are taken.
     */
    public String adInfo;
    public String downloadUrl;
    /**
     * Computed by StringHelper.isAppAd from the download URL and checked by the preload filter.
     */
    public boolean isAppAd;

    public RewardVideoAdLoader(final AdManager adManager, final Activity activity, final AdCallback callback) {
        this.clicked = false;
        this.adShownReported = false;
        this.downloadStarted = false;
        this.adCreativeId = "";
        this.adInfo = "";
        this.downloadUrl = "";
        this.isAppAd = false;

        this.adManager = adManager;
        this.activity = activity;
        this.callback = callback;
    }

    // 加载失败
    @Override
    public void onError(final int code, final String message) {
        // For a nonzero code the report carries the ErrorMessages text for that code; for code 0
        // it carries the SDK message.
        this.adManager.reportAdEvent(
            this.activity,
            this.adTag,
            "",
            StringHelper.decodeString(new byte[]{}, new byte[]{}),
            3,
            code != 0 ? ErrorMessages.describe(code, "") : message
        );

        // 不需要回调 code
        if (this.callback != null) {
            this.callback.result(3);
        }
    }

    // 视频加载完成
    @Override
    public void onFullScreenVideoCached() {
    }

    // 视频加载完成
    @Override
    public void onFullScreenVideoCached(final TTFullScreenVideoAd ad) {
    }

    // 视频加载成功回调
    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
        // Written before the null check, so a null load also clears a reward ad stored earlier.
        this.adManager.rewardVideoAd = ad;
        if (ad == null) {
            if (this.callback != null) {
                // The null-ad failure is posted to the main handler rather than called directly as
                // in onError.
                this.adManager.mainHandler.post(new ResultRunnable(this.callback, 3, 1));
            }
            return;
        }

        // 广告数据
        this.adInfo = StringHelper.getAdInfo(ad);
        this.downloadUrl = StringHelper.getDownloadUrl(this.adInfo);
        this.adCreativeId = StringHelper.getCreativeId(this.adInfo);
        this.isAppAd = StringHelper.isAppAd(this.downloadUrl);

        // 预加载缓存
        if (this.adManager.preloadEnabled) {
            // Only with preloading on and the type 5 limit check true is the ad filtered: non-app
            // ads, or ads whose URL AdPolicy blocks, fail with 3 and are not shown.
            if (BannerController.Holder.INSTANCE.isLimited(this.adManager.appContext, 5, true)) {
                if (!this.isAppAd || AdPolicy.isBlocked(this.activity, this.downloadUrl)) {
                    AdManager.notifyFailure(this.adManager, this.callback, 3);
                    return;
                }
            }
        }

        // The listener is set before showing so every interaction callback updates this loader.
        this.adManager.rewardVideoAd.setFullScreenVideoAdInteractionListener(new RewardVideoInteractionListener(this));
        this.adManager.rewardVideoAd.showFullScreenVideoAd(this.activity);
    }
}
