/*
 * Implements a scratch card. A bitmap the size of the view is filled with a solid colour and a
 * tiled mask image, and finger strokes clear its pixels, so whatever lies beneath the view shows
 * through. onSizeChanged builds this layer, onDraw draws only the bitmap, and while enabled is
 * true onTouchEvent extends one Path and redraws it with a CLEAR paint. reset restores a full
 * cover. The listener hears when scratching starts, and a ScratchEndRunnable is posted when a
 * stroke ends.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jd.lib.babel.R;

/**
 * 刮刮乐控件
 */
public class BabelGuagualeView extends View {

    private Path path = new Path();
    private Canvas scratchCanvas;
    private BitmapDrawable maskDrawable;

    private Paint bitmapPaint;
    /* 遮罩的bitmap */
    Bitmap scratchBitmap;

    /* 是否已开始刮开操作 */
    public boolean erased = false;
    /* 是否生效中 */
    public boolean enabled = false;
    /* 绑定时是否已登录 */
    public boolean loggedIn = false;
    public float coverRatio = 0.20F;
    private Paint maskPaint;

    public BabelGuagualeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setColor(0xfff3ebed);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        // The field initialisers for maskResId, clearMode, strokeWidth and strokeColor have
        // already run at this point, so the mask and the stroke paint can use them.
        setMaskImage(maskResId);
        setStrokePaint();

        // display is static, so the first instance fetches the default display and later instances
        // reuse it; the screen size is read once here and is used by onMeasure.
        if (display == null) {
            WindowManager wmManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            display = wmManager.getDefaultDisplay();
        }
        display.getSize(screenSize);
    }

    public BabelGuagualeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void setListener(ScratchListener listener) {
        this.listener = listener;
    }

    /**
     * 重置刮刮乐
     */
    public final void reset() {
        erased = false;
        path = new Path();
        setMaskImage(maskResId);
        // The view must already be measured at a non-zero size, because Bitmap.createBitmap
        // rejects a zero width or height; the new Path and bitmap discard all earlier strokes.
        createScratchLayer(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
        setVisibility(View.VISIBLE);
    }

    /**
     * 画笔宽度
     */
    public int strokeWidth = 50;

    /**
     * 画笔颜色
     */
    public int strokeColor = 0xFFFF0000;

    /**
     * 设置画笔
     */
    private void setStrokePaint() {

        // strokeWidth and strokeColor are read only here, when the constructor builds the paint,
        // so assigning those public fields later does not change the strokes.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // CLEAR turns every pixel under the stroke fully transparent in the scratch bitmap.
        strokePaint.setXfermode(clearMode);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 监听
     */
    public interface ScratchListener {

        void onScratchStart();

        void onScratchEnd();
    }

    ScratchListener listener;

    int[] pixels;
    int filled;
    int viewWidth;
    int viewHeight;

    private static Display display;
    private Point screenSize = new Point();
    private int maskResId = R.drawable.babel_guaguale_mask_icon;

    private void setMaskImage(int resId) {
        Bitmap mb = BitmapFactory.decodeResource(getResources(), resId);
        maskDrawable = new BitmapDrawable(mb);
        // REPEAT on both axes tiles the mask image across the bounds set in createScratchLayer
        // instead of stretching it.
        maskDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }


    private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    private Paint strokePaint;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // While the view is disabled, every touch event, not just the first, notifies
        // onScratchStart and falls back to View's default handling, and the cover is left
        // untouched.
        if (!enabled) {
            if (listener != null) {
                listener.onScratchStart();
            }
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!erased) {
                    if (listener != null) {
                        listener.onScratchStart();
                    }
                }
                // This stops scrolling parents from taking over the stroke; it is released again
                // on UP or CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);

                lastX = event.getX();
                lastY = event.getY();
                path.moveTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                path.lineTo(lastX, lastY);
                // The path keeps every segment since the last reset, so each move redraws the
                // whole path; clearing pixels that are already cleared changes nothing.
                scratchCanvas.drawPath(path, strokePaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                // new Handler() binds to the current thread's looper, so the runnable runs after
                // this event has been handled.
                new Handler().post(new ScratchEndRunnable(this));
                break;
        }
        // Returning true while enabled is what keeps MOVE and UP events coming after DOWN.
        return true;
    }

    private float lastX;
    private float lastY;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createScratchLayer(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(scratchBitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only the width mode is checked. With an EXACTLY width, the height spec size is used as
        // given; otherwise the view is screen-wide and a third as tall, so a width of 1080 gives a
        // height of 360.
        if (specMode == MeasureSpec.EXACTLY) {
            viewWidth = specWidth;
            viewHeight = specHeight;
        } else {
            viewWidth = screenSize.x;
            viewHeight = (int) (viewWidth / 3);
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    private void createScratchLayer(int w, int h) {
        scratchBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        scratchCanvas = new Canvas(scratchBitmap);

        // 用mask填充
        Rect bitmapMaskRect = new Rect(0, 0, w, h);
        // The solid colour goes down first and the tiled mask over it, so transparent parts of the
        // mask image show the colour rather than what lies below.
        scratchCanvas.drawRect(bitmapMaskRect, maskPaint);
        Rect drawableMaskRect = new Rect(bitmapMaskRect);
        maskDrawable.setBounds(drawableMaskRect);
        maskDrawable.draw(scratchCanvas);

        pixels = new int[w * h];
    }

}
