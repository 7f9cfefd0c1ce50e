/*
 * A single-line price label for a product card. initView stores the style entity and applies its
 * color, size and, for style 1, strike-through. update reads the price from the product's
 * flexibleData map under the style's key and prefixes the yangjiao string resource. onDraw paints
 * a plus icon just after the text when the style's source is "3" and plusTab is 1. initView must
 * run before update, which throws otherwise; onDraw simply skips the icon until a style is set.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.base.contract.FlexibleComponent;
import com.jd.lib.babel.common.helper.ColorHelper;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.jdsdk.utils.DPIUtil;

/**
 * 灵活模块产品页价格组件
 */
public class FlexiblePriceView extends TextView implements FlexibleComponent {
    /**
     * Null until initView runs; update and onDraw both test it before using the style.
     */
    private FlexibleStyleEntity styleEntity;
    /**
     * Decoded once per instance in the constructor and only drawn by onDraw.
     */
    private BitmapDrawable plusIconDrawable;

    @Override
    public final void update(@NonNull BabelExtendEntity src) {
        ProductEntity entity = (ProductEntity) src;
        if (styleEntity == null) {
            throw new IllegalStateException("Can't call update before initView");
        }

        // With no flexibleData map the text is left as it was, not cleared.
        if(null != entity.flexibleData) {
            String price = entity.flexibleData.get(styleEntity.key);
            // A missing or empty price gives "", so no lone currency sign is shown; a price "99"
            // becomes the yangjiao string followed by "99".
            price = TextUtils.isEmpty(price) ? "" : getContext().getString(com.jingdong.common.R.string.yangjiao) + price;
            setText(price);
        }
    }

    public FlexiblePriceView(Context context) {
        this(context, null);
    }

    public FlexiblePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexiblePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Bitmap plusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.babel_flexible_plus_icon);
        plusIconDrawable = new BitmapDrawable(getResources(), plusIcon);
    }

    @Override
    public final void setTitle(String title) {
        // Do nothing
    }

    @Override
    public final void initView(FlexibleStyleEntity entity) {
        styleEntity = entity;
        setIncludeFontPadding(false);
        setGravity(Gravity.LEFT | Gravity.BOTTOM);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        // 图标和文字间距
        setCompoundDrawablePadding(DPIUtil.dip2px(1));
        // setFlags replaces every paint flag with just strike-through and anti-alias.
        if (entity.style == 1) {
            getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // The second argument is the fallback handed to ColorHelper.parseColor: grey 0xff999999
        // for struck-through style 1, red 0xfff02b2b otherwise.
        setTextColor(ColorHelper.parseColor(entity.textColor, entity.style == 1 ? 0xff999999 : 0xfff02b2b));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, entity.getTextSize());
    }

    /**
     * 重写onDraw，在文案后绘制plus图标
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint textPaint = getPaint();
        if(null != textPaint) {
            if (styleEntity != null
                    && "3".equals(styleEntity.source)
                    && plusIconDrawable != null
                    && !TextUtils.isEmpty(getText()) && styleEntity.plusTab == 1) {
                // The icon starts after the measured text plus 1dp, matching the compound padding;
                // with 40px of text and 1dp = 3px it is drawn at x = 43.
                float textWidth = textPaint.measureText(getText().toString()) + DPIUtil.dip2px(1);
                // Both sizes are ints, so this centers the icon vertically with integer division:
                // a 50px view and a 17px icon give top = 16.
                float top = (getMeasuredHeight() - plusIconDrawable.getIntrinsicHeight()) / 2;
                canvas.drawBitmap(plusIconDrawable.getBitmap(), textWidth, top, textPaint);
            }
        }
    }

}
