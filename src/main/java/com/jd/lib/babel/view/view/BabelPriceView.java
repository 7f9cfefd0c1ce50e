/*
 * Draws one or two prices, a primary and a secondary PriceBlock, straight onto the canvas.
 * setDrawerType picks the PriceStyle that builds the blocks and must be called before
 * setPrimaryPrice or setSecondaryPrice, which otherwise do nothing. onMeasure sizes the view from
 * the blocks' widths and heights. onDraw places the blocks in rectangles according to multiLine,
 * stacked and the centred style type "1", calls layout on each block, then paints its entities
 * with firstPaint or secondPaint. The secondary price is laid out and drawn only while stacked is
 * true.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PaintUtils;
import com.jd.lib.babel.common.utils.price.PriceBlock;
import com.jd.lib.babel.common.utils.price.style.CfPriceStyle;
import com.jd.lib.babel.common.utils.price.style.PcPriceStyle;
import com.jd.lib.babel.common.utils.price.style.PqPriceStyle;
import com.jd.lib.babel.common.utils.price.style.PriceStyle;
import com.jd.lib.babel.common.utils.price.style.Z2PriceStyle;
import com.jd.lib.babel.common.utils.price.style.Z3PriceStyle;
import com.jd.lib.babel.model.entity.BabelPriceEntity;

import java.util.List;

/**
 * 通用价格样式
 */
public class BabelPriceView extends View {

    /**
     * Public and replaced by the setters; reset sets both to null.
     */
    public PriceBlock primaryPrice, secondaryPrice; //主价格和次价格
    /**
     * Built by setDrawerType with firstPaint; while it is null, the price setters are ignored.
     */
    protected PriceStyle drawer; //样式绘制对象
    /**
     * Horizontal offsets of the two rectangles, recomputed by onDraw on each pass.
     */
    private float firstOffsetX = 0f;
    private float secondOffsetX  = 0f;
    private float offsetY = 0f;
    /**
     * When false, the secondary block is neither laid out nor drawn, although onMeasure still
     * counts its width.
     */
    private boolean stacked = true;
    private boolean multiLine = false; //堆叠多行
    private String styleType = "0"; //样式类型， 1 表示居中
    /**
     * Converted to pixels on each use by getGapPx; useSmallGap lowers it to 5.
     */
    private int gapDp = 10; //价格间隙
    protected Paint firstPaint = PaintUtils.createPaint();
    protected Paint secondPaint = PaintUtils.createPaint();
    /**
     * Reused on each draw rather than allocated.
     */
    private RectF firstRect = new RectF();
    private RectF secondRect = new RectF();

    public BabelPriceView(Context context) {
        this(context, null);
    }

    public BabelPriceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a primary price, nothing is laid out or drawn.
        if (primaryPrice != null) {
            if (multiLine) {
                int w = getWidth();
                int h = getHeight();
                float top = h;
                if (isSpecialMode() && secondaryPrice != null) {
                    firstOffsetX = (w - primaryPrice.getWidth()) / 2f;
                    secondOffsetX = (w - secondaryPrice.getWidth()) / 2f;
                } else {
                    firstOffsetX = 0;
                    secondOffsetX = 0;
                }

                // In multi-line mode, stacking splits the height in half with integer division, so
                // h 41 gives a top of 20; otherwise the first rectangle spans the full height and
                // the second is empty.
                if (stacked) {
                    top = h / 2;
                }
                firstRect.set(firstOffsetX, 0, w, top);
                secondRect.set(secondOffsetX, top, w, h);
            } else {
                int w = getWidth();
                int h = getHeight();
                // Centred pair: with w 300, a primary width of 100, a secondary width of 60 and a
                // 20px gap, span is 80, the primary starts at 60 and the secondary at 180, leaving
                // 60px on the right.
                if (isSpecialMode() && stacked) {
                    float span = secondaryPrice != null ? secondaryPrice.getWidth() + getGapPx() : 0f;
                    firstOffsetX = (w - primaryPrice.getWidth() - span) / 2f;
                    secondOffsetX = firstOffsetX + primaryPrice.getWidth() + getGapPx();
                } else if (isSpecialMode() && !stacked) {
                    firstOffsetX = (w - primaryPrice.getWidth()) / 2f;
                } else if (stacked) {
                    firstOffsetX = 0f;
                    secondOffsetX = primaryPrice.getWidth() + getGapPx();
                } else {
                    firstOffsetX = 0f;
                    secondOffsetX = 0f;
                }
                offsetY = 0f;
                firstRect.set(firstOffsetX, offsetY, w, h);
                secondRect.set(secondOffsetX, offsetY, w, h);
            }
            // The blocks are laid out in their rectangles before their entities are drawn below.
            primaryPrice.layout(firstRect);
            if (stacked && secondaryPrice != null) {
                secondaryPrice.layout(secondRect);
            }
        }

