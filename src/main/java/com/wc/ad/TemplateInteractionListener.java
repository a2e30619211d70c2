package com.wc.ad;

import android.os.SystemClock;

import com.raldatro.ads.StringHelper;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.ErrorMessages;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdCallback templateAdCallback;
    public final String extraMessage;
    public final boolean showClose;
    public final boolean showSkip;
    public boolean clicked;
    public boolean shown;
    public boolean downloadStarted;
    public boolean highPriceReported;

    public TemplateInteractionListener(TemplateAdCallback templateAdCallback, String sourceName, boolean showClose, boolean showSkip) {
        this.templateAdCallback = templateAdCallback;
        this.extraMessage = sourceName;
        this.showClose = showClose;
        this.showSkip = showSkip;
        this.clicked = false;
        this.shown = false;
        this.downloadStarted = false;
        this.highPriceReported = false;
    }

    @Override
    public void onAdClicked() {
        BannerController.reportResult(templateAdCallback.controller, templateAdCallback.callback, 4);
        if (!clicked) {
            clicked = true;
            templateAdCallback.controller.reportEvent(
                    templateAdCallback.activity,
                    templateAdCallback.positionId,
                    templateAdCallback.adUnitId,
                    templateAdCallback.adTag,
                    StringHelper.decode(new byte[]{}, new byte[]{}),
                    templateAdCallback.eventKey,
                    4,
                    (templateAdCallback.adShown ? StringHelper.decode(new byte[]{}, new byte[]{}) : "") + templateAdCallback.adTag
            );
            if (!highPriceReported && templateAdCallback.controller.isTemplateMode() &&
                    templateAdCallback.controller.bidPrice > 2000) {
                    highPriceReported = true;
                    templateAdCallback.controller.reportHighPrice(templateAdCallback.activity, templateAdCallback.controller.bidPrice);
            }
            if (!downloadStarted && !templateAdCallback.fromCache && templateAdCallback.controller.isTemplateMode()) {
                    downloadStarted = true;
                    templateAdCallback.controller.trackDownload(
                            templateAdCallback.activity,
                            templateAdCallback.positionId,
                            StringHelper.decode(new byte[]{}, new byte[]{}),
                            templateAdCallback.adTag,
                            templateAdCallback.adUnitId,
                            templateAdCallback.eventKey,
                            10000
                    );
            }
        }
        if (!templateAdCallback.controller.holdOnClose) {
            templateAdCallback.releaseAdView(false);
        }
    }

    @Override
    public void onAdDismissed() {
        BannerController.reportResult(templateAdCallback.controller, templateAdCallback.callback, 2);
        templateAdCallback.releaseAdView(true);
        templateAdCallback.controller.lastClosedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFailed() {
        BannerController.reportResult(templateAdCallback.controller, templateAdCallback.callback, 3);
        templateAdCallback.controller.reportEvent(
                templateAdCallback.activity,
                templateAdCallback.positionId,
                templateAdCallback.adUnitId,
                templateAdCallback.adTag,
                StringHelper.decode(new byte[]{}, new byte[]{}),
                templateAdCallback.eventKey,
                3,
                ""
        );
        templateAdCallback.releaseAdView(true);
    }

    @Override
    public void onAdShow() {
        if (!shown) {
            shown = true;
            BannerController.reportResult(templateAdCallback.controller, templateAdCallback.callback, 1);
            templateAdCallback.controller.reportEvent(
                    templateAdCallback.activity,
                    templateAdCallback.positionId,
                    templateAdCallback.adUnitId,
                    templateAdCallback.adTag,
                    StringHelper.decode(new byte[]{}, new byte[]{}),
                    templateAdCallback.eventKey,
                    1,
                    extraMessage
            );
            if (templateAdCallback.controller.isTemplateMode() && (showClose || showSkip) &&
                    !templateAdCallback.controller.checkSlot(templateAdCallback.controller.slotFirst, 7, false) &&
                    !templateAdCallback.controller.checkSlot(templateAdCallback.controller.slotSecond, 7, false)) {
                    FeedAdReflector.reportDuration(templateAdCallback.adContainer, showClose, showSkip);
            }
        }
        if (templateAdCallback.callback != null) {
            templateAdCallback.callback.result(12);
        }
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(MMAdError error) {
        String errorCode = error != null ? error.externalErrorCode : "";
        BannerController.reportError(templateAdCallback.controller, templateAdCallback.callback, 3, errorCode);
        templateAdCallback.controller.reportEvent(
                templateAdCallback.activity,
                templateAdCallback.positionId,
                templateAdCallback.adUnitId,
                templateAdCallback.adTag,
                StringHelper.decode(new byte[]{}, new byte[]{}),
                templateAdCallback.eventKey,
                3,
                ErrorMessages.getMessage(error, "")
        );
        templateAdCallback.releaseAdView(true);
    }
}
