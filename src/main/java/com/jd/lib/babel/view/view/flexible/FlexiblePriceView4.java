/*
 * Shows one price decoration for a product: a bordered text tag, an icon image, or a text with a
 * logo image, each chosen by a ShopFieldConfig. The config comes from one of two modes. After
 * initView the view is styled and parses the config from flexibleData under the style's key.
 * Without it, priceType (set through setLabelType) selects a product field, and that field's
 * string value is the key into shopFieldConfigs. bindData hides all four children, looks up the
 * config, records in invalid whether it is usable, and shows only the children for its fieldType.
 * Image listeners get this view and the product, and the protected layout methods and
 * calculateImageSize let them size the images.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.ShopFieldConfig;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jd.lib.babel.view.view.RoundBorderTextView;
import com.jingdong.common.utils.JDImageUtils;

public class FlexiblePriceView4 extends LinearLayout implements FlexibleView {

    /**
     * 样式实体
     */
    FlexibleStyleEntity styleEntity;
    /**
     * 图标显示
     */
    private SimpleDraweeView iconView;
    /**
     * 文本显示
     */
    private TextView textView;
    /**
     * logo显示
     */
    private SimpleDraweeView logoView;
    /**
     * 标签显示
     */
    private RoundBorderTextView tagView;

    /**
     * Set to true by initView and never reset, so a view stays in styled mode once a style is
     * given.
     */
    private boolean styled = false;

    /**
     * Screen pixels per design pixel on a 1125-wide design; a 1080 px screen gives 0.96.
     */
    private float screenScale;
    float ratio = 0.5f;

    /**
     * 未设置样式时查找配置所用的键：1=价格 2=促销标签 3=角标
     */
    int priceType = 1;

    public FlexiblePriceView4(Context context) {
        super(context);
        initViews(context);
    }

    public FlexiblePriceView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FlexiblePriceView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout.LayoutParams rparams = null;
        setOrientation(HORIZONTAL);
        // Computed once at construction and later used for the styled tag text size.
        screenScale = DimenUtils.getScreenWidth(context) / 1125f;

        iconView = new SimpleDraweeView(context);
        // The icon starts as MATCH_PARENT until layoutIcon replaces its layout params.
        rparams = createLayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
        addView(iconView, rparams);

        textView = new TextView(context);
        rparams = createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rparams.gravity=Gravity.CENTER_VERTICAL;
        addView(textView, rparams);

        logoView = new SimpleDraweeView(context);
        // The logo starts 100 px wide and stretches its image with FIT_XY until layoutLogo resizes
        // it.
        rparams = createLayoutParams(100, LayoutParams.MATCH_PARENT);
        addView(logoView, rparams);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);

        tagView = new RoundBorderTextView(context);
        rparams = createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rparams.gravity= Gravity.CENTER_VERTICAL;
        addView(tagView, rparams);
        tagView.setBorderWidth(DimenUtils.dip2px(1f));
        // Green is only the initial border; bindData sets the real border color for type 201.
        tagView.setBorderColor(Color.GREEN);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        // The tag holds at most 10 ems on one line and is cut with an ellipsis at the end.
        tagView.setMaxEms(10);
        tagView.setSingleLine();

        int padding = DimenUtils.dip2px(1f);
        tagView.setPadding(padding , 0, padding ,0);
    }

    @Override
    public final void initView(FlexibleStyleEntity flexibleStyleEntity) {
        styleEntity = flexibleStyleEntity;
        styled = true;
    }

    @Override
    public final void setData(String str) {
        // no op
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity babelExtendEntity) {
        bindData((ProductEntity) babelExtendEntity);
    }

    public final ShopFieldConfig getShopFieldConfig(ProductEntity product){
        if (product == null){
            return null;
        }
        // In styled mode any exception, including a null flexibleData map inside the try, results
        // in a null config.
        if (styled) {
            ShopFieldConfig fieldConfig = null;
            try{
                fieldConfig = JDJSONObject.parseObject(product.flexibleData.get(styleEntity.key), ShopFieldConfig.class);
            }catch (Exception e){
            }
            return fieldConfig;

        } else {
            // In unstyled mode the key is the string form of the chosen field: priceType 1 uses
            // jdPrice when it is non-zero, 2 uses promoTag with no zero check, and 3 uses the
            // subscript when it is non-zero.
            String productType = "";
            if (priceType == 1) {
                if (product.getJdPrice() != 0) {
                    productType = String.valueOf(product.getJdPrice());
                }
            }else if(priceType == 2){
                if(product.p_waresConfigEntity != null) {
                    productType = String.valueOf(product.p_waresConfigEntity.promoTag);
                }
            }else if(priceType == 3){
                if (product.getSubscript() != 0){
                    productType = String.valueOf(product.getSubscript());
                }
            }
            if (product.shopFieldConfigs == null){
                return null;
            }
            // An empty key makes the lookup stop here, for example with a zero price, no wares
            // config, or a priceType outside 1 to 3.
            if(TextUtils.isEmpty(productType)){
                return null;
            }
            String filterFieldStylesJson = product.shopFieldConfigs.get(productType);
            if(TextUtils.isEmpty(filterFieldStylesJson)){
                return null;
            }
            ShopFieldConfig fieldConfig = null;
            try{
                fieldConfig = JDJSONObject.parseObject(filterFieldStylesJson, ShopFieldConfig.class);
            }catch (Exception e){
            }
            return fieldConfig;
        }
    }

    /**
     * 是否为无效数据
     */
    private boolean invalid = false;

    public final boolean isInvalid(){
        return this.invalid ;
    }

    /** 没有灵活样式时用默认尺寸 */
    public final boolean isDefaultSize() {
        // True until initView has been called.
        return !styled;
    }

    public final void bindData(@NonNull ProductEntity product) {
        ShopFieldConfig fieldConfig = getShopFieldConfig(product);

        // Hiding everything first means a reused view shows only the children for the current
        // fieldType, or none at all.
        iconView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);

        if (fieldConfig == null){
            invalid = true;
            return;
        }
        final String filedType = fieldConfig.fieldType;
        final String fieldValue = fieldConfig.fieldValue;

        // A non-empty type that matches none of the branches below counts as valid but shows
        // nothing.
        invalid = (TextUtils.isEmpty(fieldValue) || TextUtils.isEmpty(filedType));

        //icon
        if ("201".equals(filedType)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(fieldValue);

            int color = -1;
            if (styled) {
                color = ColorUtils.parseColor(styleEntity.textColor, 0xFF000000);
            }else{
                color = ColorUtils.parseColor(product.p_waresConfigEntity != null ? product.p_waresConfigEntity.tabColor : "", 0xFF000000);
            }

            // textStyle "0" makes the border transparent, so only colored text shows.
            if ("0".equals(fieldConfig.textStyle)) {
                tagView.setBorderColor(Color.TRANSPARENT);
            }else {
                tagView.setBorderColor(color);
            }
            tagView.setTextColor(color);

            float txtSize = 12f;

            if (styled) {
                // The styled size is textSize times screenScale in pixels; 36 on a 1080 px screen
                // gives 34.56 px.
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleEntity.textSize * screenScale);
            } else {
                // The unstyled size is 12dp, or 8dp for priceType 2 in the
                // staggered_waterfall_flow_0 template.
                if(priceType == 2){
                    if("staggered_waterfall_flow_0".equals(product.p_templateAndStyleId)){
                        txtSize = 8f;
                    }
                }
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, txtSize);
            }
        } else if ("202".equals(filedType)) {
            iconView.setVisibility(View.VISIBLE);
            // Type 202 shows only the icon image, loaded through PriceIconLoadListener.
            JDImageUtils.displayImage(fieldValue, iconView, null, new PriceIconLoadListener(this, product));
        }

        else if ("203".equals(filedType)) {
            // Type 203 shows the text followed by the logo from fieldIcon.
            textView.setVisibility(View.VISIBLE);
            textView.setText(fieldValue);

            String xmlColor = "";
            if (styled) {
                xmlColor = styleEntity.textColor;
            }else{
                xmlColor = product.p_waresConfigEntity != null ? product.p_waresConfigEntity.tabColor : "";
            }
            int color = ColorUtils.parseColor(xmlColor, 0xFF000000);
            textView.setTextColor(color);

            if (styled) {
                // The one-argument setTextSize uses sp, so a styled textSize of 36 becomes 12sp.
                textView.setTextSize(styleEntity.textSize / 3);
            } else {
                if(priceType == 2){
                    "staggered_waterfall_flow_0".equals(product.p_templateAndStyleId);
                }
                // The unstyled text size is always 11dp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            }

            logoView.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(fieldConfig.fieldIcon, logoView, null, new PriceLogoLoadListener(this, product));
        }
    }

    /**
     * Matters in unstyled mode for choosing the config key, and in calculateImageSize in either
     * mode.
     */
    public final void setLabelType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * Sizes are in pixels; the logo is centered vertically with a 5dp gap on its left.
     */
    protected final void layoutLogo(int w, int h){
        LinearLayout.LayoutParams params = createLayoutParams(w, h);

        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DimenUtils.dip2px(5f);

        logoView.setLayoutParams(params);
    }

    protected final void layoutIcon(int w, int h){
        LinearLayout.LayoutParams params = createLayoutParams(w, h);
        params.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(params);
    }

    private static LinearLayout.LayoutParams createLayoutParams(int w, int h){
        return new LinearLayout.LayoutParams(w, h);
    }

    /**
     * 按价格类型或样式计算图片显示尺寸
     */
    static int calculateImageSize(FlexiblePriceView4 view, ProductEntity product, int size) {
        // priceType 3 wins even when a style is set: a size of 20 gives 12dp converted to pixels.
        if (view.priceType == 3) {
            return DimenUtils.dip2px(size * 0.6f);
        }
        FlexibleStyleEntity style = view.styleEntity;
        if (style != null) {
            // The style height is converted from the 1125 design width to pixels and divided by
            // 0.6, so 30 px becomes 50.
            return (int) (DimenUtils.designSizeToPx(style.h, 1125) / 0.6f);
        }
        "staggered_waterfall_flow_0".equals(product.p_templateAndStyleId);
        // With no style and a price type other than 3, the size is a fixed 20dp.
        return DimenUtils.dip2px(20f);
    }
}
