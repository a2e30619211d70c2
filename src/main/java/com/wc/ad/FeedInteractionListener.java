package com.wc.ad;

import android.os.SystemClock;

import com.raldatro.ads.AdConfig;
import com.raldatro.ads.ErrorMessages;
import com.raldatro.ads.StringHelper;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedInteractionListener implements MMFeedAd.FeedAdInteractionListener {
        public final FeedLoadListener session;
        public final String info;
        public final int interactionType;
        public boolean clicked = false;
        public boolean shown = false;
        public boolean downloadStarted = false;
        public boolean highPriceReported = false;

        public FeedInteractionListener(FeedLoadListener session, String info, int interactionType) {
            this.session = session;
            this.info = info;
            this.interactionType = interactionType;
        }

        @Override
        public void onAdClicked(MMFeedAd ad) {
            BannerController.reportStatus(this.session.banner, this.session.callback, 4);
            if (!this.clicked) {
                this.clicked = true;
                this.session.banner.reportEvent(this.session.activity, this.session.posId, this.session.title, this.session.packageName,
                        StringHelper.decrypt(new byte[]{}, new byte[]{}), this.session.slot, 4, this.session.packageName);
                if (!this.highPriceReported && this.session.banner.isAdEnabled() && this.session.banner.clickDelay > 2000) {
                    this.highPriceReported = true;
                    this.session.banner.reportHighPrice(this.session.activity, this.session.banner.clickDelay);
                }
                if (!this.downloadStarted && !this.session.installed && this.session.banner.isAdEnabled()) {
                    this.downloadStarted = true;
                    this.session.banner.trackDownload(this.session.activity, this.session.posId,
                            StringHelper.decrypt(new byte[]{}, new byte[]{}), this.session.packageName, this.session.title, this.session.slot, 10000);
                }
                AdConfig.Holder.INSTANCE.report(this.session.activity, 1, 4);
            }
            if (!this.session.banner.closed) {
                this.session.banner.setState(1);
            }
        }

        @Override
        public void onAdClosed(MMFeedAd ad) {
            BannerController.reportStatus(this.session.banner, this.session.callback, 2);
            this.session.banner.lastShownTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onAdError(MMFeedAd ad, MMAdError error) {
            String code = error != null ? error.externalErrorCode : "";
            BannerController.reportError(this.session.banner, this.session.callback, 3, code);
            this.session.banner.reportEvent(this.session.activity, this.session.posId, this.session.title, this.session.packageName,
                    StringHelper.decrypt(new byte[]{}, new byte[]{}), this.session.slot, 3, ErrorMessages.getMessage(error, ""));
        }

        @Override
        public void onAdShown(MMFeedAd ad) {
            if (!this.shown) {
                this.shown = true;
                BannerController.reportStatus(this.session.banner, this.session.callback, 1);
                if (this.session.callback != null) {
                    this.session.callback.result(12);
                }
                this.session.banner.reportEvent(this.session.activity, this.session.posId, this.session.title, this.session.packageName,
                        StringHelper.decrypt(new byte[]{}, new byte[]{}), this.session.slot, 1,
                        this.info + StringHelper.decrypt(new byte[]{}, new byte[]{})
                        + this.interactionType + StringHelper.decrypt(new byte[]{}, new byte[]{})
                        + this.session.installed);
            }
        }
    }
