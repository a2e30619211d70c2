/*
 * Receives the load result of a full-screen interstitial for one ad position. On success it reads
 * the underlying ad's unit id and tag, checks the cache state, attaches a FullScreenAdListener
 * built from the controller's switches and shows the ad at once. On failure it reports event 3 to
 * the callback and writes an error record.
 */
package com.wc.ad;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.raldatro.ads.AdPolicy;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.FeedAdReflector;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 全屏插屏广告的加载：加载成功后展示，失败时回调 3
 */
public class SecondaryInterstitialLoader implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public final BannerController controller;
    public final Activity activity;
    public final String positionId;
    public final AdCallback callback;
    /**
     * The scene id is fixed to the empty string and goes into error reports.
     */
    public final String sceneId = "";
    public String adId;
    public String sourceKey;
    public int delayMs;
    public boolean cacheEnabled;
    public boolean fallbackSucceeded;
    public boolean fromCache;
    public boolean shown;
    public boolean clickReported;
    public boolean downloadStarted;
    public boolean highPriceReported;

    public SecondaryInterstitialLoader(BannerController controller, Activity activity, String positionId, AdCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.positionId = positionId;
        this.callback = callback;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        Object raw = FeedAdReflector.getRawAd(ad);
        adId = FeedAdReflector.getAdUnitId(raw);
        sourceKey = FeedAdReflector.getAdTag(raw);
        fromCache = AdPolicy.checkCache(activity, sourceKey);
        // Type 5 is the key for every controller lookup in this class, including the listener's
        // report, skip and close switches.
        cacheEnabled = controller.hasCache(5);
        ad.setInteractionListener(new FullScreenAdListener(this, ad.getDspName(), controller.isReportEnabled(5),
                controller.shouldShowSkip(5), controller.shouldShowClose(5)));
        // The listener is set before showAd, so show events from the display reach it.
        ad.showAd(activity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        BannerController.reportEvent(controller, callback, 3);
        controller.reportError(activity, positionId, "", sceneId, 3, ErrorMessages.format(error, ""));
    }
}
