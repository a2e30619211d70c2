// Stand-in for the ad network's common ad: the network's own ad object inside it, and the plain
// placeholder (a solid colour, the word "Ad" and a close control) that showing an ad draws.
// Loads answer on the main looper; system property mmad.fail ("true", or a list of formats:
// template, feed, interstitial) makes them fail.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.function.Consumer;

public abstract class MMAd {
    private static final long EXPIRY_MS = 30 * 60 * 1000L;

    private final MMAdConfig config;
    private final RawAd rawAd;
    private final long loadedAt = SystemClock.elapsedRealtime();
    protected View placeholder;

    protected MMAd(String positionId) {
        this.config = new MMAdConfig(positionId);
        this.rawAd = new RawAd("Ad " + positionId);
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public String getTitle() {
        return rawAd.title;
    }

    public String getDspName() {
        return "mediation";
    }

    public String getWeight() {
        return String.valueOf(rawAd.ecpm);
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRY_MS;
    }

    public void destroy() {
        removePlaceholder();
    }

    protected void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }

    // Draws the placeholder into the container: a tap on it is a click, its close control closes it.
    protected void showPlaceholder(ViewGroup container, int color, int height,
                                   Runnable onClick, Runnable onClose) {
        Context context = container.getContext();
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        view.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        int size = dp(context, 28);
        close.setOnClickListener(v -> {
            removePlaceholder();
            onClose.run();
        });
        view.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        removePlaceholder();
        placeholder = view;
        container.addView(view, new ViewGroup.LayoutParams(-1, height < 0 ? height : dp(context, height)));
    }

    protected static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Answers a load on the main looper: the ad, or an error when the run set this format to fail.
    public static <T> void answer(String format, String positionId, java.util.function.Supplier<T> ad,
                                     Consumer<T> loaded, Consumer<MMAdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String fail = System.getProperty("mmad.fail", "");
            if (fail.equals("true") || Arrays.asList(fail.split(",")).contains(format)) {
                MMAdError error = new MMAdError(-100);
                error.errorMessage = "no " + format + " ad for " + positionId;
                failed.accept(error);
            } else {
                loaded.accept(ad.get());
            }
        });
    }

    // The network's own ad object, which the project reads by reflection.
    static final class RawAd {
        final String title;
        final String packageName = "";
        final int ecpm = 0;

        RawAd(String title) {
            this.title = title;
        }
    }
}
