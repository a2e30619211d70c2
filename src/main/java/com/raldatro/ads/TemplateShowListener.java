/*
 * Delegating template-ad interaction listener. Each of its six callbacks forwards unchanged to the
 * wrapped listener, so subclasses can override single events and call super to keep forwarding.
 */
package com.raldatro.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

// 模板广告展示监听：转交给包装的监听
public class TemplateShowListener implements MMTemplateAd.TemplateAdInteractionListener {
    /**
     * Must not be null, because every forwarded call dereferences it.
     */
    public final MMTemplateAd.TemplateAdInteractionListener listener;

    public TemplateShowListener(MMTemplateAd.TemplateAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        listener.onAdDismissed();
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded();
    }

    @Override
    public void onAdRenderFailed() {
        listener.onAdRenderFailed();
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onError(MMAdError error) {
        listener.onError(error);
    }
}
