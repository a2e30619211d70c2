/*
 * Shows the login layout as a dialog that neither the back key nor an outside touch can dismiss,
 * centered, with a width set each time it is shown.
 */
package com.game.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.game.BallBlast.R;

/**
 * 登录弹窗
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_login);
        setCancelable(false);// 不能取消

        setCanceledOnTouchOutside(false);// 外部点击不可取消
        setOnShowListener(new OnShowListener() {

            public void onShow(DialogInterface dialog) {

                // Runs on every show, so the size is recomputed then; the width is based on the
                // shorter screen side.
                Window dialogWindow = getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                int width = ScreenUtils.getScreenWidth(getContext());
                int height = ScreenUtils.getScreenHeight(getContext());
                if(width > height){
                    width = height;
                }
                // Integer division comes first: for a 1080 px side, 1080 / 7 = 154 and 154 * 6 =
                // 924 px.
                getWindow().setLayout(width / 7 * 6,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public static int dp2Px(float dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
