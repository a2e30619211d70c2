/*
 * The Unity activity that hooks in the ad SDK. onCreate removes the title bar, starts a timer that
 * sends a Unity message on the UI thread every 100 ms, then runs the SDK and splash setup.
 * ShowRewardAd shows a loading overlay while a rewarded video runs and reports the outcome to
 * Helper. The quit and interstitial requests are forwarded to GameSdk.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.game.mmcj.cn.honor.StringFog;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends UnityPlayerActivity {
    private Timer timer;

    public void ShowHint() {
        Toast.makeText(UnityPlayer.currentActivity,
                StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer runs on its own background thread, so each message is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{},
                                new byte[]{}),
                                StringFog.decrypt(new byte[]{},
                                        new byte[]{}), "");
                    }
                });
            }
        };
        timer = new Timer();
        // The first run is after 1000 ms, then one run every 100 ms until onDestroy.
        timer.schedule(task, 1000, 100);
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this, null);
    }
    @Override
    public void onDestroy() {
        // Stops the timer thread so no messages are sent after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
    public void ShowRewardAd() {
        String DEFAULT_RewardVideo_POSITION_ID =
                StringFog.decrypt(new byte[]{}, new byte[]{}
                );
        String TAG =
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
        Loading.getInstance().show();
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                // Helper receives 1 on success and 0 on failure; the overlay is hidden in both
                // cases so it never stays on screen.
                Helper.setADCallback(1);
                Loading.getInstance().hide();
            }
            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                Loading.getInstance().hide();
            }
        });
    }
    @Override
    public void AD_QuitGame() {
        GameSdk.exit(this);
    }

    public void showInterstitial() {
        String DEFAULT_INTERSTIAL_POSITION_ID =
                StringFog.decrypt(new byte[]{}, new byte[]{}
                );
        String TAG =
                StringFog.decrypt(new byte[]{}, new byte[]{});
        GameSdk.showInterstitial();
    }
}
