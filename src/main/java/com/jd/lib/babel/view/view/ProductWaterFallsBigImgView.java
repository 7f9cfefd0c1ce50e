/*
 * Renders one big-image product card for waterfall floors. initView inflates the layout, caches
 * the child views and gives the two FlexiblePriceView4 labels types 1 and 2; bindData then sends
 * exposure and fills the image, name, price, colors, promotions, custom labels, slogan and the
 * cart or look-same button. The value of getJdPrice() drives the price: it sets the PriceView
 * price type, chooses the assist price through getJdPriceValue, and values above 10000 swap in the
 * first custom label. The second custom label depends on promoTag in the wares config and replaces
 * both promotion texts when it is shown.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.view.PostDrawableRelativeLayout;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;
import com.jd.lib.babel.view.view.price.PriceView;

/**
 * 通码楼层瀑布流-大图、无限-大图通码商品(split)
 **/
public class ProductWaterFallsBigImgView extends PostDrawableRelativeLayout implements FloorBindable {
    private ProductImageView productImage;/**商品视图**/
    protected TextView titleText;
    protected TextView sloganText;
    protected SimpleDraweeView cartImage;/**购物车图标**/
    protected TextView promotionText;/** 促销语 */
    protected TextView promotionText2;/**补充促销语 */
    protected Context context;
    private TextView lookSameButton;//找相似的按钮
    private View itemLayout;//根布局
    private RelativeLayout contentLayout;

    private PriceView priceView;
    private FlexiblePriceView4 priceLabel;
    private FlexiblePriceView4 priceLabel2;

    /**
     * 780/1000 = 0.78, the image aspect ratio used when the product asks for a long picture.
     */
    private float imageRatio = 780.0f / 1000.0f;

    public ProductWaterFallsBigImgView(Context context) {
        this(context, null);
    }

    public ProductWaterFallsBigImgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductWaterFallsBigImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so initView and the button texts use the context this view was created with.
        this.context = context;
    }

    @Override
    public final void initView(String widgetId) {
        // Inflates into this view itself, so the lookups below resolve inside this layout.
        LayoutInflater.from(context).inflate(R.layout.babel_shangping_waterfalls_big_img, this);

        itemLayout = findViewById(R.id.layout_babel_product_normal_item);
        productImage = findViewById(R.id.babel_product_wuxian_img);
        titleText = findViewById(R.id.tv_babel_product_normal_name);
        sloganText = findViewById(R.id.tv_babel_product_normal_slogan);
        cartImage = findViewById(R.id.iv_babel_product_normal_cart);
        promotionText = findViewById(R.id.tv_babel_product_normal_promotion);
        promotionText2 = findViewById(R.id.tv_babel_product_normal_promotion2);
        lookSameButton = findViewById(R.id.look_same_btn);
        contentLayout = findViewById(R.id.rl_content);

        priceView = findViewById(R.id.bp_price);
        priceLabel = findViewById(R.id.custom_price_label);
        // The first label's type is set to 1 again on each bind where it is shown; the second
        // label's type is set only here.
        priceLabel.setLabelType(1);
        priceLabel2 = findViewById(R.id.custom_price_label_2);
        priceLabel2.setLabelType(2);
    }

    /**
     * Binds one product. The entity must be a ProductEntity. The later color and button code checks
     * p_waresConfigEntity for null, as the price block does.
     */
    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        // Cast without a type check; a non-ProductEntity entity throws ClassCastException.
        ProductEntity productEntity = (ProductEntity) entity;
        //商品曝光
        if(productEntity.p_serviceManager != null) {
            productEntity.p_serviceManager.sendExpo("Babel_FallsExpo", productEntity.expoSrv);
            productEntity.p_serviceManager.sendClientExposal(productEntity.clientExposalUrl);
        }

        //设置商品图片
        PriceUtils.bindProductImage(productEntity, productImage, true);
        // The image is dimmed on every bind here, while the infinite-list view dims it only for
        // the staggered style.
        productImage.dimImage();
        //设置名称
        PriceUtils.bindProductName(productEntity, titleText);
        PriceUtils.bindImageExtras(productImage, productEntity);

        //价格
        if (productEntity != null) {
            if(productEntity.p_waresConfigEntity!=null){
                priceView.setMainPriceColor(productEntity.p_waresConfigEntity.mainPriceColor);
                // Price type 2 colors the assist price with plusColor; every other type uses
                // assistPriceColor.
                priceView.setAssistPriceColor(productEntity.getJdPrice() == 2 ? productEntity.p_waresConfigEntity.plusColor : productEntity.p_waresConfigEntity.assistPriceColor);
            }

            // Type 4 is shown as type 0 unless newTag is "1": for example, jdPrice 4 with newTag
            // "0" gets type 0, and with "1" it keeps type 4.
            if(productEntity.getJdPrice() == 4 && !"1".equals(productEntity.newTag)){
                priceView.setPriceType(0);
            } else {
                priceView.setPriceType(productEntity.getJdPrice());
            }

            // The assist value comes from getJdPriceValue and is null for types that have no
            // mapped price.
            priceView.setPrice(productEntity.getpPrice(), getJdPriceValue(productEntity));
        }
        if (productEntity.p_waresConfigEntity != null) {
            itemLayout.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.cardColor, Color.WHITE));
            titleText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.titleColor, Color.BLACK));
            sloganText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.sloganColor, -1037525));
            TextColorUtils.applyColor(cartImage, ColorUtils.parseColor(productEntity.p_waresConfigEntity.cartBackgroundColor, -1039089));
        }
        //如果显示长图，图片大小就是长方形，否则只能是正方形
        if (!TextUtils.isEmpty(productEntity.showLongPic) && !"0".equals(productEntity.showLongPic)) {
            // A long picture uses 0.78; an empty, null or "0" showLongPic gives a square image.
            productImage.setImageAspectRatio(imageRatio);
        } else {
            productImage.setImageAspectRatio(1);
        }
        if (productEntity.p_waresConfigEntity != null) {
            TextColorUtils.applyColor(promotionText, ColorUtils.parseColor(productEntity.p_waresConfigEntity.tabColor, -1039089));
            TextColorUtils.applyColor(promotionText2, ColorUtils.parseColor(productEntity.p_waresConfigEntity.tabColor, -1039089));
        }
        //设置是否显示促销语
        PriceUtils.bindPromotions(promotionText, promotionText2, productEntity);
        priceLabel.setVisibility(View.GONE);
        // A jdPrice above 10000 marks a custom price label: e.g. 10001 shows the first label and
        // overrides the price type set above with 0.
        if (productEntity.getJdPrice() > 10000) {
            priceLabel.setVisibility(View.VISIBLE);
            priceLabel.setLabelType(1);
            priceView.setPriceType(0);
            priceLabel.bindData(productEntity);
        } else {
            priceLabel.setVisibility(View.GONE);
        }
        // This local priceLabel shadows the field: from here on it refers to the second label,
        // priceLabel2.
        FlexiblePriceView4 priceLabel = priceLabel2;
        if (productEntity != null) {
            if(productEntity.p_waresConfigEntity != null
            && productEntity.p_waresConfigEntity.promoTag > 10000) {
                if (promotionText != null) {
                    promotionText.setVisibility(View.GONE);
                }
                if (promotionText2 != null) {
                    promotionText2.setVisibility(View.GONE);
                }
                if (priceLabel != null) {
                    priceLabel.setVisibility(View.VISIBLE);
                    priceLabel.bindData(productEntity);
                    if (priceLabel.isInvalid()) {
                        priceLabel.setVisibility(View.GONE);
                    }
                }
            } else {
                if (priceLabel != null) {
                    priceLabel.setVisibility(View.GONE);
                }
            }
        }
        //设置slogan
        PriceUtils.bindSloganLabel(sloganText, productEntity);
        //按钮事件判断
        if (productEntity.p_waresConfigEntity != null) {
            // Values other than "0" to "3", or a null config, leave both buttons as the previous
            // bind left them.
            if ("0".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//不显示购物车
                cartImage.setVisibility(INVISIBLE);
                lookSameButton.setVisibility(GONE);
            } else if ("1".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//显示购物车
                // Here bindCartImage decides the cart icon; this branch does not set its
                // visibility directly.
                PriceUtils.bindCartImage(cartImage, productEntity);
                lookSameButton.setVisibility(GONE);
            } else if ("2".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//找同款
                cartImage.setVisibility(INVISIBLE);
                lookSameButton.setVisibility(VISIBLE);
                lookSameButton.setText(context.getString(R.string.babel_look_same));
                // A new listener is set on each bind, replacing the previous product's listener.
                lookSameButton.setOnClickListener(new LookSameClickListener(this, productEntity));
            } else if ("3".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//找相似
                cartImage.setVisibility(INVISIBLE);
                lookSameButton.setVisibility(VISIBLE);
                lookSameButton.setText(context.getString(R.string.babel_look_similar));
                lookSameButton.setOnClickListener(new LookSimilarClickListener(this, productEntity));
            }
        }
        //商品点击事件
        PriceUtils.setDetailClickEvent(this, productEntity, "Babel_FallsDetails");
        //购物车点击事件
        PriceUtils.setCartButtonClick(cartImage, productEntity, "Babel_FallsCart");
    }

    /**
     * 按价格类型取辅助价格
     */
    private String getJdPriceValue(ProductEntity productEntity) {
        String jdPriceValue = null;
        if (productEntity != null) {
            // Maps the price type to the assist price: 1 getPcpPrice, 2 getPlusPrice, 3
            // getFansPrice, 5 newerPrice, 6 enterPrice, 7 stuPrice; 4, values above 10000 and any
            // other type give null.
            switch (productEntity.getJdPrice()) {
                case 1:
                    jdPriceValue = productEntity.getPcpPrice();
                    break;
                case 2:
                    jdPriceValue = productEntity.getPlusPrice();
                    break;
                case 3:
                    jdPriceValue = productEntity.getFansPrice();
                    break;
                case 5:
                    jdPriceValue = productEntity.newerPrice;
                    break;
                case 6:
                    jdPriceValue = productEntity.enterPrice;
                    break;
                case 7:
                    jdPriceValue = productEntity.stuPrice;
                    break;
                default:
                    break;
            }
        }
        return jdPriceValue;
    }
}
