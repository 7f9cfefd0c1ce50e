/*
 * Paints a pill-shaped background behind the button text. When the view is wider than tall, it
 * draws two half circles and a joining rectangle into an offscreen bitmap, recolors them with the
 * pressed or normal color, and draws them before the text. The pressed look comes from a flag that
 * callers set, not from the view's touch state.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

public class ArcButton extends Button{
    private static final String className = ArcButton.class.getName();
    private String normalColor = "#FFFFFFFF";
    private String pressedColor = "#FFE9E9E9";
    private boolean pressed;
    private Paint paint = new Paint();

    public ArcButton(Context context) {
        this(context, null);
    }

    public ArcButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ArcButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /**
         * 设置按钮背景透明
         */
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 模拟设置pressed状态
     */
    public final void setPressedState(boolean pressedState) {
        pressed = pressedState;
    }

    public final void setPressedColor(String color){
        // Null or empty input keeps the old color. Any other string reaches Color.parseColor at
        // draw time, which throws on text it cannot read.
        if(!TextUtils.isEmpty(color)){
            pressedColor = color;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // When the view is not wider than tall, no background is painted, so only the transparent
        // background and the text show.
        if (w > h) {
            /**
             * 新创建一个Bitmap和Canvas进行绘制
             */

            paint.setStyle(Paint.Style.FILL);
            Bitmap bitmap = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
            Canvas canvasTmp = new Canvas(bitmap);
            /**
             * 切割半圆角的效果段
             */
            paint.setAntiAlias(true);
            // For w=200 and h=60, the half circles sit in boxes x 0..60 and x 140..200, and the
            // rect covering x 30..170 joins their centers.
            RectF oval = new RectF(0, 0, h, h);
            canvasTmp.drawArc(oval, 90, 180, true, paint);
            oval = new RectF(w - h, 0, w, h);
            canvasTmp.drawArc(oval, 270, 180, true, paint);
            canvasTmp.drawRect(h>>1, 0, w-(h>>1), h, paint);
            // SRC_IN recolors only the pixels the shape already covers. The mode is cleared
            // afterwards because the same paint is reused on the next draw.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setColor(Color.parseColor(pressed ? pressedColor : normalColor));
            canvasTmp.drawRect(0, 0, w, h, paint);
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }
}
