/*
 * Singleton that loads and shows the non-video ads and holds the ad strategy. Each load method
 * goes through withStrategy, which first fetches the config for configKey from adManager, so both
 * fields must be set (MiAdManager.initApp does this) before any load. setStrategy parses the JSON
 * and turns every boolean switch on exactly when the object is non-empty. The per-type checks read
 * the key named by the type number. Banners refresh on a main-thread timer every 30 seconds,
 * alternating feed and template loads, and results return through AdCallback codes sent by
 * reportStatus.
 */
package com.wc.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.mi.Constans;
import com.raldatro.ads.AdManager;
import com.raldatro.ads.AdResponse;
import com.raldatro.ads.AdSettings;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.PriorityConfig;
import com.raldatro.ads.TemplateLoadResult;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * 横幅、开屏、插屏和悬浮广告的加载与展示；策略（应用的广告配置）决定各开关
 */
public class BannerController {
    /**
     * Mutable static tag that log() writes under.
     */
    public static String TAG = "BannerController";
    // 横幅刷新间隔
    public static final long REFRESH_INTERVAL_MS = 30000;

    /**
     * Holder idiom: the instance is created on first access to Holder, and class initialisation
     * runs only once even when several threads reach it together.
     */
    public static final class Holder {
        public static final BannerController INSTANCE = new BannerController();
    }

    /**
     * Lowercase alias holder that points at the same instance.
     */
    public static final class holder {
        public static final BannerController instance = Holder.INSTANCE;
    }

    /**
     * onAdResult is a default that forwards to onResult, so an implementer only writes onResult.
     */
    public interface AdResultListener {
        void onResult(String positionId, String adUnitId, String adTag, int ecpm, boolean fromCache);

        default void onAdResult(String positionId, String adUnitId, String adTag, int ecpm, boolean fromCache) {
            onResult(positionId, adUnitId, adTag, ecpm, fromCache);
        }
    }

    public AdManager adManager;
    public String configKey;
    /**
     * Starts as an empty object, so every switch is off until setStrategy runs.
     */
    public JSONObject strategy = new JSONObject();
    public Activity activity;
    /**
     * MATCH_PARENT until MiAdManager.init sets a pixel width.
     */
    public int bannerWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Flipped on each refresh to alternate between feed and template banners.
     */
    public boolean feedTurn;
    public int state;
    public int pendingState;

    // 广告池与广告位句柄
    public Object cache, altCache, cachePool, alternateCache, primaryPool, secondaryPool, closeSource;
    public Object slotMain, slotFirst, slotSecond, slotThird, adSlotA, adSlotB;
    public Object pendingTag, pendingView;

    public MMTemplateAd templateAd, pendingAd, currentAd, displayedAd;
    public View adView, currentView, currentAdView, contentView, feedView, splashView;
    public MMFeedAd feedAd;
    /**
     * At most one floating popup is tracked. clearAd dismisses it and nulls the field.
     */
    public FeedAdPopup popup;
    public PriorityConfig priorityConfig = new PriorityConfig();
    public AdResultListener resultListener;

    public int gravity = Gravity.BOTTOM;
    public int gravityMode = Gravity.BOTTOM;
    public int ecpm, bidPrice, clickDelay, waitMs;
    public long lastShownTime, lastClosedTime, closedAtMs;
    public boolean checkExpired, checkExpiry, useConfigPosId, usePositionConfig, useConfigPosition, useFallbackPriority;
    public boolean closeHidden, holdOnClose, closed, autoRefresh;

    /**
     * Main-looper handler, so refreshBanner always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, kept so that cancelTimeout removes exactly what loadNext
     * posted.
     */
    private final Runnable refresh = this::refreshBanner;

    // 策略：应用的广告配置（JSON），为空时所有开关关闭
    public void setStrategy(String json) {
        // Null, empty or unparsable JSON leaves parsed as an empty object, which turns every
        // switch off.
        JSONObject parsed = new JSONObject();
        if (!TextUtils.isEmpty(json)) {
            try {
                parsed = new JSONObject(json);
            } catch (JSONException ignored) {
            }
        }
        strategy = parsed;
        // Example: "{}" or malformed text gives off, while {"7":1} gives on for every boolean
        // switch below.
        boolean on = isTemplateEnabled();
        AdSettings.getInstance().enabled = on;
        // Chained assignment: all ten flags on these two lines get the same value as on.
        checkExpired = checkExpiry = useConfigPosId = usePositionConfig = useConfigPosition = useFallbackPriority = on;
        closeHidden = holdOnClose = closed = autoRefresh = on;
    }

    // ---------------- 加载 ----------------

