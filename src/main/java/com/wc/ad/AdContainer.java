/*
 * FrameLayout built from an Activity that adds no behaviour of its own.
 */
package com.wc.ad;

import android.app.Activity;
import android.widget.FrameLayout;

// 广告视图的容器
public class AdContainer extends FrameLayout {
    public AdContainer(Activity activity) {
        super(activity);
    }
}
