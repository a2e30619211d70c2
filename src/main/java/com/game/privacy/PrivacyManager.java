/*
 * Shows the first-run consent dialogs and remembers agreement in private shared preferences. On
 * first run the privacy dialog appears. Pressing its enter button stores the flag, runs
 * StartActivity's agreed callback, and then chains the login and prevention dialogs one after
 * another. Later runs skip every dialog and run the callback at once.
 */
package com.game.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.android.mi.StartActivity;
import com.game.BallBlast.R;

public class PrivacyManager {
    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public int getDialogGravity() {
        return Gravity.CENTER;
    }

    // dp
    public float getDialogEnterBtnHeight() {
        return 44;
    }

    // 隐私协议 → 登录 → 防沉迷提示; 同意过之后直接回调
    public void showFloatPrivacy(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            runAgreedCallback();
            return;
        }
        showUntilEnter(new PrivacyDialog(activity), () -> {
            // apply writes asynchronously. The flag is stored before the later dialogs open, so
            // leaving during them does not bring the privacy dialog back.
            prefs.edit().putBoolean(KEY_AGREED, true).apply();
            runAgreedCallback();
            showUntilEnter(new LoginDialog(activity),
                    () -> showUntilEnter(new PreventionDialog(activity), null));
        });
    }

    private static void showUntilEnter(Dialog dialog, Runnable next) {
        // Each dialog's content must contain a view with id btn_enter, or findViewById returns
        // null and this line throws.
        dialog.findViewById(R.id.btn_enter).setOnClickListener(v -> {
            dialog.dismiss();
            if (next != null) {
                next.run();
            }
        });
        dialog.show();
    }

    private static void runAgreedCallback() {
        // The callback is read at call time, so one assigned after this class loaded still runs. A
        // null callback is skipped.
        Runnable callback = StartActivity.sUserAgreedPrivacyCallback;
        if (callback != null) {
            callback.run();
        }
    }
}