        if (hasPrimary()) {
            drawEntities(canvas, primaryPrice.getEntities(), firstPaint);
        }
        if (stacked && secondaryPrice != null) {
            drawEntities(canvas, secondaryPrice.getEntities(), secondPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width adds the secondary width plus one gap in every mode; height adds the secondary
        // only in multi-line mode, together with 3dp.
        int w1 = 0, h1 = 0;

        int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        if (primaryPrice != null) {
            w1 = w1 + (int) primaryPrice.getWidth();
            h1 = h1 + (int) primaryPrice.getHeight();
        }

        if (secondaryPrice != null) {
            w1 = w1 + (int) (secondaryPrice.getWidth() + getGapPx());
            // Example, in multi-line mode with a primary of 100x30, a secondary of 60x20, a 20px
            // gap and 3dp as 6px: width 180, height 56.
            h1 = multiLine ? h1 + (int) secondaryPrice.getHeight() + DimenUtils.dpToPx(3) : h1;
        }

        // getLayoutParams must be non-null. Only a wrap_content dimension gets the computed size;
        // when neither dimension is wrap_content, the size from super.onMeasure stays.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(w1, h1);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(w1, specSizeHeight);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(specSizeWidth, h1);
        }
    }

    /**
     * Entity types 1 to 4 map to text, image, outlined text and filled box; any other type is
     * skipped, and a null argument draws nothing.
     */
    private static void drawEntities(Canvas canvas, List<BabelPriceEntity> list, Paint paint) {
        if (canvas == null || list == null || paint == null) {
            return;
        }

        for (BabelPriceEntity entity : list) {
            switch (entity.getType()) {
                case 1: {
                    drawText(canvas, entity, paint);
                    break;
                }

                case 2: {
                    drawImage(canvas, entity, paint);
                    break;
                }

                case 3: {
                    drawOutlinedText(canvas, entity, paint);
                    break;
                }

                case 4: {
                    drawFilledBox(canvas, entity, paint);
                    break;
                }

                default:
                    break;
            }
        }
    }

    //---------------------------- DRAW FUNCTIONS -----------------------------

    private static void drawText(Canvas canvas, BabelPriceEntity entity, Paint paint) {
        if (entity == null || TextUtils.isEmpty(entity.getText())) {
            return;
        }

        // Every attribute is set per entity because one paint serves all entities of a block; the
        // entity's own strike flag overrides the one setStyle put on secondPaint.
        paint.setTypeface(entity.getTypeface());
        paint.setTextSize(entity.getTextSize());
        paint.setColor(entity.getTextColor());
        paint.setStrikeThruText(entity.isStrikeThruText());
        canvas.drawText(entity.getText(), entity.getLeft(), entity.getTop(), paint);
    }

    private static void drawImage(Canvas canvas, BabelPriceEntity entity, Paint paint) {
        // Entities without a drawable are skipped.
        if (entity.getDrawable() != null) {
            Bitmap bitmap = entity.getDrawable().getBitmap();
            canvas.drawBitmap(bitmap, entity.getLeft(), entity.getTop(), paint);
        }
    }

    /**
     * 带边框文本
     */
    private static void drawOutlinedText(Canvas canvas, BabelPriceEntity entity, Paint paint) {
        if (TextUtils.isEmpty(entity.getText())) {
            return;
        }

        // Inset by half the radius on each side: left 10, top 0, width 40, height 20 and radius 4
        // give 12, 2, 48, 18.
        RectF parentRect = new RectF(
                entity.getLeft() + entity.getRadius() / 2,
                entity.getTop() + entity.getRadius() / 2,
                entity.getLeft() + entity.getWidth() - (entity.getRadius() / 2),
                entity.getTop() + entity.getHeight() - (entity.getRadius() / 2)
        );

        // Boxed text is never struck through.
        paint.setStrikeThruText(false);
        //draw bg
        paint.setColor(Color.WHITE);
        // A white fill comes first so the box covers what lies behind it, followed by a stroke in
        // the text colour.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(parentRect, entity.getRadius(), entity.getRadius(), paint);
        //draw stroke
        paint.setStyle(Paint.Style.STROKE);
        // After the stroke, the style goes back to FILL, which drawText and drawFilledBox rely on
        // because neither sets a style.
        paint.setColor(entity.getTextColor());
        canvas.drawRoundRect(parentRect, entity.getRadius(), entity.getRadius(), paint);
        //draw text
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(entity.getTextColor());
        paint.setTextSize(entity.getTextSize());
        paint.setTypeface(entity.getTypeface());
        float centerY = PaintUtils.getBaselineY(paint, parentRect);
        float textWidth = paint.measureText(entity.getText());
        // The offset is taken from the full entity width but added to the inset left edge: 20px of
        // text in the box above gives an offset of 10 and an x of 22.
        float offset = (entity.getWidth() - textWidth) / 2f;
        canvas.drawText(entity.getText(), parentRect.left + offset, centerY, paint);
    }

