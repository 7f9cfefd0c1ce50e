/*
 * Shows a carousel product card with a square image, a name, an optional slogan, a PriceView, an
 * optional price label and a cart button. initViews must run before bindProduct, because it
 * inflates the layout and finds every child view. bindProduct sends exposure calls and applies
 * colours from p_waresConfigEntity, with defaults when it is missing. It then picks the price
 * level and orientation and sets the cart and card click actions. sourceType, set beforehand,
 * decides the belt, the exposure type and the tracking source. The image and card sizes follow a
 * third of the screen width and are recomputed on configuration changes.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.common.utils.style.PriceStyleUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.view.CartContainerView;
import com.jd.lib.babel.model.track.TrackParams.ExpoRequestBuilder;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;
import com.jd.lib.babel.view.view.price.PriceLevel;
import com.jd.lib.babel.view.view.price.PriceView;

import java.util.HashMap;

public class BabelCarouselProduct1Col extends RelativeLayout {
    private String sourceType;
    private ProductImageView imageView;
    private TextView nameView, sloganView;
    private PriceView priceView;
    private CartContainerView cartView;
    private FlexiblePriceView4 priceLabelView;

    public BabelCarouselProduct1Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselProduct1Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set here so that initViews and onConfigurationChanged find params whose height they can
        // change.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_carousel_column_low, this, true);
        imageView = findViewById(R.id.babel_product_carousel_col_image);
        nameView = findViewById(R.id.babel_product_carousel_col_name);
        sloganView = findViewById(R.id.tv_babel_product_normal_slogan);
        priceView = findViewById(R.id.bp_price);
        cartView = findViewById(R.id.cart_img_container);
        // Matches the advert rows' column width, a third of the screen width minus 30dp; the card
        // is 72dp taller than the square image.
        int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(30)) / 3;
        LayoutParams layoutParams = new LayoutParams(width, width);
        imageView.setLayoutParams(layoutParams);

        if (getLayoutParams() != null) {
            getLayoutParams().height = width + DimenUtils.dpToPx(72);
        }

        priceLabelView = (FlexiblePriceView4) findViewById(R.id.price_label);
    }

    public final void bindProduct(final ProductEntity product) {
        // Only the "Babel_CommonDetails" source shows the image belt, with its flag set to false.
        if ("Babel_CommonDetails".equals(sourceType)) {
            imageView.showBelt();
            imageView.setBeltFlag(false);
        }

        if (product.p_serviceManager != null) {
            // "Babel_CarouselDetails" reports "Babel_CarouselProExpo", and every other source,
            // including null, reports "Babel_CommonExpo". Both exposures are sent on each bind.
            final String expoType = "Babel_CarouselDetails".equals(sourceType) ? "Babel_CarouselProExpo" : "Babel_CommonExpo";
            product.p_serviceManager.sendExpo(expoType, product.expoSrv);
            product.p_serviceManager.sendClientExposal(product.clientExposalUrl);
        }

        // The card colours fall back to their defaults when p_waresConfigEntity is null.
        setBackgroundColor(ColorUtils.parseColor(product.p_waresConfigEntity != null ? product.p_waresConfigEntity.cardColor : null, 0xffffffff));
        imageView.loadImage(product.pictureUrl);

        PriceUtils.bindImageTag(product, imageView);
        PriceUtils.bindImageMask(product, imageView);
        PriceUtils.bindImageBelt(imageView, product);
        nameView.setText(product.name);
        nameView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity != null ? product.p_waresConfigEntity.titleColor : null, 0xff333333));
        sloganView.setTextColor(ColorUtils.parseColor(product.p_waresConfigEntity != null ? product.p_waresConfigEntity.sloganColor : null, 0xfff02b2b));

        // The slogan shows only when the config's slogan is "1" and tag is non-empty; the name
        // then gets one line instead of two. INVISIBLE keeps the slogan's space when it is hidden.
        if (product.p_waresConfigEntity != null && "1".equals(product.p_waresConfigEntity.slogan) && !TextUtils.isEmpty(product.tag)) {
            sloganView.setVisibility(VISIBLE);
            sloganView.setText(product.tag);
            nameView.setLines(1);
        } else {
            sloganView.setVisibility(INVISIBLE);
            nameView.setLines(2);
        }

        if (product != null) {
            if (product.p_waresConfigEntity != null) {
                priceView.setMainPriceColor(product.p_waresConfigEntity.mainPriceColor);
                String color;
                // Assist price colour by level: level 2 uses plusColor, level 8 uses tabColor, and
                // any other level uses assistPriceColor.
                if (PriceLevel.getLevel(product.getJdPrice()) == 2) {
                    color = product.p_waresConfigEntity.plusColor;
                } else if (PriceLevel.getLevel(product.getJdPrice()) == 8){
                    color = product.p_waresConfigEntity.tabColor;
                } else {
                    color = product.p_waresConfigEntity.assistPriceColor;
                }
                priceView.setAssistPriceColor(color);
            }
            // Horizontal only when a config exists, it hides the buy cart and the level is 1;
            // otherwise vertical, including when the config is null.
            if (product.p_waresConfigEntity != null && !product.p_waresConfigEntity.isShowBuyCar() && PriceLevel.getLevel(product.getJdPrice()) == 1) {
                priceView.setOrientation(PriceView.HORIZONTAL);
            } else {
                priceView.setOrientation(PriceView.VERTICAL);
            }

            // Level 4 is shown as level 0 unless newTag is "1".
            if (PriceLevel.getLevel(product.getJdPrice()) == 4 && !"1".equals(product.newTag)) {
                priceView.setPriceLevel(0);
            } else {
                priceView.setPriceLevel(PriceLevel.getLevel(product.getJdPrice()));
            }
            priceView.setPrice(product.getpPrice(), PriceStyleUtils.getPriceStyle(product, PriceLevel.getLevel(product.getJdPrice())));
        }
        // Above 10000 the price label is shown and the level is forced to 0 after setPrice,
        // overriding the level chosen above.
        if (product.getJdPrice() > 10000){
            priceLabelView.setVisibility(VISIBLE);
            priceView.setPriceLevel(0);
            priceLabelView.bindData(product);
        }else {
            priceLabelView.setVisibility(GONE);
        }
        //购物车按钮
        if (PriceUtils.shouldShowCart(product)) {
            cartView.setVisibility(View.VISIBLE);
        } else {
            cartView.setVisibility(View.GONE);
        }
        // The cart click handler is installed even when the cart is hidden.
        PriceUtils.setCartClick(cartView.iconView, product, "Babel_CommonCart");
        // Extra tracking values sent with the card's click, keyed "extension_id" and "jsp".
        HashMap<String, String> other = new HashMap<>();
        other.put("extension_id", product.extension_id);
        other.put("jsp", product.jsonSrv);
        setOnClickListener(new ClickActionBuilder(getContext(), product.skuId)
                .setProduct(product)
                .setImageAndName(product.pictureUrl, product.name)
                .setClickUrl(product.clickUrl)
                .setTrackParams(ExpoRequestBuilder.create(sourceType, product.srv).setPageInfo(product.p_activityId, product.p_pageId).setExtParams(other).build())
                .build());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the same sizes as initViews for the new screen width; it is skipped when the
        // image has no layout params.
        if (ViewUtils.hasLayoutParams(imageView)) {
            int width = (DimenUtils.getScreenWidth() - DimenUtils.dpToPx(30)) / 3;
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = width;

            if (getLayoutParams() != null) {
                getLayoutParams().height = width + DimenUtils.dpToPx(72);
            }
            requestLayout();
        }
    }
}
