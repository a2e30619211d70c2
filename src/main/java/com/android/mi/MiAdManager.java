/*
 * Singleton entry point for the game's ads. initApp must run first: it creates the AdManager,
 * hands it and the app id to the shared BannerController, and requests the ad configuration, which
 * becomes the controller's strategy. init stores the activity that showInsert later needs, then
 * sizes and loads the banner. Every show method first asks the online supplier held by
 * StartActivity. When that supplier is unset or false, the method does nothing, except the
 * rewarded video, which reports failure. Results come back as AdCallback codes.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.MiAdCallback;
import com.raldatro.ads.AdManager;
import com.wc.ad.BannerController;

/**
 * 广告入口：横幅、开屏、插屏和激励视频
 */
public class MiAdManager {
    private static MiAdManager instance;

    public Application application;
    public String appId;
    public String appKey;
    public AdManager adManager;
    public Activity activity;

    /**
     * Lazily creates the instance. The method is synchronized, so concurrent first calls share one
     * object.
     */
    public static synchronized MiAdManager getInstance() {
        if (instance == null) {
            instance = new MiAdManager();
        }
        return instance;
    }

    public void initApp(Application application, String appId, String appKey, String appToken, String channel) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
        this.adManager = new AdManager(application);
        BannerController banner = BannerController.Holder.INSTANCE;
        banner.adManager = adManager;
        banner.configKey = appId;
        adManager.getConfig(appId, banner::setStrategy);
    }

    // 横幅：gravity 为位置，widthPercent 为占屏幕宽度的百分比
    public void init(Activity activity, int gravity, int widthPercent) {
        this.activity = activity;
        BannerController banner = BannerController.Holder.INSTANCE;
        banner.gravity = gravity;
        banner.gravityMode = gravity;
        // Integer arithmetic: a 1080 px screen with widthPercent 80 gives 1080*80/100 = 864 px.
        // The multiply comes before the divide, so small percentages are not truncated to zero.
        banner.bannerWidth = activity.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        if (isOnline()) {
            banner.loadBanner(activity);
        }
    }

    public void showAdSplash(Activity activity) {
        if (isOnline()) {
            BannerController.Holder.INSTANCE.loadSplash(activity);
        }
    }

    // 插屏：全屏视频，失败时全屏插屏，再失败时悬浮原生广告
    public void showInsert() {
        // activity is only set by init, so this returns early until init has run.
        if (activity == null || !isOnline()) {
            return;
        }
        BannerController banner = BannerController.Holder.INSTANCE;
        adManager.loadFullScreenVideo(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID, code -> {
            // Code 3 is failure and moves on to the next fallback. Any other code ends the chain.
            if (code == 3) {
                banner.loadInterstitial(activity, Constans.SUPPLY_INTERSTIAL_POSITION_ID, next -> {
                    if (next == 3) {
                        banner.loadFloatAd(activity, Constans.SUPPLY_INTERSTIAL_POSITION_ID, null);
                    }
                });
            }
        });
    }

    // 激励视频：播放完毕后关闭为成功，加载失败或提前关闭为失败
    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        if (!isOnline()) {
            callback.onFailed();
            return;
        }
        adManager.loadRewardVideo(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, new AdCallback() {
            // Per-request flag. It is set when the video finishes (code 5) and read when the ad
            // closes.
            private boolean completed;

            @Override
            public void result(int code) {
                if (code == 5) {
                    completed = true;
                } else if (code == 3) {
                    callback.onFailed();
                } else if (code == 2) {
                    // Close after completion (5 then 2) counts as success. A close without a 5
                    // counts as skipped. Codes 1 and 4 are ignored.
                    if (completed) {
                        callback.onSuccess();
                    } else {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    public void exit(Activity activity) {
        activity.finish();
    }

    private boolean isOnline() {
        // A null supplier counts as offline.
        return StartActivity.onlineStartTimeCallback != null && StartActivity.onlineStartTimeCallback.getAsBoolean();
    }
}
