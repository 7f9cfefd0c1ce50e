/*
 * Binds a promotional product entity onto an item layout whose variant is chosen by the style byte
 * given at construction. The constructor does every view lookup, which leaves bindViews empty.
 * bindData sends an exposure, binds the image, name and price, then fills the promotion-level
 * text, tag, struck-through price and buy button according to style and cartStyle.
 * updateCartVisibility chooses between the cart icon and the buy button and, for style 1, resizes
 * the area beside the image. Colors, price binding, cart click handling and image marks are
 * applied last. isSingleStyle exposes style 1 through StyleSource.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.style.StyleSource;
import com.jd.lib.babel.view.view.ProductImageView;
import com.jingdong.jdsdk.utils.FontsUtil;

/**
 * 促销ViewHolder
 *
 */
public final class PromoHolder extends BabelProductHolder implements StyleSource {

    /**
     * Cart icon used when cartStyle is 0; buyButton is the text button used when cartStyle is 1.
     */
    private SimpleDraweeView cartIcon;
    private TextView buyButton;
    private ProductImageView imageView;
    private TextView promoLevel;
    private TextView tagView;
    private TextView pPrice;
    /**
     * pPrice1, pcpPrice1 and promoLevel1 are the price and promotion-level views for the
     * direct-buy row of style 1 with cartStyle 1.
     */
    private TextView pPrice1;
    private TextView pcpPrice;
    private TextView pcpPrice1;
    private RelativeLayout cartIconLayout;
    private RelativeLayout cartTextLayout;
    private RelativeLayout exceptImageLayout;
    private TextView promoLevel1;

    // 单图判断
    private final byte style;

    /**
     * style is stored before the lookups, and all views are found here once per holder.
     */
    public PromoHolder(Context context, View itemView, byte style) {
        super(context, itemView);
        this.style = style;
        imageView = itemView.findViewById(R.id.babel_product_cuxiao_img);
        nameView = itemView.findViewById(R.id.tv_babel_shangpin_cuxiao_name);
        promoLevel = itemView.findViewById(R.id.tv_bottom_promotion_level);
        tagView = itemView.findViewById(R.id.tv_bottom_promotion_tag);
        pPrice = itemView.findViewById(R.id.tv_bottom_pPrice);
        FontsUtil.changeTextFont(pPrice);
        pcpPrice = itemView.findViewById(R.id.tv_bottom_pcpPrice);
        FontsUtil.changeTextFont(pcpPrice, 4098);
        pcpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 加中划线  并抗锯齿
        cartIcon = itemView.findViewById(R.id.tv_bottom_cart);
        buyButton = itemView.findViewById(R.id.tv_bottom_buy);
        exceptImageLayout = itemView.findViewById(R.id.layout_cuxiao_5_except_image);
        cartIconLayout = itemView.findViewById(R.id.layout_cuxiao_5_bottom_cart_icon);
        cartTextLayout = itemView.findViewById(R.id.layout_cuxiao_5_bottom_cart_text);

        pPrice1 = itemView.findViewById(R.id.tv_bottom_1_pPrice);
        // pPrice1 and pcpPrice1 are only styled when the layout contains them.
        if (pPrice1 != null) {
            FontsUtil.changeTextFont(pPrice1);
        }
        pcpPrice1 = itemView.findViewById(R.id.tv_bottom_1_pcpPrice);
        if (pcpPrice1 != null) {
            FontsUtil.changeTextFont(pcpPrice1, 4098);
            pcpPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); // 加中划线  并抗锯齿
        }

