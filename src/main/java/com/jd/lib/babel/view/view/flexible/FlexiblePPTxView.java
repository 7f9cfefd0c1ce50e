/*
 * Shows a small bordered tag for free-shipping and tax-included flags that are read from a JSON
 * string in the product's flexibleData. initView builds a rounded rectangle with a one-pixel
 * stroke, colors the stroke and the text, and stores the lookup key. updateBelt parses the JSON
 * and maps the two "1"/other flags to one of three fixed captions, or hides the view. Calling
 * updateBelt before initView leaves dataKey null.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;

import org.json.JSONException;
import org.json.JSONObject;

public class FlexiblePPTxView extends TextView implements FlexibleView {
    /**
     * key
     */
    private String dataKey;
    /**
     * 默认
     */
    private String defaultColor = "#999999";
    private GradientDrawable background;

    public FlexiblePPTxView(Context context) {
        this(context, null);
    }

    public FlexiblePPTxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexiblePPTxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The padding is given in dp and converted to pixels: 2.5dp on the sides and 1dp at the
        // top and bottom.
        int horizontalPadding = DimenUtils.dip2pxWithContext(getContext(), 2.5f);
        int verticalPadding = DimenUtils.dip2pxWithContext(getContext(), 1f);

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        setGravity(Gravity.CENTER);
    }


    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        background = new GradientDrawable();
        background.setCornerRadius(DimenUtils.dip2pxWithContext(getContext(), 1f));
        background.setShape(GradientDrawable.RECTANGLE);
        // A null or malformed promotion color falls back to the default color. The stroke and the text
        // share that color.
        int color = ColorUtils.parseColor(flexibleStyleEntity.promotionColor, Color.parseColor(defaultColor));
        // The stroke width is one raw pixel, not one dp.
        background.setStroke(1, color);

        setTextColor(color);
        setBackgroundDrawable(background);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, flexibleStyleEntity.getTextSize());

        // Only updateBelt reads this key, so initView must come first.
        dataKey = flexibleStyleEntity.key;
    }


    @Override
    public final void setData(String str) {
        // no op
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity babelExtendEntity) {
        ProductEntity product = (ProductEntity) babelExtendEntity;
        // When the entry is missing, the view keeps the text and visibility from its previous
        // bind.
        if (product.flexibleData != null && product.flexibleData.get(dataKey) != null) {
            try {
                final JSONObject json = new JSONObject(product.flexibleData.get(dataKey));
                // optString returns "" for an absent key, so a missing flag counts as not "1".
                String isSeptax = json.optString("isSeptax");//零税
                String freeMark = json.optString("freeMark");//包邮标记

                // Both flags "1" gives 包邮包税, only isSeptax "1" gives 包税, only freeMark "1" gives
                // 包邮, and neither hides the view with GONE.
                if ("1".equals(isSeptax)) {
                    if ("1".equals(freeMark)) {
                        setText("包邮包税");
                        setVisibility(View.VISIBLE);
                    } else {
                        setVisibility(View.VISIBLE);
                        setText("包税");
                    }
                } else {
                    if ("1".equals(freeMark)) {
                        setVisibility(View.VISIBLE);
                        setText("包邮");
                    } else {
                        setVisibility(View.GONE);
                    }
                }


            } catch (JSONException e) {
                // Malformed JSON is only logged, and the view keeps its previous state.
                e.printStackTrace();
            }


        }

    }
}
