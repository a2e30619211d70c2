package com.wc.ad;

import android.os.SystemClock;

import com.raldatro.ads.StringHelper;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.ErrorMessages;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

// ────────────────────────────────────────────────────────────
//  Template Ad Interaction Listener
// ────────────────────────────────────────────────────────────

public class TemplateInteractionListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdCallback templateAdCallback;
    public final String extraMessage;
    public final boolean reportA;
    public final boolean reportB;
    public boolean clicked;
    public boolean shown;
    public boolean deepLinkOpened;
    public boolean durationReported;

    public TemplateInteractionListener(TemplateAdCallback templateAdCallback, String adTag, boolean adShown, boolean adDispatch) {
        this.templateAdCallback = templateAdCallback;
        this.extraMessage = adTag;
        this.reportA = adShown;
        this.reportB = adDispatch;
        this.clicked = false;
        this.shown = false;
        this.deepLinkOpened = false;
        this.durationReported = false;
    }

    @Override
    public void onAdClicked() {
        BannerController.reportResult(templateAdCallback.bannerController, templateAdCallback.callback, 4);
        if (!clicked) {
            clicked = true;
            templateAdCallback.bannerController.reportEvent(
                    templateAdCallback.activity,
                    templateAdCallback.positionId,
                    templateAdCallback.adUnitId,
                    templateAdCallback.adTag,
                    StringHelper.decode(new byte[]{}, new byte[]{}),
                    templateAdCallback.sourceTag,
                    4,
                    (templateAdCallback.adShown ? StringHelper.decode(new byte[]{}, new byte[]{}) : "") + templateAdCallback.adTag
            );
            if (!durationReported && templateAdCallback.bannerController.isTemplateMode() &&
                    templateAdCallback.bannerController.bidPrice > 2000) {
                    durationReported = true;
                    templateAdCallback.bannerController.reportHighPrice(templateAdCallback.activity, templateAdCallback.bannerController.bidPrice);
            }
            if (!deepLinkOpened && !templateAdCallback.fromCache && templateAdCallback.bannerController.isTemplateMode()) {
                    deepLinkOpened = true;
                    templateAdCallback.bannerController.scheduleTimeout(
                            templateAdCallback.activity,
                            templateAdCallback.positionId,
                            StringHelper.decode(new byte[]{}, new byte[]{}),
                            templateAdCallback.adTag,
                            templateAdCallback.adUnitId,
                            templateAdCallback.sourceTag,
                            10000
                    );
            }
        }
        if (!templateAdCallback.bannerController.holdOnClose) {
            templateAdCallback.releaseAdView(false);
        }
    }

    @Override
    public void onAdDismissed() {
        BannerController.reportResult(templateAdCallback.bannerController, templateAdCallback.callback, 2);
        templateAdCallback.releaseAdView(true);
        templateAdCallback.bannerController.lastClosedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdRenderFailed() {
        BannerController.reportResult(templateAdCallback.bannerController, templateAdCallback.callback, 3);
        templateAdCallback.bannerController.reportEvent(
                templateAdCallback.activity,
                templateAdCallback.positionId,
                templateAdCallback.adUnitId,
                templateAdCallback.adTag,
                StringHelper.decode(new byte[]{}, new byte[]{}),
                templateAdCallback.sourceTag,
                3,
                ""
        );
        templateAdCallback.releaseAdView(true);
    }

    @Override
    public void onAdShow() {
        if (!shown) {
            shown = true;
            BannerController.reportResult(templateAdCallback.bannerController, templateAdCallback.callback, 1);
            templateAdCallback.bannerController.reportEvent(
                    templateAdCallback.activity,
                    templateAdCallback.positionId,
                    templateAdCallback.adUnitId,
                    templateAdCallback.adTag,
                    StringHelper.decode(new byte[]{}, new byte[]{}),
                    templateAdCallback.sourceTag,
                    1,
                    extraMessage
            );
            if (templateAdCallback.bannerController.isTemplateMode() && (reportA || reportB) &&
                    !templateAdCallback.bannerController.checkSlot(templateAdCallback.bannerController.slotFirst, 7, false) &&
                    !templateAdCallback.bannerController.checkSlot(templateAdCallback.bannerController.slotSecond, 7, false)) {
                    FeedAdReflector.reportDuration(templateAdCallback.adContainer, reportA, reportB);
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
        BannerController.reportError(templateAdCallback.bannerController, templateAdCallback.callback, 3, errorCode);
        templateAdCallback.bannerController.reportEvent(
                templateAdCallback.activity,
                templateAdCallback.positionId,
                templateAdCallback.adUnitId,
                templateAdCallback.adTag,
                StringHelper.decode(new byte[]{}, new byte[]{}),
                templateAdCallback.sourceTag,
                3,
                ErrorMessages.getMessage(error, "")
        );
        templateAdCallback.releaseAdView(true);
    }
}
