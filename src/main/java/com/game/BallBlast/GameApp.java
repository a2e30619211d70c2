/*
 * The Application class, which starts the ad SDK in onCreate and passes it an InitHelperRunnable
 * that GameSdk wraps in a PrivacyAgreedCallback.
 */
package com.game.BallBlast;

import android.app.Application;
import android.content.Context;

import com.math.test.Helper;
import com.raldatro.ads.InitHelperRunnable;

public class GameApp extends Application {

    public boolean dispatchKeyEvent() {
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        GameSdk.initialization(this, new InitHelperRunnable(this));

    }

    /**
     * Forwards the application to Helper.hA.
     */
    public static void initHelper(GameApp application) {
        Helper.hA(application);
    }
}
