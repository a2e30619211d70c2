/*
 * Converts reward video interaction callbacks into event reports and AdCallback results: 1 on
 * show, 4 on the first bar click, 2 on close and 5 on completion. It relies on the ad data,
 * creative id and download URL that RewardVideoAdLoader filled before showing, and stores its
 * once-only flags on that loader. Closing also clears AdManager's reward ad, so that slot is empty
 * afterwards.
 */
package com.raldatro.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ad.BannerController;

public class RewardVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final RewardVideoAdLoader loader;

    public RewardVideoInteractionListener(final RewardVideoAdLoader loader) {
        this.loader = loader;
    }

    // 广告展示
    @Override
    public void onAdShow() {
        this.loader.adManager.reportAdEvent(
            this.loader.activity,
            this.loader.adTag,
            this.loader.adCreativeId,
            StringHelper.decodeString(new byte[]{}, new byte[]{}),
            1,
            this.loader.downloadUrl
        );

        if (this.loader.callback != null) {
            this.loader.callback.result(1);
        }
        // The creative id and download URL are each recorded, even when still the empty strings
        // set at construction.
        this.loader.adManager.adReporter.record(this.loader.adCreativeId);
        this.loader.adManager.adReporter.record(this.loader.downloadUrl);
    }

    // 广告区域点击
    @Override
    public void onAdVideoBarClick() {
        // Only the first bar click is reported; repeats return here with no callback.
        if (this.loader.clicked) {
            return;
        }
        this.loader.clicked = true;

        this.loader.adManager.reportAdEvent(
            this.loader.activity,
            this.loader.adTag,
            this.loader.adCreativeId,
            StringHelper.decodeString(new byte[]{}, new byte[]{}),
            4,
            this.loader.adInfo
        );

        if (this.loader.callback != null) {
            this.loader.callback.result(4);
        }

        // 判断是否开启
        if (ClickSettings.isEnabled()) {
            // 已上报曝光的不要重复上报
            if (!this.loader.adShownReported) {
                this.loader.adShownReported = true;
                // The impression is reported at click time, and only when ClickSettings is
                // enabled.
                BannerController.Holder.INSTANCE.reportShown(this.loader.activity);
            }

            // Tracking starts only when a download URL exists, and at most once for this loader.
            if (!this.loader.downloadStarted && !TextUtils.isEmpty(this.loader.downloadUrl)) {
                this.loader.downloadStarted = true;
                BannerController.Holder.INSTANCE.trackDownload(
                    this.loader.activity,
                    this.loader.adTag,
                    StringHelper.decodeString(new byte[]{}, new byte[]{}),
                    this.loader.downloadUrl,
                    this.loader.adCreativeId,
                    StringHelper.decodeString(new byte[]{}, new byte[]{}),
                    10000
                );
            }
        }
    }

    // 广告关闭
    @Override
    public void onAdClose() {
        if (this.loader.callback != null) {
            this.loader.callback.result(2);
        }
        // Clearing the slot after the callback means a new load is needed before another reward ad
        // can be shown.
        this.loader.adManager.rewardVideoAd = null;
    }

    // 视频播放完毕
    @Override
    public void onVideoComplete() {
        // Completion reports an empty detail string, unlike show and click, which pass the URL and
        // ad data.
        this.loader.adManager.reportAdEvent(
            this.loader.activity,
            this.loader.adTag,
            this.loader.adCreativeId,
            StringHelper.decodeString(new byte[]{}, new byte[]{}),
            5,
            ""
        );

        if (this.loader.callback != null) {
            this.loader.callback.result(5);
        }
    }

    /**
     * Skipping sends neither a report nor a callback result.
     */
    @Override
    public void onSkippedVideo() {
    }
}
