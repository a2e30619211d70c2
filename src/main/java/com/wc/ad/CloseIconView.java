/*
 * Draws a close control: a white cross over a half-transparent black background, its two diagonals
 * spanning the area inside the padding, and clickable so a listener can be attached.
 */
package com.wc.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// 关闭按钮：半透明黑底上的白色 "×"
public class CloseIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseIconView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        // The stroke is 2dp converted to pixels by screen density, e.g. 6px at density 3.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        canvas.drawLine(left, top, right, bottom, paint);
        canvas.drawLine(right, top, left, bottom, paint);
    }
}
