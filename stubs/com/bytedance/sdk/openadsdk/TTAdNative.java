// Stand-in for the video ad network's loader: a load answers on the main looper with one
// placeholder full-screen video ad, or with an error when system property "ttad.fail" is "true".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    private static final long VIDEO_MILLIS = 5000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Takes a code id where the real SDK's loader takes an AdSlot, and fetches nothing: only
     * system property ttad.fail decides between the placeholder and error 40001.
     */
    public void loadFullScreenVideoAd(String codeId, FullScreenVideoAdListener listener) {
        final boolean fail = "true".equals(System.getProperty("ttad.fail"));
        mainHandler.post(() -> {
            if (fail) {
                listener.onError(40001, "no ad fill for " + codeId);
                return;
            }
            PlaceholderVideoAd ad = new PlaceholderVideoAd(codeId);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    private final class PlaceholderVideoAd implements TTFullScreenVideoAd {
        private final String codeId;
        private final String adInfo;
        private FullScreenVideoAdInteractionListener listener;
        private boolean closed;

        PlaceholderVideoAd(String codeId) {
            this.codeId = codeId;
            this.adInfo = "{\"creative_id\":\"" + codeId + "-1\",\"download_url\":\"\"}";
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
            listener = l;
        }

        /**
         * Overlays this activity's decor view, where the real SDK plays the video in its own
         * activity.
         */
        @Override
        public void showFullScreenVideoAd(Activity activity) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout layer = new FrameLayout(activity);
            layer.setBackgroundColor(Color.rgb(20, 20, 20));
            layer.setClickable(true);

            TextView word = new TextView(activity);
            word.setText("Ad");
            word.setTextColor(Color.WHITE);
            word.setTextSize(32);
            layer.addView(word, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            int size = (int) (40 * activity.getResources().getDisplayMetrics().density + 0.5f);
            TextView close = new TextView(activity);
            close.setText("×");
            close.setGravity(Gravity.CENTER);
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.WHITE);
            close.setTextSize(20);
            layer.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));

            layer.setOnClickListener(v -> {
                if (!closed && listener != null) {
                    listener.onAdVideoBarClick();
                }
            });
            close.setOnClickListener(v -> {
                if (closed) {
                    return;
                }
                closed = true;
                decor.removeView(layer);
                if (listener != null) {
                    listener.onAdClose();
                }
            });

            decor.addView(layer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdShow();
            }
            // Completion is a fixed five-second timer; no path reports onSkippedVideo, which the
            // real SDK calls when a player skips.
            mainHandler.postDelayed(() -> {
                if (!closed && listener != null) {
                    listener.onVideoComplete();
                }
            }, VIDEO_MILLIS);
        }

        @Override
        public String toString() {
            return "TTFullScreenVideoAd(" + codeId + ")";
        }
    }
}
