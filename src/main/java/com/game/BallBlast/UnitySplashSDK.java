/*
 * Shows a full-screen splash image with a spinner over the Unity player view and removes both
 * after a 3-second delay. onCreate stores the player view, calls onShowSplash, then
 * SetProgressBar, then posts the delayed task that runs the callback and onHideSplash. bgView is
 * the shared flag: SetProgressBar and onHideSplash return while it is null, so the spinner appears
 * only when the splash image was found.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.game.mmcj.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {

    public static UnitySplashSDK mInstance = null;


    /**
     * Lazily created; the second check under the class lock stops a thread that waited on the lock
     * from making another instance.
     */
    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    public ImageView bgView = null;
    public UnityPlayer mUnityPlayer = null;
    public ProgressBar progressBar = null;

    public UnitySplashSDK() {

    }

    public void SetProgressBar(Activity activity) {
        if (this.bgView == null) {
            return;
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        activity.getLocalClassName();
        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);

        // At density 2.75, 40dp gives 40 * 2.75 + 0.5 = 110.5, truncated to 110 px.
        int sizePx = dpToPx(40);
        FrameLayout.LayoutParams progressLp = new FrameLayout.LayoutParams(sizePx, sizePx);
        progressLp.gravity = Gravity.CENTER;

        int orientation = activity.getResources().getConfiguration().orientation;
        // With CENTER gravity a negative bottom margin moves the spinner down from the middle, by
        // 120dp in landscape and 200dp otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int bottomMargin = dpToPx(120);
            progressLp.bottomMargin = -bottomMargin;
        } else {
            int bottomMargin = dpToPx(200);
            progressLp.bottomMargin = -bottomMargin;
        }
        progressBar.setLayoutParams(progressLp);
        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }


    public void onCreate(Activity activity, ICreateCallback callback) {
        // The cast throws ClassCastException for any other activity type; the player view must be
        // stored before views are added to it.
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;
        onShowSplash();
        SetProgressBar(activity);
        this.callback = callback;

        // The task uses the callback parameter, not the field; exceptions from created() are
        // ignored so the splash is still removed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                // 加载完成
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) {
                }
                onHideSplash();
            }
        }, 3000);

    }

    public ICreateCallback callback;

    public interface ICreateCallback {
        void created();
    }


    public void onHideSplash() {
        try {
            if (bgView == null) {
                return;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            // Posted to the UI thread so callers on other threads can hide the splash; bgView is
            // cleared only when the task runs.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onShowSplash() {
        if (bgView != null) {
            return;
        }
        try {
            // Resource name and type come from StringFog.decrypt; getIdentifier returns 0 when
            // nothing matches, and then no splash is shown.
            int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
            if (resId == 0) {
                return;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});

            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            bgView.setBackgroundResource(resId);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            mUnityPlayer.bringChildToFront(bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dp * UnityPlayer.currentActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
