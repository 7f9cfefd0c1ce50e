/*
 * Fills one horizontal flash-sale product card, whose child views are inflated and looked up once
 * in the constructor. Each bind method fills one part of the card from a ProductEntity: image,
 * title and price, status badge, original price, cart button, click handling or colours.
 * bindStatus and bindCartState take a status code, where 1 and 0/-1 lead to different displays.
 * bindCartAction only wires a cart button that bindCartState left clickable, so the order of those
 * two calls matters. The badge, cart and colour methods read bean.p_waresConfigEntity without
 * checking it, so it must be non-null there.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.AccessibilityUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.view.holder.CartClickListener;
import com.jingdong.jdsdk.utils.FontsUtil;
import com.jingdong.wireless.iconfont.IconDrawable;
import com.jingdong.wireless.iconfont.JDIconFontUtil;
import com.jingdong.wireless.iconfont.widget.IconImpl;

public class BabelHorMiaoShaViewItem extends RelativeLayout {

    public BabelHorMiaoShaViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelHorMiaoShaViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot set to true makes the layout's views children of this
        // RelativeLayout, so the findViewById calls below search this card.
        LayoutInflater.from(getContext()).inflate(R.layout.babel_hor_miaosha_view_item, this, true);
        productImage = findViewById(R.id.babel_product_miaosha_img);
        titleText = findViewById(R.id.babel_horizontal_product_item_txt);
        priceText = findViewById(R.id.babel_horizontal_product_item_price);
        if (priceText != null) {
            FontsUtil.changeTextFont(priceText);
        }
        originalPriceText = findViewById(R.id.babel_horizontal_product_item_price_before);
        if (originalPriceText != null) {
            FontsUtil.changeTextFont(originalPriceText, 4098);
        }
        // setFlags replaces every paint flag, leaving only anti-aliasing and strike-through on the
        // original price.
        originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        cartButton = findViewById(R.id.babel_horizontal_product_item_btn);
        statusText = findViewById(R.id.babel_horizontal_product_sale_status);
        if (statusText != null) {
            IconDrawable drawable = new IconDrawable(context, new IconImpl("",
                    context.getString(R.string.babel_iconfont_miaosha_fire)),
                    context.getString(R.string.babel_iconfont_path_1));
            drawable.color(Color.WHITE);
            int size = DimenUtils.dipToPx(10.0F);
            // setCompoundDrawables uses the drawable's own bounds, so they are set first to show a
            // 10dp square icon.
            drawable.setBounds(0, 0, size, size);
            statusText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private ProductImageView productImage;

    public final void bindImage(ProductEntity bean) {
        PriceUtils.loadProductImage(bean, productImage, false);
    }

    private TextView titleText;
    private TextView priceText;

    public final void bindTitleAndPrice(ProductEntity bean) {
        if (bean == null || titleText == null) {
            return;
        }
        // A null bean or a missing title view leaves the title and the price untouched.
        titleText.setText(bean.getName());
        PriceUtils.setPriceText(priceText, bean.getpPrice(), 0.8f);
        // The accessibility text is built from the same price, with the current-price and yuan
        // strings around it.
        AccessibilityUtils.setPriceDescription(priceText,
                bean.getpPrice(),
                context.getResources().getString(R.string.babel_current_price),
                context.getResources().getString(R.string.babel_price_yuan));
    }

    private TextView statusText;

    public final void bindStatus(ProductEntity bean, int status) {
        if (bean == null || statusText == null) {
            return;
        }
        // Status 1 is the case that bindCartState shows with the going-start icon, and the badge
        // is hidden for it.
        if (1 == status) {
            statusText.setVisibility(View.INVISIBLE);
            return;
        }
        statusText.setVisibility(View.VISIBLE);
        int color = ColorUtils.parseColor(bean.p_waresConfigEntity.stockColor, 0xfff02b2b);
        // The stock switch chooses the badge content: 1 shows the sold percentage, 2 the sold
        // count and 3 the good rate; any other value, or a zero figure, hides the badge.
        int switchType = bean.getMiaoshaStock();
        // Integer.valueOf throws NumberFormatException on text that is not an integer. The
        // percentage branch also runs at zero percent when canSell is "N".
        if (switchType == 1 &&
                (Integer.valueOf(bean.getSaledPercent()) != 0 || "N".equals(bean.canSell))) {
            // 已售百分比
            statusText.setText(context.getString(R.string.babel_miaosha_sale)
                    + (("N".equals(bean.canSell)) ? "100%" : bean.saledPercent + "%"));
            // For example, a saledPercent of "35" fills 0.35 of the bar, and canSell "N" shows
            // 100% with a full bar.
            float percent = ("N".equals(bean.canSell))
                    ? 1
                    : Float.valueOf(bean.getSaledPercent()) / 100;
            int width = DimenUtils.dipToPx(1.0F);
            // A recycled card keeps its SaleProgressDrawable, which is reset and updated in place;
            // otherwise a new one is created.
            if (statusText.getBackground() != null && statusText.getBackground() instanceof SaleProgressDrawable) {
                SaleProgressDrawable drawable = (SaleProgressDrawable) statusText.getBackground();
                drawable.reset();
                drawable.update(width, color, 0x80ffffff, percent);
            } else {
                SaleProgressDrawable drawable = new SaleProgressDrawable(width, color, percent);
                statusText.setBackgroundDrawable(drawable);
            }
        } else if (switchType == 2 &&
                Integer.valueOf(bean.getSaledNum()) != 0) {
            // 已售件数
            String num;
            int count = Integer.valueOf(bean.saledNum);
            if (count >= 10000) {
                // The count is cut down to whole thousands and then divided by 10000. For example,
                // 12345 becomes 12000 / 10000 = 1.2, shown as "1.2", and 20000 gives 2.0, which
                // becomes "2" once ".0" is removed.
                float thousands = (float) (count - (count % 1000)) / 10000;
                num = String.valueOf(thousands).replace(".0", "") + context.getString(R.string.babel_thousand);
            } else {
                num = String.valueOf(count);
            }
            statusText.setText(context.getString(R.string.babel_miaosha_sale_num, num));
            // The stock colour keeps its RGB and gets alpha 0xcc, so the default 0xfff02b2b
            // becomes 0xccf02b2b.
            statusText.setBackgroundDrawable(new SolidColorDrawable((color & 0xffffff) | 0xcc000000));
        } else if (switchType == 3 &&
                Float.valueOf(bean.getGoodRate()) != 0) {
            // 好评率
            statusText.setText(context.getString(R.string.comment_goodtip_percent) + bean.goodRate);
            statusText.setBackgroundDrawable(new SolidColorDrawable((color & 0xffffff) | 0xcc000000));
        } else {
            statusText.setVisibility(View.INVISIBLE);
        }
        // This check runs after the switch and can hide a badge that was just set: with status 0
        // or -1, a product that can be sold but has areaStk "N" shows no badge.
        boolean allOff = (0 == status || -1 == status)
                && !"N".equals(bean.canSell)
                && "N".equals(bean.areaStk);
        if (allOff) {
            // 区域无货
            statusText.setVisibility(View.INVISIBLE);
        }
    }

    private TextView originalPriceText;

    public final void bindOriginalPrice(ProductEntity bean, int state) {
        if (bean == null || originalPriceText == null) {
            return;
        }
        // The original price appears only when canUseContrast is "Y". State 0 uses pcpPrice and
        // any other state uses beiTaiPrice, each only if it is non-empty. INVISIBLE still keeps
        // the text's space in the layout.
        if ("Y".equals(bean.canUseContrast)) {
            if (state == 0
                    && !TextUtils.isEmpty(bean.getPcpPrice())) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText(context.getString(com.jingdong.common.R.string.yangjiao) + bean.getPcpPrice());
                AccessibilityUtils.setPriceDescription(originalPriceText, bean.getPcpPrice(),
                        context.getResources().getString(R.string.babel_original_price),
                        context.getResources().getString(R.string.babel_price_yuan));
            } else if (state != 0
                    && !TextUtils.isEmpty(bean.getBeiTaiPrice())) {
                originalPriceText.setVisibility(View.VISIBLE);
                originalPriceText.setText(context.getString(com.jingdong.common.R.string.yangjiao) + bean.getBeiTaiPrice());
                AccessibilityUtils.setPriceDescription(originalPriceText, bean.getBeiTaiPrice(),
                        context.getResources().getString(R.string.babel_original_price),
                        context.getResources().getString(R.string.babel_price_yuan));
            } else {
                originalPriceText.setVisibility(View.INVISIBLE);
            }
        } else {
            originalPriceText.setVisibility(View.INVISIBLE);
        }
    }

    Context context;

    private ImageView cartButton;

    public final void bindCartState(ProductEntity productEntity, int status) {
        if (productEntity == null || cartButton == null) {
            return;
        }
        // Statuses other than 1, 0 and -1 leave the button exactly as it was from any earlier
        // binding.
        switch (status) {
            case 1:
                cartButton.setVisibility(View.VISIBLE);
                // For the not-started state the image shows no sold-out or area marks, the icon is
                // tinted #a13131 and the button cannot be clicked.
                productImage.setSoldOutState(false, false, false);
                JDIconFontUtil.setImageIcon1(cartButton,
                        context.getString(R.string.babel_iconfont_path_1),
                        context.getString(R.string.babel_iconfont_miaosha_cart_pre))
                        .color(ColorUtils.parseColor("#a13131",
                                0xffff0000));
                AccessibilityUtils.setDescription(cartButton, context.getResources().getString(R.string.babel_product_going_start));
                cartButton.setClickable(false);
                break;
            case -1:
            case 0:
                PriceUtils.prepareCartButton(cartButton, productEntity);
                // 区域比较
                boolean isAreaLimited = "N".equals(productEntity.areaStk);
                // The image marks the product as area-limited when areaStk is "N" and as sold out
                // when canSell is "N".
                productImage.setSoldOutState(false, isAreaLimited, "N".equals(productEntity.canSell));

                // Either "N" flag shows the grey sold-out icon and makes the button unclickable.
                if ("N".equals(productEntity.canSell) || "N".equals(productEntity.areaStk)) {
                    // 售完
                    JDIconFontUtil.setImageIcon1(cartButton,
                            context.getString(R.string.babel_iconfont_path_1),
                            context.getString(R.string.babel_iconfont_miaosha_cart_on_end))
                            .color(ColorUtils.parseColor("#7d7d7d", Color.GRAY));
                    cartButton.setClickable(false);
                    AccessibilityUtils.setDescription(cartButton, context.getResources().getString(R.string.babel_product_sold_out));
                } else {
                    // 立抢
                    cartButton.setClickable(true);
                    int backgroundColor = ColorUtils.parseColor(productEntity.p_waresConfigEntity.buttonBackgroundColor, Color.TRANSPARENT);
                    // The buy icon is set through CartIconCallback, using the configured button
                    // background colour, which defaults to transparent.
                    JDIconFontUtil.setImageIcon(cartButton,
                            context.getString(R.string.babel_iconfont_path_1),
                            context.getString(R.string.babel_iconfont_miaosha_cart_on_end),
                            new CartIconCallback(this, backgroundColor));
                    AccessibilityUtils.setDescription(cartButton, context.getResources().getString(R.string.babel_add_to_cart));
                }
                break;
        }
    }

    public final void bindClick(final ProductEntity bean) {
        // Replaces any earlier click listener on the card with one that holds this view and the
        // bean.
        setOnClickListener(new ProductClickListener(this, bean));
    }

    public final void bindCartAction(ProductEntity bean, String expoId) {
        // Only a button that bindCartState made clickable gets a listener, and the tracking
        // parameters come from expoId, bean.srv and the activity and page ids.
        if (cartButton != null && cartButton.isClickable()) {
            cartButton.setOnClickListener(new CartClickListener(context, bean.skuId, TrackParams.ExpoRequestBuilder.create(expoId, bean.srv).setPageInfo(bean.p_activityId, bean.p_pageId).build()));
        }
    }

    public final void applyColors(ProductEntity bean) {
        // Each colour falls back to the hex default given when the configured value cannot be
        // used.
        setBackgroundColor(ColorUtils.parseColor(
                bean.p_waresConfigEntity.cardColor, 0xffffffff));
        titleText.setTextColor(ColorUtils.parseColor(
                bean.p_waresConfigEntity.titleColor, 0xff000000));
        priceText.setTextColor(ColorUtils.parseColor(
                bean.p_waresConfigEntity.mainPriceColor, 0xfff0250f));
        originalPriceText.setTextColor(ColorUtils.parseColor(
                bean.p_waresConfigEntity.assistPriceColor, 0xff999999));
    }
}
