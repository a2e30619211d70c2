// Stand-in for the ad network's template ad loader: one ad for the position, rendered into the given container.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    private final String positionId;

    public MMAdTemplate(String positionId) {
        this.positionId = positionId;
    }

    public void load(ViewGroup container, TemplateAdListener listener) {
        MMAd.answer("template", positionId, () -> Collections.singletonList(new MMTemplateAd(positionId, container)),
                listener::onTemplateAdLoaded, listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
