// Stand-in for the ad network's full-screen interstitial: showing it covers the activity's window with the
// placeholder; its video completes after a few seconds on the main looper.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAd;

public class MMFullScreenInterstitialAd extends MMAd {
    private static final long VIDEO_MS = 5000;

    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd(String positionId) {
        super(positionId);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
        showPlaceholder(window, Color.rgb(120, 40, 160), ViewGroup.LayoutParams.MATCH_PARENT,
                () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        listener.onAdShown(this);
        // Video is a fixed five-second timer, reported complete only while the placeholder stays;
        // this stub never reports a skip or render failure, which a real ad can.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (placeholder != null) {
                listener.onAdVideoComplete(this);
            }
        }, VIDEO_MS);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
