/*
 * Reads private fields from ad objects by reflection. readField climbs from the runtime class
 * through every superclass, so inherited fields are found. It gives null when the target is null,
 * the field is absent or access fails. Each raw-ad accessor returns the rawAd field, and the named
 * getters read title, packageName or ecpm from that raw object, several sharing one field.
 * wrapView builds a layer holding an ad with an optional close button, release removes such a
 * view, and the report methods only log.
 */
package com.raldatro.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wc.ad.BannerController;
import com.wc.ad.CloseIconView;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.lang.reflect.Field;

/**
 * 通过反射读取广告网络自己的广告对象及其字段；字段不存在时为 null 或 -1
 */
public class FeedAdReflector {
    private static final String TAG = "FeedAdReflector";

    static Object readField(Object target, String name) {
        // A null target skips the loop. The climb stops once getSuperclass returns null above
        // Object.
        for (Class<?> clazz = target == null ? null : target.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                // getDeclaredField sees only fields declared on this exact class, including
                // private ones, which is why the loop climbs.
                Field field = clazz.getDeclaredField(name);
                // Without this, reading a private field throws IllegalAccessException.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                // An access failure ends the search at once instead of trying superclasses.
                return null;
            }
        }
        return null;
    }

    public static Object getRawAd(Object ad) {
        return readField(ad, "rawAd");
    }

    public static Object getFeedObject(MMFeedAd ad) {
        return getRawAd(ad);
    }

    public static Object extractResponse(MMTemplateAd ad) {
        return getRawAd(ad);
    }

    private static String readString(Object raw, String name) {
        Object value = readField(raw, name);
        // A non-String value, including null, gives null rather than its toString.
        return value instanceof String ? (String) value : null;
    }

    public static String getTitle(Object raw) {
        return readString(raw, "title");
    }

    public static String getAdUnitId(Object raw) {
        // Reads the same title field as getTitle, and so does getAdSource.
        return getTitle(raw);
    }

    public static String getAdSource(Object raw) {
        return getTitle(raw);
    }

    public static String getPackageName(Object raw) {
        return readString(raw, "packageName");
    }

    public static String getCode(Object raw) {
        return getPackageName(raw);
    }

    public static String getAdTag(Object raw) {
        return getPackageName(raw);
    }

    public static String getAdKey(Object raw) {
        return getPackageName(raw);
    }

    public static int getEcpm(Object raw) {
        Object value = readField(raw, "ecpm");
        // Only a boxed Integer counts. A Long, a String or a missing field all give -1.
        return value instanceof Integer ? (Integer) value : -1;
    }

    public static int getPrice(Object raw) {
        return getEcpm(raw);
    }

    public static void release(Object view) {
        // Non-View arguments are ignored. Removal goes through BannerController.removeView, which
        // detaches the view from any ViewGroup parent.
        if (view instanceof View) {
            BannerController.Holder.INSTANCE.removeView((View) view);
        }
    }

    public static void reportDuration(FrameLayout container, boolean shown, boolean dispatched) {
        Log.i(TAG, "duration " + shown + " " + dispatched);
    }

    public static void reportExposure(MMFullScreenInterstitialAd ad, boolean exposure, boolean skip, boolean close) {
        Log.i(TAG, "exposure " + exposure + " " + skip + " " + close);
    }

    // 把广告容器放进一层位于 gravity 的容器；有关闭目标时加上关闭按钮（边距为 dp）
    public static View wrapView(ViewGroup adContainer, ViewGroup closeTarget, int gravity, int skipMargin, int closeMargin) {
        FrameLayout layer = new FrameLayout(adContainer.getContext());
        // adContainer must not already have a parent, or addView throws. It keeps its own size and
        // sits at gravity inside the layer.
        layer.addView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        if (closeTarget != null) {
            // The close icon is an 18 dp square in the top end corner.
            int size = DensityUtil.dp2px(layer.getContext(), 18);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            // Takes the larger margin, floored at 0: skipMargin 6 and closeMargin 10 give 10 dp on
            // top and right, and two negatives give 0.
            params.topMargin = params.rightMargin = DensityUtil.dp2px(layer.getContext(), Math.max(0, Math.max(skipMargin, closeMargin)));
            View close = new CloseIconView(layer.getContext());
            // Clicking removes the whole layer, ad included, from its parent.
            close.setOnClickListener(v -> release(layer));
            layer.addView(close, params);
        }
        return layer;
    }
}
