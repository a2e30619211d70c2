/*
 * Delegating feed-ad interaction listener. Each of its four callbacks passes its arguments
 * unchanged to the wrapped listener, so a subclass can override single events and call super to
 * keep the forwarding.
 */
package com.raldatro.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// 原生广告交互监听：转交给包装的监听
public class FeedAdListenerWrapper implements MMFeedAd.FeedAdInteractionListener {
    /**
     * Must not be null, because every forwarded call dereferences it.
     */
    public final MMFeedAd.FeedAdInteractionListener listener;

    public FeedAdListenerWrapper(MMFeedAd.FeedAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        listener.onAdClicked(ad);
    }

    @Override
    public void onAdClosed(MMFeedAd ad) {
        listener.onAdClosed(ad);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        listener.onAdError(ad, error);
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        listener.onAdShown(ad);
    }
}
