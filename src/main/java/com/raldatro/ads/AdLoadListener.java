/*
 * Abstract feed-ad listener that leaves every SDK callback to subclasses and only adds two
 * position fields, which BannerController fills before loading.
 */
package com.raldatro.ads;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;

/**
 * 原生广告加载监听：adPosition / requestTag 为请求的广告位
 */
public abstract class AdLoadListener implements MMAdFeed.FeedAdListener {
    public String adPosition;
    public String requestTag;
}
