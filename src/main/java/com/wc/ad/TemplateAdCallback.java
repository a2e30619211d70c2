package com.wc.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.raldatro.ads.AdCallbackBase;
import com.raldatro.ads.AdPolicy;
import com.raldatro.ads.AdSettings;
import com.raldatro.ads.AdViewFactory;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.PreloadManager;
import com.raldatro.ads.StringHelper;
import com.raldatro.ads.TemplateLoadResult;
import com.raldatro.ads.TemplateShowListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * 模板广告加载回调：加载失败时上报，加载成功后决定展示位置并展示广告。
 */
public class TemplateAdCallback extends AdCallbackBase {

    public final BannerController controller;
    public final Activity activity;
    public final int index;
    public final int width;
    public final AdCallback callback;
    public final String eventKey;
    public final ViewGroup container;

    public String positionId;
    public String adUnitId;
    public String adTag;
    public int ecpm = -1;
    public boolean fromCache = false;
    public FrameLayout adContainer;
    public boolean adShown;

    public TemplateAdCallback(BannerController controller, String positionId, Activity activity, int index, int width,
                       AdCallback callback, String eventKey, ViewGroup container) {
        this.controller = controller;
        this.positionId = positionId;
        this.activity = activity;
        this.index = index;
        this.width = width;
        this.callback = callback;
        this.eventKey = eventKey;
        this.container = container;
        this.adShown = false;
    }

    public final void releaseAdView(boolean scheduleRefresh) {
        if (adContainer != null) controller.removeView(adContainer);
        controller.cancelTimeout(7);
        if (scheduleRefresh) controller.loadNext(7);
    }

    @Override
    public void onTemplateAdLoadError(MMAdError adError) {
        String code = adError != null ? adError.externalErrorCode : "";
        BannerController.reportFail(controller, callback, 3, code);
        String sourceName = StringHelper.decode(new byte[]{}, new byte[]{});
        controller.reportError(activity, slotId, sourceName, eventKey, 3, ErrorMessages.format(adError, ""));
        releaseAdView(true);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        MMTemplateAd ad = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        if (ad == null || (controller.checkExpiry && ad.isExpired())) {
            BannerController.reportEvent(controller, callback, 3);
            controller.reportAdEvent(activity, slotId, adUnitId, adTag, StringHelper.decode(new byte[]{}, new byte[]{}), eventKey, 3, "");
            return;
        }
        positionId = slotId;
        if (controller.usePositionConfig && ad.getConfig() != null) {
            positionId = ad.getConfig().adPositionId;
        }

        Object raw = FeedAdReflector.getRawAd(ad);
        if (raw != null) {
            adUnitId = FeedAdReflector.getAdUnitId(raw);
            adTag = FeedAdReflector.getAdTag(raw);
            ecpm = FeedAdReflector.getEcpm(raw);
            fromCache = AdPolicy.shouldUseCache(activity, adTag);
            if (controller.isTemplateEnabled() && controller.canLoad(7)) {
                BannerController.bindAd(controller, raw);
            }
        }

        if (controller.isSourceEnabled(7)) {
            boolean adEnabled = AdSettings.getInstance().enabled;
            if (adEnabled && controller.tryShowCache(activity, 7, positionId, adUnitId, adTag, StringHelper.convertWeight(ad.getWeight()), ecpm, fromCache)) {
                adShown = true;
            }
        }
        if (!adShown && controller.isTemplateEnabled() && controller.tryLoad(controller.cachePool, 7, true)) {
            adShown = true;
        }
        if (!adShown && controller.isTemplateEnabled()) {
            PreloadManager preloader = PreloadManager.Holder.INSTANCE;
            if (preloader.tryPreload(controller.cache, positionId, 7)) {
                adShown = true;
            } else if (preloader.tryPreloadAlt(controller.altCache, positionId, 7)) {
                adShown = true;
            }
        }

        boolean showedCacheAd = controller.hasCache(7) && controller.tryShowFromCache(activity, 7, positionId, adUnitId, adTag, StringHelper.convertWeight(ad.getWeight()), ecpm);
        boolean showClose = controller.shouldShowClose(7);
        boolean showSkip = !showedCacheAd && controller.shouldShowSkip(7);
        int skipMargin = (!showedCacheAd && controller.isTemplateEnabled() && showSkip) ? 7 : -1;
        int closeMargin = (!showedCacheAd && controller.isTemplateEnabled() && showClose) ? 7 : -1;
        boolean backupTemplateLoaded = controller.isTemplateEnabled() && skipMargin < 0 && closeMargin < 0 && index <= 0 && controller.tryLoad(controller.alternateCache, 7, true);
        if (backupTemplateLoaded) adShown = true;

        String sourceName = ad.getDspName() + StringHelper.decode(new byte[]{}, new byte[]{}) + ad.getWeight();
        TemplateShowListener showListener = new TemplateShowListener(new TemplateInteractionListener(this, sourceName, showClose, showSkip));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = controller.gravity;

        if (adShown && controller.isTemplateEnabled()) {
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            boolean vipEnabled = AdSettings.getInstance().enabled;
            if (controller.isTemplateEnabled() && !vipEnabled) {
                root = AdViewFactory.getInstance().wrap(activity, controller.gravity, root);
            }
            if (controller.templateAd != null) controller.templateAd.destroy();
            controller.templateAd = ad;
            controller.removeView(controller.adView);
            controller.adView = adContainer;
            root.addView(controller.adView, 0, params);
            ad.showAd(showListener);
            if (controller.isTemplateEnabled() && backupTemplateLoaded) {
                BannerController.reportEvent(controller, callback, 8888);
            }
            return;
        }

        releaseAdView(true);
        BannerController.AdResultListener listener = controller.resultListener;
        if (listener != null) {
            listener.onResult(positionId, adUnitId, adTag, ecpm, fromCache);
        }

        ViewGroup target = container;
        boolean vipEnabled = AdSettings.getInstance().enabled;
        if (controller.isTemplateEnabled() && !vipEnabled) {
            target = AdViewFactory.getInstance().wrap(activity, Gravity.BOTTOM, container);
        }
        adContainer.setLayoutParams(params);
        View adView = adContainer;
        if (controller.tryLoad(controller.primaryPool, 7, true)) {
            adView = FeedAdReflector.wrapView(adContainer, adContainer, controller.gravity, skipMargin, closeMargin);
        } else if (controller.tryLoad(controller.secondaryPool, 7, true)) {
            adView = FeedAdReflector.wrapView(adContainer, null, controller.gravity, skipMargin, closeMargin);
        }
        controller.pendingAd = ad;
        controller.removeView(controller.currentView);
        controller.currentView = adView;
        target.addView(controller.currentView);
        ad.showAd(showListener);
    }

