/*
 * Reports the appearance and disappearance of the Unity splash view to one shared listener. attach
 * reads, by reflection, a UnityPlayer field from the activity's direct superclass and then a view
 * field from that player, and forwards the view's window attach and detach events as show and
 * hide. When either field is missing or the view is null, it simulates the splash by firing show
 * at once and hide 3000 ms later. Only the listener stored on the singleton at the moment of each
 * event receives it.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.game.mmcj.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    private static SplashScreen instance;
    private static final Object LOCKER = new Object();

    private SplashListener splashListener;

    /**
     * The caller sets the listener on the returned instance after attach returns. An onShow fired
     * synchronously in the fallback path therefore reaches only a listener that was set before.
     */
    public static SplashScreen attach(Activity activity) {
        View view;
        try {
            Field playerField = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{  }, new byte[]{  }));
            playerField.setAccessible(true);
            UnityPlayer unityPlayer = (UnityPlayer) playerField.get(activity);

            Field viewField = unityPlayer.getClass().getDeclaredField(StringFog.decrypt(new byte[]{  }, new byte[]{  }));
            viewField.setAccessible(true);
            view = (View) viewField.get(unityPlayer);
            // Throwing here sends a null view down the same timer fallback as a missing field.
            if (view == null) {
                // 模拟 NoSuchFiledException
                throw new IllegalAccessException();
            }
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // we have our splashView showed
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // 用定时器模拟闪屏的显示与隐藏
            onShow();
            // The delayed hide runs on the current activity's main looper, so the listener is
            // called on the UI thread.
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }

        return SplashScreen.getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the listener at event time, so a listener set after attach still receives later hide
     * events.
     */
    private static void onHide() {
        SplashListener splashListener = getInstance().splashListener;
        if (splashListener != null) {
            splashListener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashListener splashListener = getInstance().splashListener;
        if (splashListener != null) {
            splashListener.onSplashShow();
        }
    }

    public void setSplashListener(SplashListener listener) {
        this.splashListener = listener;
    }

    /**
     * onSplashShow defaults to a no-op, so implementers only need to handle the hide.
     */
    public interface SplashListener {
        default void onSplashShow() {
        }

        void onSplashHide();
    }
}
