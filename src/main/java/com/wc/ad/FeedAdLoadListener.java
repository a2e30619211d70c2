package com.wc.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.gs.mi.AdCallback;
import com.raldatro.ads.AdLoadListener;
import com.raldatro.ads.AdPolicy;
import com.raldatro.ads.AdSettings;
import com.raldatro.ads.DefaultCloseListener;
import com.raldatro.ads.DensityUtil;
import com.raldatro.ads.DeviceChecker;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.FeedAdListenerWrapper;
import com.raldatro.ads.FeedAdReflector;
import com.raldatro.ads.FeedCloseListener;
import com.raldatro.ads.ImageLoader;
import com.raldatro.ads.MediaViewListener;
import com.raldatro.ads.PriorityConfig;
import com.raldatro.ads.StringHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoadListener extends AdLoadListener {
    public final String sceneId;
    public final AdCallback callback;
    public final Activity activity;
    public String posId;
    public String adTitle;
    public String adCode;
    public int adPrice = -1;
    public boolean alreadyInstalled = false;

    public final BannerController bannerController;
    public final int loadType;
    public final int popupWidth;
    public final int popupHeight;

    public FeedAdLoadListener(BannerController bannerController, String originalPosId,
                       AdCallback callback, Activity activity,
                       String sceneId, int loadType, int popupWidth, int popupHeight) {
        this.bannerController = bannerController;
        this.callback = callback;
        this.activity = activity;
        this.sceneId = sceneId;
        this.loadType = loadType;
        this.popupWidth = popupWidth;
        this.popupHeight = popupHeight;
        this.posId = originalPosId;
    }

    @Override
    public void onFeedAdLoadError(MMAdError adError) {
        bannerController.notifyCallback(callback, 3);
        bannerController.reportAdFailure(activity, adPosition, StringHelper.joinBytes(new byte[0], new byte[0]), sceneId, 3, ErrorMessages.format(adError, ""));
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> ads) {
        MMFeedAd ad = ads != null && ads.size() > 0 ? ads.get(0) : null;
        if (ad == null || (bannerController.checkExpired && ad.isExpired())) {
            bannerController.notifyCallback(callback, 3);
            bannerController.reportAdResult(activity, adPosition, adTitle, adCode, StringHelper.joinBytes(new byte[0], new byte[0]), sceneId, 3, "");
            return;
        }

        posId = adPosition;
        if (bannerController.useConfigPosId && ad.getConfig() != null) {
            posId = ad.getConfig().adPositionId;
        }

        Object feedObj = FeedAdReflector.getFeedObject(ad);
        if (feedObj != null) {
            adTitle = FeedAdReflector.getTitle(feedObj);
            adCode = FeedAdReflector.getCode(feedObj);
            adPrice = FeedAdReflector.getPrice(feedObj);
            alreadyInstalled = AdPolicy.isAllowed(activity, adCode);
            if (bannerController.isBiddingEnabled() && bannerController.isReportEnabled(9)) {
                BannerController.trackAd(bannerController, feedObj);
            }
        }

        String dspInfo = ad.getDspName() + StringHelper.joinBytes(new byte[0], new byte[0]) + ad.getWeight();
        int interactionType = ad.getInteractionType();

        if (TextUtils.isEmpty(adTitle)) {
            adTitle = ad.getTitle();
        }

        if (bannerController.isPriceEnabled(9)
                && AdSettings.getInstance().enabled
                && bannerController.canShowHighPrice(activity, 9, posId, adTitle, adCode, StringHelper.parseWeight(ad.getWeight()), adPrice, alreadyInstalled)
                && bannerController.popup != null) {
            bannerController.showPopup(activity, adPosition, callback, sceneId, ad);
            bannerController.reportAdResult(activity, posId, adTitle, adCode, StringHelper.joinBytes(new byte[0], new byte[0]), sceneId, 3, StringHelper.joinBytes(new byte[0], new byte[0]) + alreadyInstalled);
            return;
        }

        if (bannerController.isBiddingEnabled() && bannerController.useFallbackPriority) {
            boolean highPriority = false;
            PriorityConfig priorityConfig = BannerController.holder.instance.priorityConfig;
            if (!TextUtils.isEmpty(priorityConfig.groupId) && priorityConfig.priorityMap.containsKey(priorityConfig.groupKey)) {
                int value = priorityConfig.priorityMap.get(priorityConfig.groupKey);
                if (value == 100 || priorityConfig.isPriorityValid(value)) {
                    highPriority = true;
                }
            }

            if (!highPriority && bannerController.popup != null && bannerController.feedAd != null) {
                bannerController.showPopup(activity, adPosition, callback, sceneId, ad);
                return;
            }
        }

        bannerController.clearAd();
        bannerController.resetState();

        FeedAdContainer feedContainer = new FeedAdContainer(activity);
        FeedAdListenerWrapper interactionCallback = new FeedAdListenerWrapper(new FeedAdInteractionCallback(this, dspInfo, interactionType));
        FeedAdClickListener clickListener = new FeedAdClickListener(this);
        feedContainer.feedAd = ad;
        feedContainer.clickListener = clickListener;
        feedContainer.interactionListener = interactionCallback;

        FrameLayout.LayoutParams feedContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedContainerParams.gravity = Gravity.CENTER;
        feedContainer.setLayoutParams(feedContainerParams);

        Context context = feedContainer.getContext();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        feedContainer.addView(linearLayout, linearLayoutParams);

        int iconSize = StringHelper.iconSize;
        if (iconSize > 60 && iconSize < 150) {
            // already within range
        } else {
            iconSize = iconSize <= 60 ? 60 : 150;
        }
        int iconWidth = feedContainer.dp(iconSize);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
        imageParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (feedContainer.feedAd.getImageList() != null && feedContainer.feedAd.getImageList().size() > 0) {
            MMAdImage mmAdImage = feedContainer.feedAd.getImageList().get(0);
            ImageLoader.with(context).load(imageView, mmAdImage.getUrl());
            float aspect = 1.5F;
            if (mmAdImage.getWidth() > 0 && mmAdImage.getHeight() > 0) {
                aspect = (float) mmAdImage.getWidth() * 1.0F / (float) mmAdImage.getHeight();
            }
            imageParams.width = (int) ((float) iconWidth * aspect);
            imageParams.height = iconWidth;
        } else {
            MMAdImage mmAdImage = feedContainer.feedAd.getIcon();
            if (mmAdImage != null && !TextUtils.isEmpty(mmAdImage.getUrl())) {
                ImageLoader.with(context).load(imageView, mmAdImage.getUrl());
            }
        }

        feedContainer.feedAd.getBrand();

        TextView dspText = new TextView(context);
        dspText.setTextSize(8.0F);
        dspText.setTextColor(Color.WHITE);
        dspText.setSingleLine(true);
        dspText.setText(StringHelper.joinBytes(new byte[0], new byte[0]));
        dspText.setBackgroundColor(Color.argb(80, 0, 0, 0));

        FrameLayout.LayoutParams dspParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dspParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        dspParams.rightMargin = feedContainer.dp(3.0F);
        dspParams.bottomMargin = feedContainer.dp(1.0F);
        dspText.setLayoutParams(dspParams);
        feedContainer.addView(dspText);

        List<View> clickViews = new ArrayList<>();
        clickViews.add(feedContainer);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(feedContainer);
        FrameLayout.LayoutParams creativeParams = new FrameLayout.LayoutParams(0, 0);
        feedContainer.feedAd.registerView(context, feedContainer, linearLayout, clickViews, creativeViews, creativeParams, feedContainer.interactionListener, new MediaViewListener());

        BannerController controller;
        if (DeviceChecker.isCompatibleDevice() && !(controller = BannerController.holder.instance).closeHidden) {
            int padding = feedContainer.dp(3.0F);
            int size = feedContainer.dp(11.0F);
            View closeIcon = new CloseIconView(feedContainer.getContext());
            closeIcon.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
            closeParams.topMargin = feedContainer.dp(5.0F);
            closeParams.rightMargin = closeParams.topMargin;
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;

            if (feedContainer.clickListener == null) {
                feedContainer.clickListener = new FeedCloseListener(feedContainer);
            }

            if (!controller.isBiddingEnabled() || !controller.isHighPriorityAllowed(9)) {
                closeIcon.setOnClickListener(feedContainer.clickListener);
            }
            feedContainer.addView(closeIcon, closeParams);
        } else {
            int padding = feedContainer.dp(4.0F);
            int size = feedContainer.dp(16.0F);
            View closeIcon = new CloseIconView(feedContainer.getContext());
            closeIcon.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
            closeParams.topMargin = feedContainer.dp(5.0F);
            closeParams.rightMargin = closeParams.topMargin;
            closeParams.gravity = Gravity.TOP | Gravity.RIGHT;

            if (feedContainer.clickListener == null) {
                feedContainer.clickListener = new DefaultCloseListener(feedContainer);
            }
            closeIcon.setOnClickListener(feedContainer.clickListener);
            feedContainer.addView(closeIcon, closeParams);
        }

        bannerController.feedAd = ad;
        bannerController.popup = new FeedAdPopup(activity, popupWidth, popupHeight);
        FeedAdPopup popup = bannerController.popup;
        popup.adView = feedContainer;
        feedContainer.setDragListener(popup.dragListener);
        popup.setContentView(popup.adView);
        if (popup.x < 0 || popup.y < 0) {
            // no position yet: place near the right edge, a quarter of the way down
            Rect rect = new Rect();
            popup.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int width = rect.width();
            int height = rect.height();
            DisplayMetrics metrics = new DisplayMetrics();
            popup.activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int screenWidth = width <= 0 ? metrics.widthPixels : width;
            popup.y = (height <= 0 ? metrics.heightPixels : height) / 4;
            popup.x = screenWidth - DensityUtil.dp2px(popup.activity, 14.0F) - DensityUtil.dp2px(popup.activity, 65.0F);
        }
        popup.showAtLocation(popup.activity.getWindow().getDecorView(), Gravity.TOP | Gravity.LEFT, popup.x, popup.y);
        bannerController.feedView = feedContainer;
    }
}
