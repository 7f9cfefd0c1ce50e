/*
 * A canvas-drawn price label showing a main price string, optional secondary text, a
 * struck-through compare price and a small icon, with the style entity's source string choosing
 * the variant. Calls run in order: initView creates the three paints, setBasement records the
 * floor used to pick an icon image, and updateBelt reads the product's flexibleData and caches
 * texts, font metrics and widths in fields. draw lays these out on one line or, when
 * comparePriceStyle is "1", with the compare price on a second line. draw does nothing until
 * initView has run.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jingdong.jdsdk.utils.FontsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 灵活组件
 * 类型：划线价icon
 */
public class FlexibleComparePriceView extends View implements FlexibleView {

    /**
     * Set by initView and read by updateBelt and draw, which both rely on it being present.
     */
    private FlexibleStyleEntity style;
    /**
     * Only used for source "6", to choose between the big and the scroll bean image.
     */
    private String floor;
    /**
     * Cached by updateBelt so draw can place baselines without measuring again.
     */
    private Paint.FontMetrics mainFontMetrics;
    private Paint.FontMetrics comparePriceFontMetrics;
    private Paint.FontMetrics priceFontMetrics;
    /**
     * Decoded again on every updateBelt from a drawable picked by source and flags; when null, no
     * icon is drawn and no icon width is counted.
     */
    private BitmapDrawable icon;

    /**
     * textPaint draws mainText, strikePaint the compare price, pricePaint the secondary texts
     * (subTexts or priceText).
     */
    private Paint textPaint;
    private Paint strikePaint;
    private Paint pricePaint;

    private String mainText;
    private String comparePriceText;
    /**
     * Source "0" only: slot 0 holds the yangjiao string, slot 1 the decimal part including its
     * point, or "".
     */
    private String[] subTexts = new String[2];
    private float mainTextWidth = 0;
    /**
     * Width of the main line (main text, secondary text, icon and gaps), used for centring;
     * rebuilt on each updateBelt.
     */
    private float contentWidth = 0;
    private float comparePriceWidth = 0;
    /**
     * Secondary text for source "2" with style 3, "5" and "6"; other sources leave the value from
     * an earlier bind.
     */
    private String priceText;
    private float priceTextWidth = 0;

    public FlexibleComparePriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlexibleComparePriceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void setBasement(String floor) {
        this.floor = floor;
    }

    @Override
    public final void initView(FlexibleStyleEntity style) {
        this.style = style;
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(10F);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);

        strikePaint = new Paint();
        strikePaint.setStyle(Paint.Style.FILL);
        strikePaint.setStrokeWidth(10F);
        strikePaint.setAntiAlias(true);
        // Strike-through is fixed on strikePaint, while textPaint only gets it per bind for source
        // "1".
        strikePaint.setStrikeThruText(true);  // 设置中划线

        pricePaint = new Paint();
        pricePaint.setStyle(Paint.Style.FILL);
        pricePaint.setStrokeWidth(10F);
        pricePaint.setAntiAlias(true);
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        ProductEntity uiData = (ProductEntity) entity;

        // Size and typeface are reapplied on every bind, so style changes between binds take
        // effect.
        textPaint.setTextSize(style.getTextSize());
        Typeface typeFace;
        // 是否加粗
        if (style.isBold == 1) {
            typeFace = FontsUtil.getTypeFace(getContext(), 4097);
        } else {
            // 是否数字字体
            if ("1".equals(style.source)) {
                typeFace = FontsUtil.getTypeFace(getContext(), 4098);
            } else {
                typeFace = FontsUtil.getTypeFace(getContext());
            }
        }
        textPaint.setTypeface(typeFace);

