// Stand-in for the ad network's image of a native ad (its address and size).
package com.xiaomi.ad.mediation;

public interface MMAdImage {
    String getUrl();

    int getWidth();

    int getHeight();
}
