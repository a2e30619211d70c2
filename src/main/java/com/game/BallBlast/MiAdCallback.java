/*
 * Two-outcome result for rewarded ads: MiAdManager calls onSuccess when the reward is earned and
 * onFailed otherwise.
 */
package com.game.BallBlast;

public interface MiAdCallback {
    void onSuccess();

    void onFailed();
}
