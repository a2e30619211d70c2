package com.wc.ad;

import android.os.SystemClock;

import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.PreloadManager;
import com.raldatro.ads.StringHelper;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 全屏插屏广告的交互监听器：上报展示、点击、关闭、渲染失败和播放完成事件。
 */
public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {

    public final SecondaryInterstitialLoader loader;
    public final String tag;
    public final boolean withExposure;
    public final boolean withSkip;
    public final boolean withClose;

    public FullScreenAdListener(SecondaryInterstitialLoader loader, String tag, boolean withExposure, boolean withSkip, boolean withClose) {
        this.loader = loader;
        this.tag = tag;
        this.withExposure = withExposure;
        this.withSkip = withSkip;
        this.withClose = withClose;
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd interstitialAd) {
        if (loader.shown) return;
        loader.shown = true;
        BannerController.reportEvent(loader.controller, loader.callback, 1);
        loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adId, loader.sourceKey, StringHelper.decode(new byte[]{}, new byte[]{}), loader.sceneId, 1, tag);
        if (loader.controller.isTemplateEnabled() && !PreloadManager.Holder.INSTANCE.tryPreload(loader.controller.cache, loader.positionId, 5) && (withExposure || withSkip || withClose)) {
            FeedAdReflector.reportExposure(interstitialAd, withExposure, withSkip, withClose);
        }
        if (loader.controller.isTemplateEnabled() && (loader.fallbackSucceeded || loader.cacheEnabled || loader.controller.isDelayed(loader.delayMs))) {
            loader.controller.resumeRefresh();
        }
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd interstitialAd) {
        BannerController.reportEvent(loader.controller, loader.callback, 5);
        BannerController.reportEvent(loader.controller, loader.callback, 6);
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd interstitialAd) {
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd interstitialAd) {
        BannerController.reportEvent(loader.controller, loader.callback, 4);
        if (!loader.clickReported) {
            loader.clickReported = true;
            loader.controller.reportAdEvent(loader.activity, loader.positionId, loader.adId, loader.sourceKey, StringHelper.decode(new byte[]{}, new byte[]{}), loader.sceneId, 4, loader.sourceKey);
            if (!loader.highPriceReported && loader.controller.isTemplateEnabled() && loader.controller.waitMs > 2000) {
                loader.highPriceReported = true;
                loader.controller.reportHighPrice(loader.activity, loader.controller.waitMs);
            }
            if (!loader.downloadStarted && !loader.fromCache && loader.controller.isTemplateEnabled()) {
                loader.downloadStarted = true;
                loader.controller.trackDownload(loader.activity, loader.positionId, StringHelper.decode(new byte[]{}, new byte[]{}), loader.sourceKey, loader.adId, loader.sceneId, 10000);
            }
            if (loader.controller.isTemplateEnabled() && loader.controller.tryLoad(loader.controller.closeSource, 5, true)) {
                FeedAdReflector.release(loader.controller.pendingView);
            }
        }
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd interstitialAd) {
        BannerController.reportEvent(loader.controller, loader.callback, 2);
        loader.controller.closedAtMs = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd interstitialAd, int errorCode, String message) {
        BannerController.reportEvent(loader.controller, loader.callback, 3);
        String sourceName = StringHelper.decode(new byte[]{}, new byte[]{});
        loader.controller.reportError(loader.activity, loader.positionId, sourceName, loader.sceneId, 3, errorCode + StringHelper.decode(new byte[]{}, new byte[]{}) + message);
    }
}
