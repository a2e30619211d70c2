/*
 * Immutable pair of loaded template ads and their render container, handed to
 * AdCallbackBase.onTemplateAdResult by BannerController.loadBanner.
 */
package com.raldatro.ads;

import android.view.View;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

// 模板广告加载结果：广告与其渲染容器
public class TemplateLoadResult {
    public final List<MMTemplateAd> list;
    public final View view;

    public TemplateLoadResult(List<MMTemplateAd> list, View view) {
        this.list = list;
        this.view = view;
    }
}
