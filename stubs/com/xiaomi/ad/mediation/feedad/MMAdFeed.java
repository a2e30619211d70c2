// Stand-in for the ad network's native (feed) ad loader: one ad for the position.
package com.xiaomi.ad.mediation.feedad;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdFeed {
    private final String positionId;

    public MMAdFeed(String positionId) {
        this.positionId = positionId;
    }

    public void load(FeedAdListener listener) {
        MMAd.answer("feed", positionId, () -> Collections.singletonList(new MMFeedAd(positionId)),
                listener::onFeedAdLoaded, listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
