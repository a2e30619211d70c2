package com.wc.ad;

import android.view.View;

import com.raldatro.ads.StringHelper;

public class FeedClickListener implements View.OnClickListener {
        public final FeedLoadListener session;

        public FeedClickListener(FeedLoadListener session) {
            this.session = session;
        }

        @Override
        public void onClick(View view) {
            this.session.banner.setState(1);
            this.session.banner.hideAd(1);
            this.session.banner.reportEvent(this.session.activity, this.session.posId, this.session.title, this.session.packageName,
                    StringHelper.decrypt(new byte[]{}, new byte[]{}), this.session.slot, 2, "");
            BannerController.reportStatus(this.session.banner, this.session.callback, 2);
        }
    }