    public void loadBanner(Activity activity) {
        // Stored for refreshBanner, which reloads into this activity.
        this.activity = activity;
        withStrategy(() -> {
            String positionId = Constans.DEFAULT_BANNER_POSITION_ID;
            // The window's decor view is passed as the parent for the banner, and width comes from
            // bannerWidth.
            TemplateAdCallback callback = new TemplateAdCallback(this, positionId, activity, 0, bannerWidth, null, "",
                    (ViewGroup) activity.getWindow().getDecorView());
            callback.slotId = positionId;
            // Adapts the two-argument success into the TemplateLoadResult object the callback
            // expects.
            loadTemplate(activity, positionId, (ads, view) -> callback.onTemplateAdResult(new TemplateLoadResult(ads, view)),
                    callback::onTemplateAdLoadError);
        });
    }

    public void loadFeedBanner(Activity activity) {
        withStrategy(() -> {
            String positionId = Constans.SUPPLY_BANNER_POSITION_ID;
            // No AdCallback is given, so the caller hears nothing about feed banner results.
            FeedLoadListener listener = new FeedLoadListener(this, positionId, null, activity, "", 6);
            listener.requestTag = positionId;
            new MMAdFeed(positionId).load(listener);
        });
    }

    public void loadSplash(Activity activity) {
        withStrategy(() -> {
            String positionId = Constans.SPLASH_POSITION_ID;
            // The splash uses the full screen width in pixels, not bannerWidth.
            int width = activity.getResources().getDisplayMetrics().widthPixels;
            TemplateLoader loader = new TemplateLoader(this, positionId, activity, 0, width, null, "", null);
            loader.defaultPositionId = positionId;
            loadTemplate(activity, positionId, (ads, view) -> loader.onTemplateAdResponse(new AdResponse(ads, view)),
                    loader::onTemplateAdLoadError);
        });
    }

    public void loadInterstitial(Activity activity, String positionId, AdCallback callback) {
        // MiAdManager.showInsert treats a code 3 from this callback as the signal to fall back to
        // the floating ad.
        withStrategy(() -> new MMAdFullScreenInterstitial(positionId)
                .load(new SecondaryInterstitialLoader(this, activity, positionId, callback)));
    }

