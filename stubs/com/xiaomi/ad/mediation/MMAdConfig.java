// Stand-in for the ad network's request config that an ad carries: the position it was loaded for.
package com.xiaomi.ad.mediation;

public class MMAdConfig {
    public final String adPositionId;

    public MMAdConfig(String adPositionId) {
        this.adPositionId = adPositionId;
    }
}
