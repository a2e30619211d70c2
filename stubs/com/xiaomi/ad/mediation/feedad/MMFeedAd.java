// Stand-in for the ad network's native (feed) ad: the app lays it out; registering its views draws
// the placeholder into the container, makes a tap on the click views a click and reports it shown.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAd;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd extends MMAd {
    MMFeedAd(String positionId) {
        super(positionId);
    }

    public String getBrand() {
        return getDspName();
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return 1;
    }

    public void registerView(Context context, ViewGroup container, View view, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams params,
                             FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked(this));
        }
        showPlaceholder(container, Color.rgb(40, 150, 70), 80,
                () -> listener.onAdClicked(this), () -> listener.onAdClosed(this));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdClosed(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }

    // What a native ad's video reports to; the placeholder plays no video.
    public interface FeedAdVideoListener {
    }
}
