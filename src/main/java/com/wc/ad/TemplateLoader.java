package com.wc.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.raldatro.ads.AdViewFactory;
import com.raldatro.ads.StringHelper;
import com.raldatro.ads.AdSettings;
import com.raldatro.ads.DensityUtil;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.AdPolicy;
import com.raldatro.ads.AdResponse;
import com.raldatro.ads.AdShowListener;
import com.raldatro.ads.AdSlotManager;
import com.raldatro.ads.BaseAdLoader;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Objects;

/**
 * Loads a native-template ad via the MMAdTemplate API
 * and renders the view into the supplied container.
 */
public class TemplateLoader extends BaseAdLoader {
    public final String positionIdArg;
    public final int sceneFlag;
    public final Activity activity;
    public final ViewGroup container;
    public final int width;
    public final AdCallback callback;
    public final String sourceTag;
    public final BannerController bannerController;
    public String adPositionId;
    public String adSource;
    public String adKey;
    public ViewGroup adContainer;
    public int adPrice = -1;
    public boolean isLocalCache = false;
    public boolean adDisplayed;

    public TemplateLoader(BannerController bannerController, String positionId, Activity activity,
                          int sceneFlag, int width, AdCallback callback, String sourceTag,
                          ViewGroup parent) {
        this.bannerController = bannerController;
        this.positionIdArg = positionId;
        this.activity = activity;
        this.sceneFlag = sceneFlag;
        this.width = width;
        this.callback = callback;
        this.sourceTag = sourceTag;
        this.container = parent;
        this.adPositionId = positionId;
        this.adDisplayed = false;
    }

    // Clears the controller's pending state; with clearAll the other views are cleared too.
    public static void releaseAdView(TemplateLoader loader, boolean clearAll) {
        loader.bannerController.clearPending();
        if (clearAll) {
            loader.bannerController.clearOthers();
        }
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        MMTemplateAd ad = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        if (ad == null || (bannerController.checkExpiry && ad.isExpired())) {
            BannerController.reportResult(bannerController, callback, 3);
            bannerController.reportEvent(activity, defaultPositionId, adSource, adKey,
                    StringHelper.decode(new byte[]{}, new byte[]{}), sourceTag,
                    3, "");
            return;
        }
        adPositionId = defaultPositionId;
        if (bannerController.useConfigPosition && ad.getConfig() != null) {
            adPositionId = ad.getConfig().adPositionId;
        }
        Object response = FeedAdReflector.extractResponse(ad);
        if (response != null) {
            adSource = FeedAdReflector.getAdSource(response);
            adKey = FeedAdReflector.getAdKey(response);
            adPrice = FeedAdReflector.getEcpm(response);
            isLocalCache = AdPolicy.checkCache(activity, adKey);
            if (bannerController.isTemplateMode() && bannerController.isTypeAllowed(8)) {
                BannerController.applyAdResult(bannerController, response);
            }
        }
        if (bannerController.isPolicyEnabled(8) && AdSettings.getInstance().enabled) {
                if (bannerController.tryShowInPlace(activity, 8, adPositionId, adSource, adKey, StringHelper.weightOf(ad.getWeight()), adPrice, isLocalCache)) {
                    adDisplayed = true;
                }
                if (!adDisplayed && sceneFlag > 0 && bannerController.hasFallback(activity)) {
                    adDisplayed = true;
                }
        }
        if (!adDisplayed && bannerController.isTemplateMode() && bannerController.checkSlot(bannerController.slotMain, 8, true)) {
            adDisplayed = true;
        }
        if (!adDisplayed && bannerController.isTemplateMode()) {
            AdSlotManager slotManager = AdSlotManager.Holder.INSTANCE;
            if (slotManager.isSlotShowing(bannerController.adSlotA, adPositionId, 8)
                    || slotManager.isSlotPending(bannerController.adSlotB, adPositionId, 8)) {
                adDisplayed = true;
            }
        }
        boolean hasSkipCache = bannerController.isSlotEnabled(8)
                && bannerController.tryLoadCache(activity, 8, adPositionId, adSource, adKey, StringHelper.weightOf(ad.getWeight()), adPrice);
        boolean showClose = bannerController.shouldShowClose(8);
        boolean showSkip = !hasSkipCache && bannerController.shouldShowSkip(8);
        String tag = ad.getDspName() + StringHelper.decode(new byte[]{}, new byte[]{}) + ad.getWeight();
        final TemplateShowCallback showCallback = new TemplateShowCallback(
                this, adDisplayed, tag, showClose, showSkip);
        AdShowListener listener = new AdShowListener(showCallback);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.gravity = bannerController.isTemplateMode() ? bannerController.gravityMode : Gravity.CENTER;
        lp.leftMargin = DensityUtil.dip2px(activity, 10.0f);
        lp.rightMargin = DensityUtil.dip2px(activity, 10.0f);
        ViewGroup parent = container;
        if (parent == null) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        boolean enabled = AdSettings.getInstance().enabled;
        if (bannerController.isTemplateMode() && !enabled) {
            parent = AdViewFactory.getInstance().createView(activity, Gravity.BOTTOM, parent);
        }

        int skipMargin = -1;
        if (!hasSkipCache && bannerController.isTemplateMode() && showSkip) {
            skipMargin = 8;
        }
        int closeMargin = -1;
        if (!hasSkipCache && bannerController.isTemplateMode() && showClose) {
            closeMargin = 8;
        }

        boolean fallbackShown = false;
        if (bannerController.isTemplateMode() && skipMargin < 0 && closeMargin < 0 && sceneFlag <= 0
                && bannerController.checkSlot(bannerController.slotThird, 8, true)) {
            adDisplayed = true;
            fallbackShown = true;
        }
        boolean wasDisplayedFromPool = adDisplayed && bannerController.isTemplateMode();
        if (wasDisplayedFromPool) {
            if (bannerController.currentAd != null) {
                bannerController.currentAd.destroy();
            }
            bannerController.currentAd = ad;
            bannerController.removeAdView(bannerController.splashView);
            parent.addView(bannerController.splashView = adContainer, 0, lp);
            ad.showAd(listener);
            if (bannerController.isTemplateMode() && fallbackShown
                    && (bannerController.currentAdView == null || bannerController.currentAdView.getParent() == null)) {
                BannerController.reportResult(bannerController, callback, 8888);
            }
        } else {
            bannerController.clearPending();
            bannerController.clearOthers();
            if (bannerController.resultListener != null) {
                bannerController.resultListener.onAdResult(adPositionId, adSource, adKey, adPrice, isLocalCache);
            }
            if (bannerController.autoRefresh) {
                if (bannerController.isTemplateMode() && Objects.equals(bannerController.pendingTag,
                        bannerController.resultListener)) {
                    bannerController.setPendingState(0);
                } else if (!bannerController.isTemplateMode()) {
                    bannerController.setPendingState(0);
                }
            }
            adContainer.setLayoutParams(lp);
            View contentView = adContainer;
            if (bannerController.checkSlot(bannerController.slotFirst, 8, true)) {
                contentView = FeedAdReflector.wrapView(adContainer, adContainer, bannerController.gravityMode, skipMargin, closeMargin);
            } else if (bannerController.checkSlot(bannerController.slotSecond, 8, true)) {
                contentView = FeedAdReflector.wrapView(adContainer, null, bannerController.gravityMode, skipMargin, closeMargin);
            }
            bannerController.displayedAd = ad;
            bannerController.removeAdView(bannerController.currentAdView);
            bannerController.currentAdView = contentView;
            parent.addView(contentView);
            ad.showAd(listener);
        }
    }

