// Stand-in for the ad network's template ad: showing it draws the placeholder into the container it was loaded for.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd extends MMAd {
    private final ViewGroup container;

    MMTemplateAd(String positionId, ViewGroup container) {
        super(positionId);
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        showPlaceholder(container, Color.rgb(230, 100, 20), 90, listener::onAdClicked, listener::onAdDismissed);
        listener.onAdShow();
    }

    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }
}