        promoLevel1 = itemView.findViewById(R.id.tv_bottom_1_promotion_level);
    }

    @Override
    protected void bindViews(View itemView) {
    }

    /**
     * Style values other than 1 and 2 skip the layout-specific filling, but the colors and
     * bindings after it still run.
     */
    public void bindData(@NonNull ProductEntity entity) {
        // 上报促销曝光
        if(entity.p_serviceManager != null){
            entity.p_serviceManager.sendExpo("Babel_PromoPdExpo", entity.expoSrv);
        }

        // 是否显示标签文案
        boolean isShowTag = entity.p_waresConfigEntity.slogan != null && entity.p_waresConfigEntity.slogan.equals("1");
        // 是否显示pcPrice
        boolean isShowPcPrice = entity.p_waresConfigEntity.jdPrice == 1;

        // The square aspect ratio makes the image height follow the width that the layout
        // provides.
        PriceUtils.bindImage(entity, imageView, true);
        // 商品图为正方形，布局只给了宽
        imageView.setImageAspectRatio(1);
        bindNameAndPrice(entity, nameView, pPrice);
        if (style == 1) {
            if (entity.p_waresConfigEntity.cartStyle == 0) {
                //普通底部商品加车展现样式
                updateCartVisibility(entity.p_waresConfigEntity.cartStyle, entity);
                // 商品阶梯促销文案与标签
                promoLevel.setText(entity.promoLevel);// 促销条目文案
                // The tag appears only when the slogan config is "1"; otherwise the text is
                // cleared so a reused view shows nothing.
                tagView.setText(isShowTag ? entity.tag : "");  // 展示右侧标签提示文案
                // The struck-through price needs jdPrice 1 and a non-empty pcp price. For example,
                // jdPrice 0 with a pcp price of "129" still leaves the text empty.
                pcpPrice.setText(isShowPcPrice && !TextUtils.isEmpty(entity.getPcpPrice()) ? formatPrice(entity.getPcpPrice()) : ""); // pcPrice
            } else if (entity.p_waresConfigEntity.cartStyle == 1) {
                //普通底部商品的直接购买样式
                updateCartVisibility(entity.p_waresConfigEntity.cartStyle, entity);
                promoLevel1.setText(entity.promoLevel);// 促销条目文案
                // In the direct-buy row the price goes to pPrice1, on top of the price
                // bindNameAndPrice already set on pPrice.
                pPrice1.setText(formatPrice(entity.getpPrice())); // 价格文本
                pcpPrice1.setText(isShowPcPrice && !TextUtils.isEmpty(entity.getPcpPrice()) ? formatPrice(entity.getPcpPrice()) : ""); // pcPrice
                // An empty buttonComment falls back to the buy-now string resource.
                if (TextUtils.isEmpty(entity.p_waresConfigEntity.buttonComment)) {  // 底部促销按钮及文案
                    buyButton.setText(context.getString(R.string.buy_now));
                } else {
                    buyButton.setText(entity.p_waresConfigEntity.buttonComment);
                }
            }
        } else if (style == 2) {
            // 特殊底部商品加车展现样式
            // 商品阶梯促销文案与标签
            promoLevel.setText(entity.promoLevel);// 促销条目文案
            tagView.setText(isShowTag ? entity.tag : "");  // 展示右侧标签提示文案
            // Style 2 fills the promotion level, tag and struck-through price for both cart
            // styles. Only the button handling depends on cartStyle.
            pcpPrice.setText((isShowPcPrice && !TextUtils.isEmpty(entity.getPcpPrice())) ? formatPrice(entity.getPcpPrice()) : ""); // Pcprice
            if (entity.p_waresConfigEntity.cartStyle == 0) {
                updateCartVisibility(entity.p_waresConfigEntity.cartStyle, entity);
            } else if (entity.p_waresConfigEntity.cartStyle == 1) {
                updateCartVisibility(entity.p_waresConfigEntity.cartStyle, entity);
                if (TextUtils.isEmpty(entity.p_waresConfigEntity.buttonComment)) {  // 特殊促销按钮及文案  底部促销按钮及文案
                    buyButton.setText(context.getString(R.string.buy_now));
                } else {
                    buyButton.setText(entity.p_waresConfigEntity.buttonComment);
                }
            }
        }

        itemView.setBackgroundColor(ColorUtils.parseColor(entity.p_waresConfigEntity.cardColor, 0xffffffff));

        //商品标题颜色
        int title_color = ColorUtils.parseColor(entity.p_waresConfigEntity.titleColor, 0xff000000);
        nameView.setTextColor(title_color);

        //阶梯促销标识、标签颜色
        int defaultPromoLevelColor = style == 1 ? 0xffb937f3 : 0xffa81ee5;    // 默认颜色
        // The default promotion color depends on style, so style 1 and style 2 fall back to
        // different purples.
        int promoLevel_color = ColorUtils.parseColor(entity.p_waresConfigEntity.tabColor, defaultPromoLevelColor);
        // Visibility follows the text set above: an empty promoLevel is hidden and a non-empty one
        // is tinted.
        if (promoLevel.getText().length() > 0) {  // 展示标签
            promoLevel.setVisibility(View.VISIBLE);
            TextColorUtils.applyColor(promoLevel, promoLevel_color);
        } else {
            promoLevel.setVisibility(View.GONE);
        }
        if (promoLevel1 != null) {
            if (promoLevel1.getText().length() > 0) {
                promoLevel1.setVisibility(View.VISIBLE);
                TextColorUtils.applyColor(promoLevel1, promoLevel_color);
            } else {
                promoLevel1.setVisibility(View.GONE);
            }
        }

        //商品标签文案 颜色
        int tag_color = ColorUtils.parseColor(entity.p_waresConfigEntity.sloganColor, 0xfff02b2b);
        tagView.setTextColor(tag_color);

        // 商品价格文本颜色
        int price_color = ColorUtils.parseColor(entity.p_waresConfigEntity.mainPriceColor, 0xfff0250f);
        pPrice.setTextColor(price_color);

        if (pPrice1 != null) {
            pPrice1.setTextColor(price_color);
        }

        // 中划线价文本颜色
        int assitColor = ColorUtils.parseColor(entity.p_waresConfigEntity.assistPriceColor, 0xff999999);
        pcpPrice.setTextColor(assitColor);

        if (pcpPrice1 != null) {
            pcpPrice1.setTextColor(assitColor);
        }

        // buyButton和cartIcon背景色
        int cartBgColor = ColorUtils.parseColor(entity.p_waresConfigEntity.cartBackgroundColor, 0xfff02b2b);
        // The same parsed color tints the cart icon through TextColorUtils and fills the buy
        // button background.
        TextColorUtils.applyColor(cartIcon, cartBgColor);
        buyButton.setBackgroundColor(cartBgColor);

        // After the colors, the prices are bound and both cart views get their cart handling
        // through bindCartView.
        bindPrices(entity);
        // cartIcon
        bindCartView(cartIcon, entity);
        // buyButton
        bindCartView(buyButton, entity);

        // Image marks are applied last, after the image was loaded by bindImage.
        PriceUtils.bindImageMarks(imageView, entity);
    }

    @Override
    protected String getExposurePageName(String pagePath) {
        return "Babel_PromoPdDetails";
    }

    @Override
    protected String getClickPageName(String pagePath) {
        return "Babel_PromoPdCart";
    }

    /**
     * 更新底部商品底部各个按钮的显示状态
     */
    private void updateCartVisibility(int cartStyle, ProductEntity entity) {
        // Style 1 swaps the icon and text bottom layouts, and style 2 only toggles the two
        // controls. In both cases a control is shown only when PriceUtils.canAddToCart allows it.
        boolean isCartStyle0 = cartStyle == 0;
        if (style == 1) {
            // 具有购物车图标和点击文本展示
            cartIconLayout.setVisibility(isCartStyle0 ? View.VISIBLE : View.GONE);
            cartTextLayout.setVisibility(isCartStyle0 ? View.GONE : View.VISIBLE);
            // 调整相应的布局
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) exceptImageLayout.getLayoutParams();
            // The area beside the image is 82.5dp tall with the cart icon and 107.5dp with the
            // buy-button row.
            imgParams.height = DimenUtils.dip2px(isCartStyle0 ? 82.5F : 107.5F);
            exceptImageLayout.setLayoutParams(imgParams);
            // The visibilities were set just above, so exactly one branch runs. A button that
            // cannot add to the cart becomes INVISIBLE and keeps its space, while the icon becomes
            // GONE.
            if (cartIconLayout.getVisibility() == View.VISIBLE) {
                cartIcon.setVisibility(PriceUtils.canAddToCart(entity) ? View.VISIBLE : View.GONE);
            } else if (cartTextLayout.getVisibility() == View.VISIBLE) {
                buyButton.setVisibility(PriceUtils.canAddToCart(entity) ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (style == 2) {
            // For style 2, cartStyle 1 with canAddToCart false hides both the icon and the button.
            // cartStyle 0 never shows the button.
            cartIcon.setVisibility(isCartStyle0 && PriceUtils.canAddToCart(entity) ? View.VISIBLE : View.GONE);
            buyButton.setVisibility(isCartStyle0 || !PriceUtils.canAddToCart(entity) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isSingleStyle() {
        // Only style 1 counts as the single style; style 2 and any other value return false.
        return style == 1;
    }
}
