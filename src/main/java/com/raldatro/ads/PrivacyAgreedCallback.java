/*
 * Runnable that, when run, hands the wrapped callback to GameSdk.runCallback instead of running it
 * directly.
 */
package com.raldatro.ads;

import com.game.BallBlast.GameSdk;

public class PrivacyAgreedCallback implements Runnable {
    private final Runnable callback;

    public PrivacyAgreedCallback(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        GameSdk.runCallback(callback);
    }
}
