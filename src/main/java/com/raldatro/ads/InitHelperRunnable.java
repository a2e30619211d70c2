/*
 * Runnable that calls GameApp.initHelper with the app captured at construction.
 */
package com.raldatro.ads;

import com.game.BallBlast.GameApp;

public class InitHelperRunnable implements Runnable {
    private final GameApp app;

    public InitHelperRunnable(GameApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        GameApp.initHelper(app);
    }
}
