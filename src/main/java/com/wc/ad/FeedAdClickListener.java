package com.wc.ad;

import android.view.View;

import com.raldatro.ads.StringHelper;

public class FeedAdClickListener implements View.OnClickListener {

    public final FeedAdLoadListener loadListener;

    public FeedAdClickListener(FeedAdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onClick(View v) {
        loadListener.bannerController.clearAd();
        loadListener.bannerController.resetState();
        BannerController.reportCallbackStatus(loadListener.bannerController, loadListener.callback, 2);
        loadListener.bannerController.reportAdResult(loadListener.activity, loadListener.posId, loadListener.adTitle, loadListener.adCode, StringHelper.joinBytes(new byte[0], new byte[0]), loadListener.sceneId, 2, "");
    }
}
