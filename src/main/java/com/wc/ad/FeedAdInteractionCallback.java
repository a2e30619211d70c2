package com.wc.ad;

import android.os.SystemClock;

import com.raldatro.ads.AdConfig;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.StringHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdInteractionCallback implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdLoadListener loadListener;
    public final String label;
    public final int interactionType;
    public boolean clicked;
    public boolean shown;
    public boolean downloadStarted;
    public boolean highPriceStarted;

    public FeedAdInteractionCallback(FeedAdLoadListener loadListener, String label, int interactionType) {
        this.loadListener = loadListener;
        this.label = label;
        this.interactionType = interactionType;
        this.clicked = false;
        this.shown = false;
        this.downloadStarted = false;
        this.highPriceStarted = false;
    }

    @Override
    public void onAdClicked(MMFeedAd mmFeedAd) {
        BannerController.reportCallbackStatus(loadListener.bannerController, loadListener.callback, 4);

        if (!clicked) {
            clicked = true;
            loadListener.bannerController.reportAdResult(loadListener.activity, loadListener.posId, new StringBuilder("").append(loadListener.loadType).toString(), loadListener.adCode, StringHelper.joinBytes(new byte[0], new byte[0]), loadListener.sceneId, 4, loadListener.adCode);

            if (!highPriceStarted && loadListener.bannerController.isBiddingEnabled() && loadListener.bannerController.ecpm > 2000) {
                highPriceStarted = true;
                loadListener.bannerController.reportHighPrice(loadListener.activity, loadListener.bannerController.ecpm);
            }

            if (!downloadStarted && !loadListener.alreadyInstalled && loadListener.bannerController.isBiddingEnabled()) {
                downloadStarted = true;
                loadListener.bannerController.trackDownload(loadListener.activity, loadListener.posId, StringHelper.joinBytes(new byte[0], new byte[0]), loadListener.adCode, loadListener.adTitle, loadListener.sceneId, 10000);
            }

            AdConfig.ReportSender.instance.report(loadListener.activity, 9, 4);
        }

        loadListener.bannerController.clearAd();
    }

    @Override
    public void onAdClosed(MMFeedAd mmFeedAd) {
        loadListener.bannerController.notifyCallback(loadListener.callback, 2);
        loadListener.bannerController.lastShownTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
        loadListener.bannerController.notifyCallback(loadListener.callback, 3);
        loadListener.bannerController.reportAdResult(loadListener.activity, loadListener.posId, loadListener.adTitle, loadListener.adCode, StringHelper.joinBytes(new byte[0], new byte[0]), loadListener.sceneId, 3, ErrorMessages.format(mmAdError, ""));
    }

    @Override
    public void onAdShown(MMFeedAd mmFeedAd) {
        if (!shown) {
            shown = true;
            BannerController.reportCallbackStatus(loadListener.bannerController, loadListener.callback, 1);
            loadListener.bannerController.reportAdResult(
                    loadListener.activity,
                    loadListener.posId,
                    loadListener.adTitle,
                    loadListener.adCode,
                    StringHelper.joinBytes(new byte[0], new byte[0]),
                    loadListener.sceneId, 1,
                    label + StringHelper.joinBytes(new byte[0], new byte[0]) + interactionType + StringHelper.joinBytes(new byte[0], new byte[0]) + loadListener.alreadyInstalled
            );
        }
    }
}
