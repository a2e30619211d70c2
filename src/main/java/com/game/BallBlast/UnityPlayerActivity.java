/*
 * Hosts a UnityPlayer as the activity's content and forwards lifecycle, configuration, focus,
 * memory, touch, motion and key events to it. Background music pauses and resumes together with
 * the player and starts when the splash hides, because the activity registers itself as the
 * SplashScreen listener. The back key does not leave at once: AD_QuitGame finishes only on a
 * second press within 2000 ms. onCreate also looks up two UnityPlayer methods by name via
 * reflection, and onStart and onStop invoke them when they were found.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.game.mmcj.cn.honor.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener,
                                                               IUnityPlayerLifecycleEvents {
    /**
     * Elapsed-realtime timestamp of the last back press that did not exit. The initial 0 makes the
     * first press look stale.
     */
    private long exitTime = 0;
    public UnityPlayer mUnityPlayer;

    private Method startMethod;
    private Method stopMethod;

    /**
     * A press more than 2000 ms after the stored time records a new time and returns false.
     * Otherwise it returns true. For example, a press at 10000 ms stores 10000, and a press at
     * 11500 ms gives 1500 ≤ 2000, so it returns true.
     */
    private boolean doubleClickExit(Activity activity) {
        if ((SystemClock.elapsedRealtime() - exitTime) > 2000) {
            exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }

    public void AD_QuitGame() {
        try {
            // The check and finish run on the UI thread, so exitTime is only touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                    } else {
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{  }, new byte[]{  }), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-character key events skip the back handling and go straight to Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        // A back event that is not ACTION_UP triggers the exit check and is not passed to super,
        // so its key-down never reaches onKeyDown.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
            AD_QuitGame();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        AD_QuitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before any content view is set, because window features cannot be changed
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The extra passes through updateUnityCommandLineArguments and is written back to the
        // intent before the UnityPlayer is constructed, so subclasses can rewrite it in time.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{  }, new byte[]{  })));
        getIntent().putExtra(StringFog.decrypt(new byte[]{  }, new byte[]{  }), cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Registers this activity so onSplashHide can start the background music.
        SplashScreen.attach(this).setSplashListener(this);

        // Stops scanning once both methods are found. A name that is never matched leaves its
        // field null, and the matching lifecycle call is skipped.
        for (Method method : UnityPlayer.class.getDeclaredMethods()) {
            if (method.getName().equals(StringFog.decrypt(new byte[]{  }, new byte[]{  }))) {
                startMethod = method;
            } else if (method.getName().equals(StringFog.decrypt(new byte[]{  }, new byte[]{  }))) {
                stopMethod = method;
            }

            if (startMethod != null && stopMethod != null) {
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Music is ended before the player is destroyed.
        BackgroundMusic.getInstance(this).end();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent, so later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        mUnityPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        mUnityPlayer.resume();
    }


    @Override
    public void onSplashHide() {
        BackgroundMusic.getInstance(this).play();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Exceptions from the reflective call are swallowed so that starting the activity cannot
        // fail because of it.
        if (this.startMethod != null) {
            try {
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only critical trim levels are forwarded to the player as a low-memory signal.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Sends the task to the background when Unity unloads instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{  }, new byte[]{  });
            StringFog.decrypt(new byte[]{  }, new byte[]{  });
        } else {
            StringFog.decrypt(new byte[]{  }, new byte[]{  });
            StringFog.decrypt(new byte[]{  }, new byte[]{  });
        }
        super.startActivity(intent);
    }

    /**
     * Identity by default. This is the hook that onCreate applies to the command-line extra.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
