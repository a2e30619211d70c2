/*
 * Handles the interaction events of a template ad shown as a splash. Each event goes through
 * report with a code: 1 for show, 4 for click, 2 for dismiss, 3 for render failure or error.
 * Dismissal, render failure and errors also remove the ad container and release the loader's ad
 * view.
 */
package com.wc.ad;

import android.widget.FrameLayout;

import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.FeedAdReflector;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

/**
 * 开屏模板广告的交互回调：上报展示、点击、关闭和错误，关闭或出错时移除开屏
 */
public class TemplateShowCallback implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateLoader loader;
    public final boolean adDisplayed;
    public final String tag;
    public final boolean showClose;
    public final boolean showSkip;

    public TemplateShowCallback(TemplateLoader loader, boolean adDisplayed, String tag, boolean showClose, boolean showSkip) {
        this.loader = loader;
        this.adDisplayed = adDisplayed;
        this.tag = tag;
        this.showClose = showClose;
        this.showSkip = showSkip;
    }

    /**
     * The callback result and the event record carry the same code, with the loader's position,
     * source and key.
     */
    private void report(int event, String extra) {
        BannerController.reportResult(loader.bannerController, loader.callback, event);
        loader.bannerController.reportEvent(loader.activity, loader.adPositionId, loader.adSource, loader.adKey, "",
                loader.sourceTag, event, extra);
    }

    private void close() {
        loader.bannerController.removeAdView(loader.adContainer);
        TemplateLoader.releaseAdView(loader, true);
    }

    @Override
    public void onAdShow() {
        report(1, tag);
        // Duration reporting runs only in template mode and only when a close or skip control is
        // enabled.
        if (loader.bannerController.isTemplateMode() && (showClose || showSkip)) {
            FeedAdReflector.reportDuration((FrameLayout) loader.adContainer, showClose, showSkip);
        }
    }

    @Override
    public void onAdClicked() {
        // When adDisplayed is set, "displayed " is put before the ad key, so key k gives
        // "displayed k".
        report(4, (adDisplayed ? "displayed " : "") + loader.adKey);
    }

    @Override
    public void onAdDismissed() {
        report(2, "");
        close();
    }

    @Override
    public void onAdRenderFailed() {
        report(3, "");
        close();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(MMAdError error) {
        report(3, ErrorMessages.getMessage(error, ""));
        close();
    }
}
