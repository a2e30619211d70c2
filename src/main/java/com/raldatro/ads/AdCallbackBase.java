/*
 * Base for template-ad load callbacks with three entry points: load error, loaded list, and a
 * combined result carrying the ads with their render container. BannerController.loadBanner sets
 * slotId to the requested position.
 */
package com.raldatro.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/**
 * 模板广告加载回调：加载结果连同渲染容器先到 onTemplateAdResult
 */
public abstract class AdCallbackBase {
    public String slotId;

    public abstract void onTemplateAdLoadError(MMAdError error);

    public abstract void onTemplateAdLoaded(List<MMTemplateAd> ads);

    public abstract void onTemplateAdResult(TemplateLoadResult result);
}
