/*
 * Draws a flash-sale sold-progress bar as a TextView: white text after a white fire icon, over a
 * SoldProgressDrawable background. initView sets up the icon, text style and drawable, and
 * updateBelt reads a percentage string such as "45%" from flexibleData to set both the caption and
 * the drawable's fill. updateBelt throws if initView has not run, and it needs the drawable that
 * initView creates.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jd.lib.babel.view.view.SoldProgressDrawable;
import com.jingdong.wireless.iconfont.IconDrawable;
import com.jingdong.wireless.iconfont.widget.IconImpl;

/**
 * 秒杀-进度条
 */
public class FlexibleProgressBar extends TextView implements FlexibleView {

    private FlexibleStyleEntity styleEntity;

    public FlexibleProgressBar(Context context) {
        this(context, null);
    }

    public FlexibleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created in initView and updated in place by each updateBelt.
     */
    private SoldProgressDrawable progressDrawable;

    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        styleEntity = flexibleStyleEntity;

        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(DimenUtils.dip2px(4f));
        setPadding(DimenUtils.dip2px(6f), 0, 0, 0);
        setTextColor(Color.WHITE);

        setIncludeFontPadding(false);
        // The glyph and font path come from two string resources, and the icon is tinted white.
        IconDrawable iconDrawable = new IconDrawable(getContext(),
                new IconImpl("", getContext().getString(R.string.babel_iconfont_miaosha_fire)), getContext().getString(R.string.babel_iconfont_path_1)).color(Color.WHITE);


        int h = DimenUtils.dip2px(10f);
        // setCompoundDrawables uses the bounds already on the drawable, so they must be set first:
        // 8dp wide and 10dp tall.
        iconDrawable.setBounds(0, 0, DimenUtils.dip2px(8f), h);
        setCompoundDrawables(iconDrawable, null, null, null);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, flexibleStyleEntity.getSoldTextSize());

        // Starts at half filled until the first bind sets the real ratio.
        progressDrawable = new SoldProgressDrawable(DimenUtils.dip2px(1f), ColorUtils.parseColor(flexibleStyleEntity.soldColor, 0xFFF02B2B), 0.5f);
        setBackgroundDrawable(progressDrawable);
    }


    @Override
    public final void setData(String str) {
        // no op
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity babelExtendEntity) {
        ProductEntity product = (ProductEntity) babelExtendEntity;
        if (styleEntity == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        if (product.flexibleData != null) {

            String r = product.flexibleData.get(styleEntity.key);
            if (!TextUtils.isEmpty(r)) {
                // The percent sign is stripped and the number divided by 100, so "45%" and "45"
                // both give 0.45; a non-numeric value throws from Float.valueOf and is not caught
                // here.
                float d = Float.valueOf(r.replace("%", "")) / 100f;
                // Exactly 0% or 100% hides the bar, so "100%" gives 1.0 and the view becomes GONE.
                if (d == 0f || d == 1.0f) {
                    setVisibility(View.GONE);
                } else {
                    setVisibility(View.VISIBLE);
                    // The caption is the sale resource string followed by the raw value, including
                    // any percent sign.
                    setText(getResources().getString(R.string.babel_miaosha_sale) + r);
                    // The unfilled part uses semi-transparent white, 0x99FFFFFF.
                    progressDrawable.setProgress(DimenUtils.dip2px(1f), ColorUtils.parseColor(styleEntity.soldColor, 0xFFF02B2B), 0x99FFFFFF, d);
                }
            } else {
                // An empty value hides the bar; a null flexibleData leaves it as it was.
                setVisibility(View.GONE);
            }
        }
    }

}
