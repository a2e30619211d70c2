/*
 * Immutable pair of loaded template ads and the view they render into, handed to
 * BaseAdLoader.onTemplateAdResponse by BannerController.loadSplash.
 */
package com.raldatro.ads;

import android.view.View;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

// 模板广告加载结果：广告与其渲染容器
public class AdResponse {
    public final List<MMTemplateAd> adList;
    public final View adView;

    public AdResponse(List<MMTemplateAd> adList, View adView) {
        this.adList = adList;
        this.adView = adView;
    }
}
