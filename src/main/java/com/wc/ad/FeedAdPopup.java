/*
 * Popup window for a floating native ad that follows the finger: the drag listener, once attached
 * to a view, turns raw screen offsets into a new x, y and moves the popup there.
 */
package com.wc.ad;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

// 悬浮原生广告的弹窗，可拖动；x、y 为其位置，未定位时为 -1
public class FeedAdPopup extends PopupWindow {
    public final Activity activity;
    public View adView;
    public int x = -1;
    public int y = -1;

    public final View.OnTouchListener dragListener = new View.OnTouchListener() {
        private float downX;
        private float downY;
        private int startX;
        private int startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                // Start positions are kept at press time, so each move applies the whole offset
                // since the press; e.g. start 100 and finger moved 30px gives x 130.
                startX = x;
                startY = y;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                x = startX + (int) (event.getRawX() - downX);
                y = startY + (int) (event.getRawY() - downY);
                // Width and height of -1 leave the popup's size unchanged, so only its position
                // moves.
                update(x, y, -1, -1);
                return true;
            }
            return false;
        }
    };

    public FeedAdPopup(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }
}
