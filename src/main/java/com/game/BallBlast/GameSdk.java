/*
 * A static bridge between the game and the ad library. initialization registers the privacy and
 * start-time callbacks, copies the position ids into the library's Constans, and then calls
 * initApp, so the ids are in place before the library starts. activityOnCreate shows the privacy
 * float, sets up ads at the bottom gravity and shows the splash. The reward, interstitial and exit
 * calls forward to MiAdManager.
 */
package com.game.BallBlast;

import android.app.Application;
import android.view.Gravity;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.mmcj.cn.honor.StringFog;
import com.game.privacy.PrivacyManager;
import com.raldatro.ads.PrivacyAgreedCallback;

public class GameSdk {

    /**
     * Runs the task synchronously on the caller's thread.
     */
    public static void runCallback(Runnable runnable) {
        runnable.run();
    }

    public static void initialization(Application application, Runnable callback) {
        StartActivity.sUserAgreedPrivacyCallback = new PrivacyAgreedCallback(callback);
        // Returns true only once the system clock is past a fixed millisecond timestamp.
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1755792000000L;
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID =
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID =
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID =
                StringFog.decrypt(new byte[]{},
                        new byte[]{});

        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID =
                StringFog.decrypt(new byte[]{},
                        new byte[]{});


        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID =
                StringFog.decrypt(new byte[]{}, new byte[]{});

        MiAdManager.getInstance().initApp(application,
                Constans.AppId, Constans.AppKey,
                StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                StringFog.decrypt(new byte[]{},
                        new byte[]{}));
    }

    public static void activityOnCreate(GameActivity activity) {
        PrivacyManager.getInstance().showFloatPrivacy(activity);
        // Gravity.BOTTOM and 75 are passed to the library unchanged.
        MiAdManager.getInstance().init(activity,Gravity.BOTTOM,75);
        MiAdManager.getInstance().showAdSplash(activity);
    }

    public static void exit(GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }

    public static void showRewardAd(GameActivity activity, MyAdCallback myAdCallback) {
        // Adapts the library callback to MyAdCallback, forwarding each outcome unchanged.
        MiAdManager.getInstance().displayRewardVideoAd(activity
                , new MiAdCallback() {
                    @Override
                    public void onSuccess() {
                        myAdCallback.onSuccess();
                    }

                    @Override
                    public void onFailed() {
                        myAdCallback.onFailed();
                    }
                });

    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }
}
