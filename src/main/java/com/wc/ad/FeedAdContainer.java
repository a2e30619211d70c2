/*
 * Frame layout that holds a floating native ad, its interaction listener and a click listener in
 * public fields, plus a dp-to-pixel helper.
 */
package com.wc.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.raldatro.ads.DensityUtil;
import com.raldatro.ads.FeedAdListenerWrapper;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// 悬浮原生广告的容器
public class FeedAdContainer extends FrameLayout {
    public View.OnClickListener clickListener;
    public MMFeedAd feedAd;
    public FeedAdListenerWrapper interactionListener;

    public FeedAdContainer(Activity activity) {
        super(activity);
    }

    public int dp(float value) {
        return DensityUtil.dp2px(getContext(), value);
    }

    /**
     * Dragging uses the view's touch listener, so this replaces any touch listener set before.
     */
    public void setDragListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
