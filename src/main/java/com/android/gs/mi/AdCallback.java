package com.android.gs.mi;

/**
 * 广告结果回调：1 展示，2 关闭，3 失败，4 点击，5 视频播放完毕
 */
public interface AdCallback {
    void result(int code);
}
