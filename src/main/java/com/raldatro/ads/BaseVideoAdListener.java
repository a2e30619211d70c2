/*
 * Full-screen video listener base. AdManager.loadVideo sets adTag before requesting.
 */
package com.raldatro.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * 视频广告加载监听：adTag 为请求的广告位
 */
public abstract class BaseVideoAdListener implements TTAdNative.FullScreenVideoAdListener {
    public String adTag;
}