    /**
     * 填充文本框
     */
    private static void drawFilledBox(Canvas canvas, BabelPriceEntity entity, Paint paint) {
        if (TextUtils.isEmpty(entity.getText())) {
            return;
        }

        // Text size and typeface are set first because getBaselineY and measureText below read
        // them from the paint.
        paint.setTextSize(entity.getTextSize());
        paint.setTypeface(entity.getTypeface());
        RectF rect = new RectF(
                entity.getLeft(),
                entity.getTop(),
                entity.getLeft() + entity.getWidth(),
                entity.getTop() + entity.getHeight()
        );
        paint.setColor(entity.getTextColor());
        canvas.drawRoundRect(rect, entity.getRadius(), entity.getRadius(), paint);

        // The box is filled in the text colour, and the text itself is drawn white on top.
        paint.setColor(Color.WHITE);
        float centerY = PaintUtils.getBaselineY(paint, rect);
        float textWidth = paint.measureText(entity.getText());
        float offset = (entity.getWidth() - textWidth) / 2f;
        canvas.drawText(entity.getText(), rect.left + offset, centerY, paint);
    }

    private float getGapPx() {
        return DimenUtils.dpToPxF(getContext(), gapDp);
    }

    public final boolean hasPrimary() {
        return primaryPrice != null;
    }

    public final boolean isStacked() {
        return stacked;
    }

    /**
     * Only the style type "1" turns on centred placement.
     */
    private boolean isSpecialMode() {
        return "1".equals(styleType);
    }

    //------------------------------ PUBLIC API --------------------------------

    public final void setDrawerType(int type) { //设置绘制样式
        // type is 1-based: it indexes CASES at type - 1, so a type of 0 or less throws. A mapped
        // case outside 1 to 5 leaves drawer null, and replacing the drawer does not rebuild blocks
        // already made.
        switch (PriceStyleSwitchMap.CASES[type - 1]) {
            case 1:
                drawer = new CfPriceStyle(getContext(), firstPaint);
                break;
            case 2:
                drawer = new PqPriceStyle(getContext(), firstPaint);
                break;
            case 3:
                drawer = new PcPriceStyle(getContext(), firstPaint);
                break;
            case 4:
                drawer = new Z2PriceStyle(getContext(), firstPaint);
                break;
            case 5:
                drawer = new Z3PriceStyle(getContext(), firstPaint);
                break;
            default:
                drawer = null;
                break;
        }
    }

    public final void setPrimaryPrice(int price) { //设置主价格
        // Without a drawer, the previous primary price stays; nothing here requests a new layout
        // or redraw.
        if (drawer != null) primaryPrice = drawer.createPrice(price);
    }

    public final void setSecondaryPrice(int price) { //设置次价格
        if (drawer != null) secondaryPrice = drawer.createPrice(price);
    }

    public final void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public final void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    public final void useSmallGap() {
        this.gapDp = 5;
    }

    public final void setStacked(boolean stacked) {
        this.stacked = stacked;
    }

    /** 清空价格，等待重新绑定 */
    public final void reset() {
        // With both prices cleared, onDraw paints nothing and a wrap_content dimension measures to
        // 0.
        primaryPrice = null;
        secondaryPrice = null;
        setVisibility(VISIBLE);
    }

    /** PriceStyle.STYLE_QUASH：次价格画成划线价 */
    public final void setStyle(int style) {
        // Also makes the view visible again, undoing a GONE from setPriceType(-2).
        secondPaint.setStrikeThruText(style == PriceStyle.STYLE_QUASH);
        setVisibility(VISIBLE);
    }

    /** -2：价格由自定义价格标签展示，本view不显示 */
    public final void setPriceType(int priceType) {
        // Any value other than -2 makes the view visible.
        setVisibility(priceType == -2 ? GONE : VISIBLE);
    }
}
