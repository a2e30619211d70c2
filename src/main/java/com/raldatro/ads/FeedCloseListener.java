/*
 * Click listener that dismisses whichever popup BannerController currently holds, through clearAd.
 * It also keeps the container it was constructed with.
 */
package com.raldatro.ads;

import android.view.View;

import com.wc.ad.BannerController;
import com.wc.ad.FeedAdContainer;

// 关闭悬浮原生广告
public class FeedCloseListener implements View.OnClickListener {
    public final FeedAdContainer container;

    public FeedCloseListener(FeedAdContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        BannerController.Holder.INSTANCE.clearAd();
    }
}
