/*
 * Builds a non-cancelable privacy dialog whose button height and window gravity come from
 * PrivacyManager. After layout the scroll area is capped at half the screen height, and on each
 * show the window width is set to the shorter screen side.
 */
package com.game.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.game.BallBlast.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);

        // 修改按钮高度
        View btn = findViewById(R.id.btn_enter);
        if(btn != null){
            ViewGroup.LayoutParams layoutParams = btn.getLayoutParams();
            if(layoutParams != null){
                // The manager's value is in dp; changing the params object in place takes effect
                // at the first layout.
                layoutParams.height = dp2Px(PrivacyManager.getInstance().getDialogEnterBtnHeight(), getContext());
            }
        }


        setCancelable(false);// 不能取消

        setCanceledOnTouchOutside(false);// 外部点击不可取消

        View scrollView = findViewById(R.id.dialogScrollView);
        // Deferred so getHeight() reads a laid-out size.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                View scrollView = findViewById(R.id.dialogScrollView);
                if(scrollView != null){
                    int height = scrollView.getHeight();
                    int maxHeight = ScreenUtils.getScreenHeight(getContext()) / 2;
                    // For example, on a 2400 px tall screen a scroll area taller than 1200 px is
                    // cut to 1200 px and scrolls.
                    if(height > maxHeight){
                        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                        // Falls back to match-width, wrap-height params when the view has none.
                        if(layoutParams == null){
                            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.height = maxHeight;
                        scrollView.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        setOnShowListener(new OnShowListener() {

            public void onShow(DialogInterface dialog) {

                Window dialogWindow = getWindow();
                dialogWindow.setGravity(PrivacyManager.getInstance().getDialogGravity());
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                int width = ScreenUtils.getScreenWidth(getContext());
                int height = ScreenUtils.getScreenHeight(getContext());
                if(width > height){
                    width = height;
                }
                // Uses the full shorter side, e.g. 1080 px on a 1080 x 2400 screen in either
                // orientation.
                getWindow().setLayout(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public static int dp2Px(float dp, Context context){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
