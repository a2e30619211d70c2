/*
 * Shows a full-window loading overlay, a spinner with a localized caption, on top of the current
 * Unity activity and pauses that activity's UnityPlayer while the overlay is up. getInstance keeps
 * one instance per activity, and the constructor finds the activity's UnityPlayer by reflection.
 * show builds the overlay on the UI thread and arms a 5000 ms timeout. hide, the timeout and
 * observe all lead to hideLoadingView, which removes the overlay and can resume the player. All
 * view work is posted to the UI thread, while the timeout runs on a main-looper Handler.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.mmcj.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

/**
 * Single overlay controller bound to the activity that was current when it was built.
 */
public class Loading {
    /**
     * Static, so it holds the activity until getInstance replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private static final Object LOCKER = new Object();

    /**
     * Main-looper handler, so the timeout task runs on the UI thread whichever thread calls
     * timeout.
     */
    private final Handler handler;
    private final Runnable delayTask;

    /**
     * Non-null exactly while an overlay is attached. It is volatile because show reads it off the
     * UI thread while hideLoadingView clears it on the UI thread.
     */
    private volatile FrameLayout loadingView;
    /**
     * Stays null if the reflective lookup fails, which turns show into a no-op.
     */
    private UnityPlayer mUnityPlayer;
    private final Activity activity;

    public Loading() {
        handler = new Handler(Looper.getMainLooper());
        // Hides and resumes the player, so a timed-out overlay leaves the game running.
        delayTask = new Runnable() {
            @Override
            public void run() {
                hideLoadingView(true);
            }
        };

        activity = UnityPlayer.currentActivity;
        Class<?> clazz = UnityPlayer.currentActivity.getClass();
        try {
            // Walks up from the activity's runtime class to the ancestor whose name matches the
            // decrypted string. If none matches, clazz ends as null and the next call throws
            // NullPointerException, which the catch below absorbs.
            while (clazz != null && !clazz.getName().equals(StringFog.decrypt(new byte[]{  }, new byte[]{  }))) {
                clazz = clazz.getSuperclass();
            }
            Field field = clazz.getDeclaredField(StringFog.decrypt(new byte[]{  }, new byte[]{  }));
            field.setAccessible(true);
            mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException ignored) {
        }
    }

    /**
     * Must run on the UI thread because it builds views and adds them to the window decor. It
     * assumes mUnityPlayer is non-null, which show checks before posting it.
     */
    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

        Drawable gpsLoading;

        final ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        // Looks up an app drawable by name. getIdentifier returns 0 when it is absent, so the
        // platform's default spinner drawable is kept.
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{  }, new byte[]{  }), StringFog.decrypt(new byte[]{  }, new byte[]{  }), UnityPlayer.currentActivity.getPackageName());
        if (resId > 0) {
            gpsLoading = UnityPlayer.currentActivity.getResources().getDrawable(resId);
            progressBar.setIndeterminateDrawable(gpsLoading);
        }
        FrameLayout.LayoutParams showLpDialog = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        showLpDialog.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(showLpDialog);
        loadingView.addView(progressBar);

        TextView textView = new TextView(UnityPlayer.currentActivity);

        UnityPlayer.currentActivity.getResources().getConfiguration();

        // The caption goes through i18n, so it shows the localized text when the app has a
        // matching string resource and the raw text otherwise.
        textView.setText(i18n(StringFog.decrypt(new byte[]{  }, new byte[]{  })));

        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textlp.gravity = Gravity.CENTER;
        // The 80 px top margin puts the caption under the centered spinner instead of on top of
        // it.
        textlp.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textlp);
        loadingView.addView(textView);

        // A clickable overlay absorbs touches so they do not reach the paused game underneath.
        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    @SuppressWarnings("UnusedReturnValue")
    public static Loading getInstance() {
        // Double-checked creation that also rebuilds the instance when the current activity has
        // changed, because the handler, the player and the overlay all belong to the old activity.
        if (Objects.isNull(instance) || instance.activity != UnityPlayer.currentActivity) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance) || instance.activity != UnityPlayer.currentActivity) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    /**
     * Resume is only requested from hide and the timeout. show passes false when it replaces an
     * existing overlay, because createLoadingView pauses the player again right away.
     */
    private synchronized void hideLoadingView(boolean isResume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // The overlay is detached from the decor and the player resumed only when the player was
        // found. Either way the field is cleared, so a second hide returns early.
        if (mUnityPlayer != null) {
            if (isResume) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    public String i18n(String originalVal) {
        Resources resources = UnityPlayer.currentActivity.getResources();
        // Builds the resource name from a prefix plus the value in lower case, with each space
        // replaced by a second string, and looks it up under the decrypted resource type in this
        // package. A result of 0 means no such resource, and the input is returned unchanged.
        @SuppressLint("DiscouragedApi") int id = resources.getIdentifier(StringFog.decrypt(new byte[]{  }, new byte[]{  }) + originalVal.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{  }, new byte[]{  })), StringFog.decrypt(new byte[]{  }, new byte[]{  }), UnityPlayer.currentActivity.getPackageName());
        if (id > 0) {
            return resources.getString(id);
        }
        return originalVal;
    }

    public boolean observe() {
        // Returns false only when the decor view is null, in which case no listener is installed.
        final ViewGroup rootView = ((ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView());
        if (rootView == null) {
            return false;
        }
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{  }, new byte[]{  });
                new StringBuilder().append(StringFog.decrypt(new byte[]{  }, new byte[]{  })).append(child.getClass());
                // The listener removes itself before hiding, so only the first child added to the
                // decor dismisses the overlay.
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{  }, new byte[]{  });
                new StringBuilder().append(StringFog.decrypt(new byte[]{  }, new byte[]{  })).append(child.getClass());
            }
        });
        return true;
    }

    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        }
        // When an overlay is already up, it is rebuilt without resuming the player, and the
        // pending timeout is neither reset nor re-armed.
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        timeout(5000); // 五秒未消失的话提前进入
        return this;
    }

    /**
     * Removing before posting keeps at most one pending timeout. Calling timeout(5000) at 0 ms and
     * again at 3000 ms hides at 8000 ms, not at 5000 ms.
     */
    public Loading timeout(int millis) {
        this.handler.removeCallbacks(this.delayTask);
        this.handler.postDelayed(this.delayTask, millis);
        return this;
    }

    public void hide(final boolean isResume) {
        // Cancels the pending timeout first, so it cannot fire later and hide an overlay that a
        // subsequent show creates.
        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(isResume);
            }
        });
    }
}
