/*
 * Measures a row of price segments and then positions them for drawing. add() measures each
 * segment with the given Paint and grows the block's total width and height. layout() then places
 * every segment inside a rectangle. All add() calls must come before layout(), because layout()
 * uses the final height.
 */
package com.jd.lib.babel.common.utils.price;

import android.graphics.Paint;
import android.graphics.RectF;

import com.jd.lib.babel.model.entity.BabelPriceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组从左到右排列的价格片段（标签、符号、整数、小数），整体在给定区域内垂直居中
 */
public final class PriceBlock {

    private final List<BabelPriceEntity> entities = new ArrayList<>();
    /**
     * The distance from each segment's top to its baseline, kept at the same index as its entity
     * for use in layout().
     */
    private final List<Float> ascents = new ArrayList<>();
    private final float gap;
    /**
     * width and height start at zero and only grow through add(). They are the block's total size.
     */
    private float width;
    private float height;

    public PriceBlock(float gap) {
        this.gap = gap;
    }

    /**
     * 文字片段（type 1 普通，3 描边框，4 实心框）；框类两侧留 padding
     */
    public void add(int type, String text, float textSize, int color, boolean strike, float padding, Paint paint) {
        // The shared Paint is resized here, so it still holds the last segment's text size after
        // add() returns.
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        BabelPriceEntity entity = new BabelPriceEntity();
        entity.setType(type);
        entity.setText(text);
        entity.setTextSize(textSize);
        entity.setTextColor(color);
        entity.setStrikeThruText(strike);
        entity.setTypeface(paint.getTypeface());
        entity.setWidth(paint.measureText(text) + padding * 2);
        // Box types add the padding once to the height but twice to the width, once for each side.
        entity.setHeight(fm.descent - fm.ascent + (type == 1 ? 0 : padding));
        entity.setRadius(type == 1 ? 0 : padding);
        // Gaps go only between segments. Example: widths 10, 20 and 8 with a gap of 1 give a total
        // of 40.
        if (!entities.isEmpty()) {
            width += gap;
        }
        width += entity.getWidth();
        height = Math.max(height, entity.getHeight());
        entities.add(entity);
        ascents.add(-fm.ascent);
    }

    public List<BabelPriceEntity> getEntities() {
        return entities;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * 文字片段底部对齐（top 记为基线），框类片段按框的上边
     */
    public void layout(RectF rect) {
        float x = rect.left;
        // This is the common bottom line once the block is centred. Example: rect top 0, height 50
        // and block height 30 give a bottom of 40.
        float bottom = rect.top + (rect.height() + height) / 2f;
        for (int i = 0; i < entities.size(); i++) {
            BabelPriceEntity entity = entities.get(i);
            entity.setLeft(x);
            float boxTop = bottom - entity.getHeight();
            // Text segments share one bottom line, so the small ¥ and decimals sit on the same
            // bottom as the large integer.
            entity.setTop(entity.getType() == 1 ? boxTop + ascents.get(i) : boxTop);
            x += entity.getWidth() + gap;
        }
    }
}
