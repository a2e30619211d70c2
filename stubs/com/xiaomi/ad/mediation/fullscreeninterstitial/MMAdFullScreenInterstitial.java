// Stand-in for the ad network's full-screen interstitial loader: one ad for the position.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    private final String positionId;

    public MMAdFullScreenInterstitial(String positionId) {
        this.positionId = positionId;
    }

    /**
     * No network request: system property mmad.fail alone picks the placeholder or an error.
     */
    public void load(FullScreenInterstitialAdListener listener) {
        MMAd.answer("interstitial", positionId, () -> new MMFullScreenInterstitialAd(positionId),
                listener::onFullScreenInterstitialAdLoaded, listener::onFullScreenInterstitialAdLoadError);
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