        int textColor = 0xFFF0250F;
        boolean isStrike = false;
        // A null source maps to "", which like any unlisted value keeps the default colour and no
        // strike-through.
        switch (style.source == null ? "" : style.source) {
            case "1":
                // 市场价
                isStrike = true;
                textColor = ColorUtils.parseColor(style.textColor, 0xFF999999);
                break;
            case "3":
                textColor = ColorUtils.parseColor(style.textColor, 0xFF333333);
                break;
            case "4":
                textColor = ColorUtils.parseColor(style.textColor, 0xFF00418F);
                break;
            case "0":
            case "2":
            case "5":
            case "6":
                textColor = ColorUtils.parseColor(style.textColor, 0xFFF0250F);
                if ("5".equals(style.source)) {
                    // Source "5" sizes the trailing text from 5/8 of the raw textSize through
                    // getMultipleSize, e.g. textSize 32 gives getMultipleSize(20).
                    int textSize = style.getMultipleSize(style.textSize*5/8);
                    int colorPrice = ColorUtils.parseColor(style.textColor, 0xFFF0250F);
                    pricePaint.setTextSize(textSize);
                    pricePaint.setColor(colorPrice);
                    pricePaint.setTypeface(typeFace);
                } else if ("2".equals(style.source) && style.style == 3) {
                    int textSize = style.getPriceTextSize();
                    int colorPrice = ColorUtils.parseColor(style.priceTextColor, 0xFFF0250F);
                    pricePaint.setTextSize(textSize);
                    pricePaint.setColor(colorPrice);
                    pricePaint.setTypeface(typeFace);
                } else if ("6".equals(style.source)) {
                    int textSize = style.getTextSize();
                    // The bean count is always grey; the style colour is not used for it.
                    int colorPrice = 0xFF999999;
                    if (style.isBold == 1) {
                        pricePaint.setTypeface(FontsUtil.getTypeFace(getContext(), 4097));
                    } else {
                        pricePaint.setTypeface(FontsUtil.getTypeFace(getContext()));
                    }
                    pricePaint.setTextSize(textSize);
                    pricePaint.setColor(colorPrice);
                    pricePaint.setTypeface(typeFace);
                } else if ("0".equals(style.source)) {
                    // The decimal part is drawn at 62.5% of the main size, e.g. 40px main text
                    // gives 25px.
                    int textSize = (int) (style.getTextSize()*0.625f);
                    int colorPrice = ColorUtils.parseColor(style.textColor, 0xFFF0250F);
                    pricePaint.setTextSize(textSize);
                    pricePaint.setColor(colorPrice);
                    pricePaint.setTypeface(typeFace);
                }
                break;
            case "8":
                // Source "8" colours the main text from priceTextColor rather than textColor.
                textColor = ColorUtils.parseColor(style.priceTextColor, 0xFF6D45FF);
                break;
        }
        textPaint.setColor(textColor);
        textPaint.setStrikeThruText(isStrike);
        // Icon choice: "3" with plusTab 1, "4" with samTab 1, "8" always, "6" by floor; every
        // other case clears it so an earlier bind's icon is not reused.
        if ("3".equals(style.source) && style.plusTab == 1) {
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.babel_flexible_plus_icon);
            icon = new BitmapDrawable(getResources(), bp);
        } else if ("4".equals(style.source) && style.samTab == 1) {
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.babel_flexible_sam_icon);
            icon = new BitmapDrawable(getResources(), bp);
        } else if ("8".equals(style.source)) {
            Bitmap bp = BitmapFactory.decodeResource(getResources(), R.drawable.babel_flexible_fans_icon);
            icon = new BitmapDrawable(getResources(), bp);
        } else if ("6".equals(style.source)) {
            Bitmap bp;
            // Floors "basement_0" and "basement_1" get the big image; any other floor, null
            // included, gets the scroll image.
            if ("basement_0".equals(floor) || "basement_1".equals(floor)) {
                bp = BitmapFactory.decodeResource(getResources(), R.drawable.babel_flexible_jingdou_big);
            } else {
                bp = BitmapFactory.decodeResource(getResources(), R.drawable.babel_flexible_jingdou_scroll);
            }
            icon = new BitmapDrawable(getResources(), bp);
        } else {
            icon = null;
        }

        // Reset before accumulating; the source "2" style 3 branch below starts it at 1dp.
        contentWidth = 0;

        // flexibleData is dereferenced here, so it must be non-null; an empty value hides the view
        // with GONE and skips all measuring.
        String text = uiData.flexibleData.get(style.key);
        if(TextUtils.isEmpty(text)){
            setVisibility(View.GONE);
            return;
        }else {
            setVisibility(View.VISIBLE);
        }

        // Splits at the first '.', e.g. "12.50" gives mainText "12" and subTexts[1] ".50" after
        // the yangjiao string; without a dot the whole text is the main text and the tail is "".
        if ("0".equals(style.source)) {
            int i = text.indexOf(".");
            subTexts[0] = getContext().getString(com.jingdong.common.R.string.yangjiao);
            if (i != -1) {
                subTexts[1] = text.substring(i);
                mainText = text.substring(0, i);
            } else {
                subTexts[1] = "";
                mainText = text;
            }
        } else if ("2".equals(style.source) && style.style == 3) {
            // A parse failure is only logged, and mainText and priceText keep their earlier
            // values.
            try {
                JSONObject jsonObject = new JSONObject(text);
                String price = jsonObject.optString("price");
                priceText = jsonObject.optString("priceText");
                mainText = getContext().getString(com.jingdong.common.R.string.yangjiao) + price;
                contentWidth = +DimenUtils.dip2px(getContext(),1f);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("6".equals(style.source)) {
            // 京豆
            try {
                // For example {"needBeansNum":"200","promoPrice":"9.9"} gives mainText as the
                // yangjiao string plus "9.9" and priceText " + 200".
                JSONObject jsonObject = new JSONObject(text);
                priceText = jsonObject.optString("needBeansNum");//需使用的京豆数量
                String promoPrice = jsonObject.optString("promoPrice");//金额
                mainText = getContext().getString(com.jingdong.common.R.string.yangjiao) + promoPrice;
                priceText = " + " + priceText;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("5".equals(style.source)) {
            // The raw text is the main text, followed by a fixed resource string.
            priceText = getContext().getString(R.string.babel_flexible_price_stage);
            mainText = text;
        } else {
            // Every other source shows the yangjiao string followed by the raw text.
            mainText = getContext().getString(com.jingdong.common.R.string.yangjiao) + text;
        }

        // 显示划线价，并且划线价不为空
        if ("1".equals(style.showComparePrice) && !TextUtils.isEmpty(uiData.pcpPrice)) {
            int colorStrike = ColorUtils.parseColor(style.comparePriceColor, 0xFF999999);
            strikePaint.setColor(colorStrike);
            strikePaint.setTextSize(style.getCompareTextSize());
            strikePaint.setTypeface(FontsUtil.getTypeFace(getContext(), 4098));
            comparePriceText = getContext().getString(com.jingdong.common.R.string.yangjiao) + uiData.pcpPrice;
            comparePriceFontMetrics = strikePaint.getFontMetrics();
            comparePriceWidth = strikePaint.measureText(this.comparePriceText);
        } else {
            comparePriceWidth = 0;
            comparePriceText = null;
        }
        // Only these sources draw secondary text with pricePaint; its width is added to
        // contentWidth below, and other sources count none.
        if ("0".equals(style.source) || ("2".equals(style.source) && style.style == 3)
                || "5".equals(style.source) || "6".equals(style.source)) {
            if (pricePaint != null) {
                priceFontMetrics = pricePaint.getFontMetrics();
                // Source "0" measures both the leading yangjiao string and the decimal tail.
                if ("0".equals(style.source) && subTexts != null) {
                    priceTextWidth = pricePaint.measureText(subTexts[0]);
                    priceTextWidth += pricePaint.measureText(subTexts[1]);
                } else if (!TextUtils.isEmpty(priceText)) {
                    priceTextWidth = pricePaint.measureText(priceText);
                }
            }
        } else {
            priceTextWidth = 0;
        }
        mainFontMetrics = textPaint.getFontMetrics();
        mainTextWidth = textPaint.measureText(this.mainText);

        // The icon adds its width plus a 1dp gap, except for source "6", e.g. a 36px icon at
        // density 3 adds 39px.
        if (icon != null) {
            if ("6".equals(style.source)) {
                contentWidth += icon.getIntrinsicWidth();
            } else {
                contentWidth += icon.getIntrinsicWidth() + DimenUtils.dip2px(getContext(),1f);
            }
        }
        // For example main 60px, secondary 30px and icon 39px give a contentWidth of 129px.
        contentWidth += mainTextWidth + priceTextWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The paints exist only after initView, so this guard also keeps style from being read
        // before it is set.
        if (textPaint == null || strikePaint == null || pricePaint == null) {
            return;
        }
        float mainFontHeight;
        float comparePriceHeight;
        // Two-line layout: main line above, compare price below after an 8dp gap, the block
        // centred vertically.
        if ("1".equals(style.comparePriceStyle)) {
            // 画两行
            int swidth = getMeasuredWidth();
            int sheight = getMeasuredHeight();

            // Line height is |ascent| + |descent|, e.g. ascent -30 and descent 8 give 38.
            mainFontHeight = Math.abs(mainFontMetrics.descent) + Math.abs(mainFontMetrics.ascent);
            comparePriceHeight = 0;
            int margin = 0;
            if (!TextUtils.isEmpty(comparePriceText)) {
                comparePriceHeight = Math.abs(comparePriceFontMetrics.descent) + Math.abs(comparePriceFontMetrics.ascent);
                margin = DimenUtils.dip2px(getContext(),8.0f);
            } else {
                margin = DimenUtils.dip2px(getContext(),8.0f);
            }
            // For example main 38, compare 25 and margin 24 give 87; in a 200px view the offset is
            // (200 - 87) / 2 = 56 after truncation.
            float contentHeight = mainFontHeight + comparePriceHeight + margin;

            float offset = (int) ((sheight - contentHeight) / 2f);

            float mainOffset = offset;
            float mainOffset2 = mainOffset + mainFontHeight;

            Rect mainRect = new Rect(0, (int) offset, swidth, (int)mainOffset2);

            // The baseline sits |ascent| below the box top, so the tallest glyphs start at offset.
            int mainBaseY = (int) (mainRect.top + Math.abs(mainFontMetrics.ascent));
            int comparePriceBaseY = 0;
            if (comparePriceFontMetrics != null) {
                 // Placed below the main box, the margin and its own ascent; these metrics may
                 // come from an earlier bind, but the text itself is checked before drawing.
                 comparePriceBaseY = (int) (mainRect.bottom + margin+Math.abs(comparePriceFontMetrics.ascent));
            }
            int priceBaseY = 0;
            if (priceFontMetrics != null) {
                mainOffset = offset;
                mainOffset2 = mainOffset + (priceFontMetrics.descent - priceFontMetrics.ascent);
                Rect priceRect = new Rect(0, (int) offset, swidth, (int)mainOffset2);
                // Centres the secondary text within a box of its own height starting at offset;
                // only the source "2" style 3 branch uses it.
                priceBaseY = (int) ((priceRect.bottom + priceRect.top - priceFontMetrics.descent - priceFontMetrics.ascent) / 2);
            }
            float startX = 0;
            float comparePriceX = 0;
            float iconStartX = 0;
            // Centred: the main line starts at (swidth - contentWidth) / 2, e.g. 300 and 129 give
            // 85.5, and the compare price is centred on its own; left-aligned leaves it at x 0.
            // The icon follows main and secondary text plus 1dp.
            if ("1".equals(style.textAlign)) {
                // 居中
                startX = (swidth - contentWidth) / 2f;
                // 划线价居中
                comparePriceX = (swidth - comparePriceWidth) / 2f;
                iconStartX = startX + mainTextWidth + priceTextWidth + DimenUtils.dip2px(getContext(),1f);
            } else {
                // 靠左
                startX = 0;
                iconStartX = startX  + mainTextWidth + priceTextWidth + DimenUtils.dip2px(getContext(),1f);
            }

            if ("0".equals(style.source)) {
                canvas.drawText(subTexts[0], startX, mainBaseY, pricePaint);
                // The decimal tail goes after the yangjiao string and the main text; startX then
                // moves past the yangjiao string so the main text sits between them.
                canvas.drawText(subTexts[1], startX + pricePaint.measureText(subTexts[0]) + textPaint.measureText(mainText), mainBaseY, pricePaint);
                startX += pricePaint.measureText(subTexts[0]);
            } else if ("2".equals(style.source) && 3 == style.style) {
                // Leading text first, then the main text shifted right by its width.
                canvas.drawText(priceText, startX, priceBaseY, pricePaint);
                startX += priceTextWidth;
            }else if ("5".equals(style.source)||"6".equals(style.source)) {
                // Sources "5" and "6" put the secondary text straight after the main text.
                canvas.drawText(priceText, startX+mainTextWidth, mainBaseY, pricePaint);
            }
            canvas.drawText(mainText, startX, mainBaseY, textPaint);

            if ("1".equals(style.showComparePrice) && !TextUtils.isEmpty(comparePriceText) && null != strikePaint) {
                canvas.drawText(comparePriceText, comparePriceX, comparePriceBaseY, strikePaint);
            }
            if (icon != null) {
                // The icon is centred vertically within the main line box.
                int baseY = (mainRect.height() - icon.getIntrinsicHeight()) / 2;
                baseY = baseY + mainRect.top;
                canvas.drawBitmap(icon.getBitmap(), iconStartX, baseY, textPaint);
            }
        } else {
            // 画一行
            int swidth = getMeasuredWidth();
            int sheight = getMeasuredHeight();
            float startX = 0;
            float comparePriceX = 0;
            float iconStartX = 0;
            // When centred with a compare price, the whole run is centred: swidth 300, content
            // 129, 10dp of 30px and compare 60 give total 219, startX 40.5 and compare x 199.5.
            if ("1".equals(style.textAlign)) {
                // 居中
                if ("1".equals(style.showComparePrice) && !TextUtils.isEmpty(comparePriceText)) {
                    float total = contentWidth + DimenUtils.dip2px(getContext(),10f) + comparePriceWidth;
                    startX = (swidth - total) / 2f;
                    comparePriceX = startX + contentWidth + DimenUtils.dip2px(getContext(),10f);
                    iconStartX = startX  + mainTextWidth + DimenUtils.dip2px(getContext(),1f) + priceTextWidth;
                } else {
                    startX = (swidth - contentWidth) / 2f;
                    iconStartX = startX  + mainTextWidth + DimenUtils.dip2px(getContext(),1f) + priceTextWidth;
                }
            } else {
                // 靠左
                startX = 0;
                // Left-aligned, the compare price still sits 10dp after the content.
                comparePriceX = startX + contentWidth + DimenUtils.dip2px(getContext(),10f);
                iconStartX = startX  + mainTextWidth + DimenUtils.dip2px(getContext(),1f) + priceTextWidth;
            }

            Rect mainRect = new Rect(0, 0, swidth, sheight);
            // Vertical text centring: height 100, ascent -30 and descent 8 give a baseline of (100
            // + 30 - 8) / 2 = 61.
            int baseY = (int) ((mainRect.top + mainRect.bottom - mainFontMetrics.ascent - mainFontMetrics.descent) / 2.0f);

            if ("0".equals(style.source)) {
                canvas.drawText(subTexts[0], startX, baseY, pricePaint);
                canvas.drawText(subTexts[1], startX + pricePaint.measureText(subTexts[0]) + mainTextWidth, baseY, pricePaint);
                startX += pricePaint.measureText(subTexts[0]);
            } else if ("2".equals(style.source) && 3 == style.style) {
                canvas.drawText(priceText, startX, baseY, pricePaint);
                // One-line mode adds a further 2dp between the leading text and the main text.
                startX += priceTextWidth + DimenUtils.dip2px(getContext(),2f);
            }else if ("5".equals(style.source)||"6".equals(style.source)) {
                canvas.drawText(priceText, startX+mainTextWidth, baseY, pricePaint);
            }
            canvas.drawText(mainText, startX, baseY, textPaint);

            if ("1".equals(style.showComparePrice) && !TextUtils.isEmpty(comparePriceText) && null != strikePaint) {
                // The compare price shares the main text's baseline.
                canvas.drawText(comparePriceText, comparePriceX, baseY, strikePaint);
            }

            if (icon != null && icon.getBitmap() != null) {
                // The icon is centred on the full view height.
                baseY = (mainRect.height() - icon.getIntrinsicHeight()) / 2;
                baseY = baseY + mainRect.top;
                canvas.drawBitmap(icon.getBitmap(), iconStartX, baseY, textPaint);
            }
        }
    }
}