    @Override
    public void onTemplateAdResult(TemplateLoadResult result) {
        List<MMTemplateAd> ads = result.list;
        FrameLayout wrapper = new AdContainer(activity);
        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wrapParams.gravity = Gravity.CENTER;
        wrapper.setLayoutParams(wrapParams);

        FrameLayout content = new AdContainer(activity);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        content.setLayoutParams(contentParams);
        wrapper.addView(content);
        content.setBackgroundColor(Color.WHITE);

        controller.removeView(adContainer);
        adContainer = wrapper;
        if (controller.isTemplateEnabled() && index > 0 && controller.isDelayed(index)) {
            controller.setAlpha(wrapper, 0.1f);
            controller.setAlpha(content, 0.1f);
        } else {
            content.setBackgroundColor(Color.WHITE);
        }
        content.addView(result.view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (controller.isTemplateEnabled() && (!controller.hasCache(7) || !controller.tryShowFromCache(activity, 7, positionId, adUnitId, adTag, 0L, ecpm)) && controller.shouldShowTip(7)) {
            // 右上角的提示文字和关闭按钮
            Context context = content.getContext();
            TextView tipView = new TextView(context);
            tipView.setBackgroundColor(Color.GRAY);
            tipView.setText(StringHelper.decode(new byte[]{}, new byte[]{}));
            tipView.setTextSize(12.0F);
            tipView.setTextColor(Color.WHITE);
            int tipPadding = StringHelper.dpToPx(2.0F, context);
            tipView.setPadding(tipPadding, tipPadding, tipPadding, tipPadding);
            FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipParams.gravity = Gravity.TOP | Gravity.RIGHT;
            tipParams.topMargin = tipParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, controller.getTipMargin(7, 4), context.getResources().getDisplayMetrics());
            content.addView(tipView, tipParams);

            int closePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, context.getResources().getDisplayMetrics());
            int closeMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0F, context.getResources().getDisplayMetrics());
            int closeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0F, context.getResources().getDisplayMetrics());
            View closeView = new CloseIconView(context);
            closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeParams.rightMargin = closeMargin;
            closeParams.topMargin = closeMargin;
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
            content.addView(closeView, closeParams);
        }
        onTemplateAdLoaded(ads);
    }
}
