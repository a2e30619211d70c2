package com.wc.ad;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.raldatro.ads.AdLoadListener;
import com.raldatro.ads.AdPolicy;
import com.raldatro.ads.AdSettings;
import com.raldatro.ads.AdViewFactory;
import com.raldatro.ads.DensityUtil;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.FeedAdListenerWrapper;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.StringHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class FeedLoadListener extends AdLoadListener {
        public final BannerController banner;
        public final AdCallback callback;
        public final Activity activity;
        public final String slot;
        public final int adType;
        public int ecpm = -1;
        public boolean installed = false;
        public String posId;
        public String title;
        public String packageName;

        public FeedLoadListener(BannerController banner, String posId, AdCallback callback, Activity activity, String slot, int adType) {
            this.banner = banner;
            this.callback = callback;
            this.activity = activity;
            this.slot = slot;
            this.adType = adType;
            this.posId = posId;
        }

        @Override
        public void onFeedAdLoaded(List<MMFeedAd> list) {
            MMFeedAd ad = (list == null || list.size() <= 0) ? null : list.get(0);
            if (ad == null || (this.banner.checkExpired && ad.isExpired())) {
                BannerController.reportStatus(this.banner, this.callback, 3);
                this.banner.reportEvent(this.activity, requestTag, this.title, this.packageName,
                        StringHelper.decrypt(new byte[]{}, new byte[]{}), this.slot, 3, "");
                return;
            }
            this.banner.releaseOld();
            this.banner.resetState();
            this.posId = requestTag;
            if (this.banner.useConfigPosId && ad.getConfig() != null) {
                this.posId = ad.getConfig().adPositionId;
            }
            this.banner.feedAd = ad;
            String adKey = ad.getDspName() + StringHelper.decrypt(new byte[]{}, new byte[]{}) + ad.getWeight();
            Object raw = FeedAdReflector.getRawAd(ad);
            if (raw != null) {
                this.title = FeedAdReflector.getTitle(raw);
                this.packageName = FeedAdReflector.getPackageName(raw);
                this.ecpm = FeedAdReflector.getEcpm(raw);
                this.installed = AdPolicy.isInstalled(this.activity, this.packageName);
                if (this.banner.isAdEnabled() && this.banner.isPosAllowed(6)) {
                    BannerController.bindRawAd(this.banner, raw);
                }
            }
            int interactionType = ad.getInteractionType();
            if (TextUtils.isEmpty(this.title)) {
                this.title = ad.getTitle();
            }
            if (this.banner.canShow(6) && AdSettings.get().enabled && this.banner.tryShow(this.activity, 6, this.posId, this.title, this.packageName,
                    StringHelper.toText(ad.getWeight()), this.ecpm, this.installed)) {
                BannerController.reportStatus(this.banner, this.callback, 3);
                this.banner.showFeedAd(this.activity, requestTag, this.callback, this.slot, ad);
                this.banner.reportEvent(this.activity, this.posId, this.title, this.packageName,
                        StringHelper.decrypt(new byte[]{}, new byte[]{}), this.slot, 3,
                        StringHelper.decrypt(new byte[]{}, new byte[]{}) + this.installed);
            } else {
                FeedAdView view = new FeedAdView(this.activity, 5);
                view.bind(ad, new FeedAdListenerWrapper(new FeedInteractionListener(this, adKey, interactionType)), new FeedClickListener(this));
                FrameLayout adContainer = new AdContainer(this.activity);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
                adContainer.setLayoutParams(adParams);
                FrameLayout contentRoot = new AdContainer(this.activity);
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootParams.gravity = Gravity.CENTER;
                contentRoot.setLayoutParams(rootParams);
                adContainer.addView(contentRoot);
                this.banner.removeView(this.banner.contentView);
                this.banner.contentView = adContainer;
                if (!this.banner.isAdEnabled() || this.adType <= 0 || !this.banner.isRealtimeOk(this.adType)) {
                    contentRoot.setBackgroundColor(Color.WHITE);
                } else {
                    this.banner.setDimAlpha(adContainer, 0.1f);
                    this.banner.setDimAlpha(contentRoot, 0.1f);
                }
                contentRoot.addView(view);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                if (this.banner.isAdEnabled()) {
                    lp.gravity = this.banner.gravity;
                } else {
                    lp.gravity = Gravity.CENTER;
                }
                lp.leftMargin = DensityUtil.dp2px(this.activity, 10.0f);
                lp.rightMargin = DensityUtil.dp2px(this.activity, 10.0f);
                ViewGroup activityRoot = (ViewGroup) this.activity.getWindow().getDecorView();
                boolean shouldShow = AdSettings.get().enabled;
                ViewGroup targetRoot = activityRoot;
                if (this.banner.isAdEnabled() && !shouldShow) {
                    targetRoot = AdViewFactory.getInstance().createView(this.activity, Gravity.BOTTOM, activityRoot);
                }
                targetRoot.addView(this.banner.contentView, lp);
            }
        }

        @Override
        public void onFeedAdLoadError(MMAdError error) {
            String code = error != null ? error.externalErrorCode : "";
            BannerController.reportError(this.banner, this.callback, 3, code);
            this.banner.reportFailure(this.activity, requestTag,
                    StringHelper.decrypt(new byte[]{}, new byte[]{}), this.slot, 3, ErrorMessages.getMessage(error, ""));
        }
    }