    public void loadFloatAd(Activity activity, String positionId, AdCallback callback) {
        withStrategy(() -> {
            // The floating ad is requested at wrap-content size, with no fixed dimensions.
            FeedAdLoadListener listener = new FeedAdLoadListener(this, positionId, callback, activity, "", 9,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.adPosition = positionId;
            new MMAdFeed(positionId).load(listener);
        });
    }

    // 每次加载前先取应用的广告配置
    private void withStrategy(Runnable load) {
        // A cached config is posted to the main thread, otherwise it is fetched. Either way,
        // setStrategy runs before the load starts.
        adManager.getConfig(configKey, json -> {
            setStrategy(json);
            load.run();
        });
    }

    // 模板广告渲染到一个容器里，加载结果连同该容器交给回调
    private void loadTemplate(Activity activity, String positionId, BiConsumer<List<MMTemplateAd>, View> loaded,
                              Consumer<MMAdError> failed) {
        // A fresh container for each request. The same view instance reaches the success handler
        // with the ads.
        FrameLayout view = new FrameLayout(activity);
        new MMAdTemplate(positionId).load(view, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                loaded.accept(ads, view);
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                failed.accept(error);
            }
        });
    }

    // 下一个横幅：原生横幅与模板横幅轮流
    public void loadNext(int type) {
        // type does not affect the delay. Posting the shared Runnable again queues a second run
        // rather than replacing a pending one.
        handler.postDelayed(refresh, REFRESH_INTERVAL_MS);
    }

    public void cancelTimeout(int type) {
        // Removes every pending post of the refresh Runnable.
        handler.removeCallbacks(refresh);
    }

    public void resumeRefresh() {
        loadNext(7);
    }

    private void refreshBanner() {
        // No activity yet, or a finishing one, stops the cycle, because nothing is reposted from
        // here.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        feedTurn = !feedTurn;
        // The previous banner views are detached before the next load.
        removeView(currentView);
        removeView(contentView);
        if (feedTurn) {
            // Only the feed turn reschedules in this method. The template turn adds no post of its
            // own here.
            loadFeedBanner(activity);
            loadNext(7);
        } else {
            loadBanner(activity);
        }
    }

    // ---------------- 开关 ----------------

    public boolean isTemplateEnabled() {
        // A strategy with at least one key of any kind counts as enabled.
        return strategy.length() > 0;
    }

    public boolean isTemplateMode() {
        return isTemplateEnabled();
    }

    public boolean isAdEnabled() {
        return isTemplateEnabled();
    }

    public boolean isBiddingEnabled() {
        return isTemplateEnabled();
    }

    public boolean hasFallback(Activity activity) {
        return isTemplateEnabled();
    }

    // 按广告类型的开关：策略中以类型编号为名的项为 1 时打开
    public boolean canShow(int type) {
        // optInt gives 0 for a missing or non-numeric entry, so only a value of 1 (or the string
        // "1") enables. Example: {"4":1} allows type 4 and no other type.
        return strategy.optInt(String.valueOf(type)) == 1;
    }

    public boolean canLoad(int type) {
        return canShow(type);
    }

    public boolean isTypeAllowed(int type) {
        return canShow(type);
    }

    public boolean isPosAllowed(int type) {
        return canShow(type);
    }

    public boolean isReportEnabled(int type) {
        return canShow(type);
    }

    public boolean isPriceEnabled(int type) {
        return canShow(type);
    }

    public boolean isSourceEnabled(int type) {
        return canShow(type);
    }

    public boolean isPolicyEnabled(int type) {
        return canShow(type);
    }

    public boolean hasCache(int type) {
        return canShow(type);
    }

    public boolean isSlotEnabled(int type) {
        return canShow(type);
    }

    public boolean shouldShowTip(int type) {
        return canShow(type);
    }

    public boolean shouldShowClose(int type) {
        return canShow(type);
    }

    public boolean shouldShowSkip(int type) {
        return canShow(type);
    }

    public boolean canShowSkip(int type) {
        return canShow(type);
    }

    public boolean isDelayed(int type) {
        return canShow(type);
    }

    public boolean isSceneAllowed(int type) {
        return canShow(type);
    }

    public boolean isRealtimeOk(int type) {
        return canShow(type);
    }

    public boolean isHighPriorityAllowed(int type) {
        return canShow(type);
    }

    public boolean isLimited(Context context, int type, boolean check) {
        return canShow(type);
    }

    /**
     * pool and show are not consulted. The answer is canShow(type).
     */
    public boolean tryLoad(Object pool, int type, boolean show) {
        return canShow(type);
    }

    public boolean checkSlot(Object slot, int type, boolean show) {
        return tryLoad(slot, type, show);
    }

    /**
     * Decided by the type switch alone. The ad details passed in are not examined.
     */
    public boolean tryShow(Activity activity, int type, String positionId, String title, String code, long weight,
                           int price, boolean installed) {
        return canShow(type);
    }

    public boolean canShowHighPrice(Activity activity, int type, String positionId, String title, String code,
                                    long weight, int price, boolean installed) {
        return tryShow(activity, type, positionId, title, code, weight, price, installed);
    }

    public boolean tryShowCache(Activity activity, int type, String positionId, String title, String code, long weight,
                                int price, boolean installed) {
        return tryShow(activity, type, positionId, title, code, weight, price, installed);
    }

    public boolean tryShowInPlace(Activity activity, int type, String positionId, String title, String code,
                                  long weight, int price, boolean installed) {
        return tryShow(activity, type, positionId, title, code, weight, price, installed);
    }

    public boolean tryShowFromCache(Activity activity, int type, String positionId, String title, String code,
                                    long weight, int price) {
        return tryShow(activity, type, positionId, title, code, weight, price, false);
    }

    public boolean tryLoadCache(Activity activity, int type, String positionId, String title, String code, long weight,
                                int price) {
        return tryShow(activity, type, positionId, title, code, weight, price, false);
    }

    /**
     * Returns defaultMargin as a float, whatever the type.
     */
    public float getTipMargin(int type, int defaultMargin) {
        return defaultMargin;
    }

    // ---------------- 回调 ----------------

    public static void reportStatus(BannerController controller, AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
    }

    public static void reportResult(BannerController controller, AdCallback callback, int code) {
        reportStatus(controller, callback, code);
    }

    public static void reportCallbackStatus(BannerController controller, AdCallback callback, int code) {
        reportStatus(controller, callback, code);
    }

    public static void reportEvent(BannerController controller, AdCallback callback, int code) {
        reportStatus(controller, callback, code);
    }

    /**
     * errorCode is accepted, but only code reaches the callback.
     */
    public static void reportError(BannerController controller, AdCallback callback, int code, String errorCode) {
        reportStatus(controller, callback, code);
    }

    public static void reportFail(BannerController controller, AdCallback callback, int code, String errorCode) {
        reportStatus(controller, callback, code);
    }

    public void notifyCallback(AdCallback callback, int code) {
        reportStatus(this, callback, code);
    }

    // 绑定原生广告对象：记下它的价格
    public static void bindAd(BannerController controller, Object raw) {
        // Example: an ecpm field of 120 sets all four fields to 120. A missing or non-Integer
        // field sets each to -1.
        int price = FeedAdReflector.getEcpm(raw);
        controller.ecpm = controller.bidPrice = controller.clickDelay = controller.waitMs = price;
    }

    public static void trackAd(BannerController controller, Object raw) {
        bindAd(controller, raw);
    }

    public static void bindRawAd(BannerController controller, Object raw) {
        bindAd(controller, raw);
    }

    public static void applyAdResult(BannerController controller, Object raw) {
        bindAd(controller, raw);
    }

    // ---------------- 上报（写入日志） ----------------

    private static void log(String event, Object... args) {
        // Arrays.toString formats the varargs, nulls included, as [a, b, null].
        Log.i(TAG, event + " " + Arrays.toString(args));
    }

    public void reportEvent(Activity activity, String positionId, String title, String code, String source,
                            String sceneId, int event, String extra) {
        log("event", positionId, title, code, source, sceneId, event, extra);
    }

    public void reportAdResult(Activity activity, String positionId, String title, String code, String source,
                               String sceneId, int event, String extra) {
        reportEvent(activity, positionId, title, code, source, sceneId, event, extra);
    }

    public void reportAdEvent(Activity activity, String positionId, String title, String code, String source,
                              String sceneId, int event, String extra) {
        reportEvent(activity, positionId, title, code, source, sceneId, event, extra);
    }

    public void reportError(Activity activity, String positionId, String source, String sceneId, int event,
                            String message) {
        log("error", positionId, source, sceneId, event, message);
    }

    public void reportAdFailure(Activity activity, String positionId, String source, String sceneId, int event,
                                String message) {
        reportError(activity, positionId, source, sceneId, event, message);
    }

    public void reportFailure(Activity activity, String positionId, String source, String sceneId, int event,
                              String message) {
        reportError(activity, positionId, source, sceneId, event, message);
    }

    public void reportHighPrice(Activity activity, int value) {
        log("high price", value);
    }

    public void trackDownload(Activity activity, String positionId, String source, String code, String title,
                              String sceneId, int timeoutMs) {
        log("download", positionId, source, code, title, sceneId, timeoutMs);
    }

    public void reportShown(Activity activity) {
        log("shown");
    }

    // ---------------- 视图 ----------------

    public void removeView(View view) {
        // Null views and views without a ViewGroup parent are ignored, so repeated calls do
        // nothing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void removeAdView(View view) {
        removeView(view);
    }

    public void setAlpha(View view, float alpha) {
        // view must be non-null.
        view.setAlpha(alpha);
    }

    public void setDimAlpha(View view, float alpha) {
        setAlpha(view, alpha);
    }

    public void setViewAlpha(View view, float alpha) {
        setAlpha(view, alpha);
    }

    // 关闭当前的悬浮广告
    public void clearAd() {
        // The null check allows repeated calls. Clearing the field also stops showPopup from
        // showing a dismissed popup again.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    public void releaseOld() {
        clearAd();
    }

    public void clearPending() {
        clearAd();
    }

    public void clearOthers() {
        clearAd();
    }

    public void hideAd(int type) {
        // type does not matter: only contentView is detached.
        removeView(contentView);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void resetState() {
        setState(0);
    }

    public void setPendingState(int state) {
        this.pendingState = state;
    }

    // 开屏右上角的跳过按钮
    public void addSkipView(FrameLayout card) {
        View skip = new CloseIconView(card.getContext());
        // 24 dp computed by hand: density 3 gives 72 px. The cast truncates, unlike DensityUtil,
        // which rounds.
        int size = (int) (card.getResources().getDisplayMetrics().density * 24);
        card.addView(skip, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // Skip removes the card's parent, so the card must sit inside another view. When it has no
        // parent, removeView receives null and does nothing.
        skip.setOnClickListener(v -> removeView((View) card.getParent()));
    }

    public void showPopup(Activity activity, String positionId, AdCallback callback, String sceneId, MMFeedAd ad) {
        feedAd = ad;
        // Only shows a popup that already exists and is not yet visible. popup.x and popup.y give
        // its top-left position on the decor view.
        if (popup != null && !popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, popup.x, popup.y);
        }
        // Code 1 (shown) is reported even when no popup was shown.
        reportStatus(this, callback, 1);
    }

    public void showFeedAd(Activity activity, String positionId, AdCallback callback, String sceneId, MMFeedAd ad) {
        showPopup(activity, positionId, callback, sceneId, ad);
    }
}
