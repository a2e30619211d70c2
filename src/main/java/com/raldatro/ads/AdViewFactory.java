/*
 * Singleton that adds a new FrameLayout layer to a parent view and returns that layer for ad views
 * to be placed in.
 */
package com.raldatro.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// 在父容器上铺一层全宽的容器，位于 gravity 处
public class AdViewFactory {
    private static final AdViewFactory INSTANCE = new AdViewFactory();

    public static AdViewFactory getInstance() {
        return INSTANCE;
    }

    public ViewGroup wrap(Activity activity, int gravity, ViewGroup parent) {
        FrameLayout layer = new FrameLayout(activity);
        // The layer is full width and content height, placed by gravity. The params are
        // FrameLayout's, so gravity only takes effect when parent is a FrameLayout.
        parent.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return layer;
    }

    public ViewGroup createView(Activity activity, int gravity, ViewGroup parent) {
        return wrap(activity, gravity, parent);
    }
}
