/*
 * Builds a vertical native-ad banner at least 300dp wide. bind adds a row with the ad's icon when
 * it has one, its title and a close cross, then registers the whole view with the ad so the
 * network tracks views and clicks and draws its content below. Each bind call adds another row, so
 * call it once per view.
 */
package com.wc.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldatro.ads.DensityUtil;
import com.raldatro.ads.FeedAdListenerWrapper;
import com.raldatro.ads.ImageLoader;
import com.raldatro.ads.MediaViewListener;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Collections;

// 原生横幅：图片、标题、关闭按钮一行，其下是广告网络绘制的内容；padding 为内边距（dp）
public class FeedAdView extends LinearLayout {
    public FeedAdView(Activity activity, int padding) {
        super(activity);
        setOrientation(VERTICAL);
        setMinimumWidth(DensityUtil.dp2px(activity, 300));
        // Padding comes in dp and is applied to all four sides, e.g. 8dp is 24px at density 3.
        int px = DensityUtil.dp2px(activity, padding);
        setPadding(px, px, px, px);
    }

    public void bind(MMFeedAd ad, FeedAdListenerWrapper listener, FeedClickListener dismissListener) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The icon is 40dp square and the close cross half of that, 20dp.
        int size = DensityUtil.dp2px(getContext(), 40);
        MMAdImage icon = ad.getIcon();
        if (icon != null) {
            ImageView image = new ImageView(getContext());
            row.addView(image, new LayoutParams(size, size));
            ImageLoader.with(getContext()).load(image, icon.getUrl());
        }
        TextView title = new TextView(getContext());
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        // Width 0 with weight 1 lets the title take the width that the icon and the close cross
        // leave free.
        row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        CloseIconView close = new CloseIconView(getContext());
        close.setOnClickListener(dismissListener);
        row.addView(close, new LayoutParams(size / 2, size / 2));
        ad.registerView(getContext(), this, this, Collections.singletonList(this), Collections.singletonList(this),
                new FrameLayout.LayoutParams(0, 0), listener, new MediaViewListener());
    }
}
