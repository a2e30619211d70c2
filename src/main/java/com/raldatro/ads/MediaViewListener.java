package com.raldatro.ads;

import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// 原生广告的视频监听
public class MediaViewListener implements MMFeedAd.FeedAdVideoListener {
}