    @Override
    public void onTemplateAdResponse(AdResponse response) {
        List<MMTemplateAd> adList = response.adList;
        if (adList == null || adList.size() <= 0) {
            MMAdError error = new MMAdError(0);
            error.errorMessage = StringHelper.decode(new byte[]{}, new byte[]{});
            onTemplateAdLoadError(error);
            return;
        }
        FrameLayout root = new AdContainer(activity);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER;
        root.setLayoutParams(rootParams);
        FrameLayout card = new AdContainer(activity);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.gravity = Gravity.CENTER;
        card.setLayoutParams(cardParams);
        root.addView(card);
        adContainer = root;
        if (bannerController.isTemplateMode() && sceneFlag > 0 && bannerController.isSceneAllowed(sceneFlag)) {
            bannerController.setViewAlpha(root, 0.1f);
            bannerController.setViewAlpha(card, 0.1f);
        } else {
            card.setBackgroundColor(Color.WHITE);
        }
        card.addView(response.adView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (bannerController.isTemplateMode() && (!bannerController.isSlotEnabled(8)
                || !bannerController.tryLoadCache(activity, 8, adPositionId, adSource, adKey, 0L, adPrice)) && bannerController.canShowSkip(8)) {
            bannerController.addSkipView(card);
        }
        onTemplateAdLoaded(adList);
    }

    @Override
    public void onTemplateAdLoadError(MMAdError err) {
        String code = err != null ? err.externalErrorCode : "";
        BannerController.reportError(bannerController, callback, 3, code);
        bannerController.reportEvent(activity, positionIdArg, adSource, adKey,
                StringHelper.decode(new byte[]{}, new byte[]{}), sourceTag,
                3, ErrorMessages.getMessage(err, ""));
    }
}
