/*
 * Owns video-ad loading and the cached ad configuration. getConfig answers from configStore while
 * an entry is fresh and otherwise asks the Gs config service. loadRewardVideo and
 * loadFullScreenVideo each wrap the caller's AdCallback in a loader and request through the same
 * full-screen video API. mainHandler moves cached config results and failure callbacks onto the
 * main thread.
 */
package com.raldatro.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ad.BannerController;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 视频广告的加载与广告配置的获取
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * The application context is held, so this long-lived object keeps no activity alive.
     */
    public final Context appContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final ConfigStore configStore = new ConfigStore();
    public final ConfigStore defaultConfigStore = new ConfigStore();
    public final AdReporter adReporter = new AdReporter();
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTFullScreenVideoAd rewardVideoAd;
    public boolean preloadEnabled;

    public AdManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Posts exactly one delivery of code to the main thread. A null callback is dropped without
     * posting.
     */
    public static void notifyFailure(AdManager adManager, AdCallback callback, int code) {
        if (callback != null) {
            adManager.mainHandler.post(new ResultRunnable(callback, code, 1));
        }
    }

    // 配置在有效期内时直接返回，否则向配置服务获取
    public void getConfig(String key, Gs.ConfigCallback callback) {
        String stored = configStore.get(key);
        // Empty means missing or expired, per ConfigStore.get. A hit is still posted rather than
        // delivered inline, so the callback never runs inside this call.
        if (!TextUtils.isEmpty(stored)) {
            mainHandler.post(new ConfigResultRunnable(callback, stored));
            return;
        }
        // On a miss, the Gs service is asked through a ConfigResultCallback that receives this
        // manager, the caller's callback and the key.
        Gs.getConfig(key, new ConfigResultCallback(this, callback, key));
    }

    public void loadRewardVideo(Activity activity, String positionId, AdCallback callback) {
        loadVideo(new RewardVideoAdLoader(this, activity, callback), positionId);
    }

    public void loadFullScreenVideo(Activity activity, String positionId, AdCallback callback) {
        loadVideo(new FullScreenVideoAdLoader(this, activity, callback), positionId);
    }

    private void loadVideo(BaseVideoAdListener loader, String positionId) {
        loader.adTag = positionId;
        // Re-read on every load from the controller's current strategy.
        preloadEnabled = BannerController.Holder.INSTANCE.isTemplateEnabled();
        new TTAdNative(appContext).loadFullScreenVideoAd(positionId, loader);
    }

    public void reportAdEvent(Activity activity, String adTag, String creativeId, String source, int event,
                              String extra) {
        Log.i(TAG, "event " + adTag + " " + creativeId + " " + source + " " + event + " " + extra);
    }
}
