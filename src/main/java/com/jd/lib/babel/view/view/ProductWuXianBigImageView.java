/*
 * Renders one big-image product card for infinite-scroll lists, in a list style chosen at
 * construction. The four-argument constructor supplies the layout resource and the listStyle
 * string, and initView inflates that layout, so it relies on that constructor having set layoutId.
 * bindData branches on listStyle: "shangpin_wuxianxiala" uses the quash price style, the similar
 * flag, a ClickActionBuilder card click and a fixed content height, while every other style uses
 * the default price style, promotion texts and the showBuyCar button rules. getDetailsEventId and
 * getCartEventId choose tracking event ids from the same listStyle.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.common.utils.price.style.PriceStyle;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.view.PostDrawableRelativeLayout;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;

import java.util.HashMap;

/**
 * 无限下拉-大图通码商品
 */
public class ProductWuXianBigImageView extends PostDrawableRelativeLayout implements FloorBindable {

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

    private BabelPriceView priceView;
    private FlexiblePriceView4 customPriceLabel;

    //layout可自定义
    private int layoutId;

    private float imageRatio = 780.0f / 1000.0f;

    /**
     * Compared only with "shangpin_wuxianxiala" and "staggered_waterfall_flow"; null or any other
     * value takes the non-infinite paths.
     */
    private String listStyle;

    public ProductWuXianBigImageView(Context context) {
        this(context, null);
    }

    public ProductWuXianBigImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductWuXianBigImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Delegates to the two-argument constructor, so context is stored before layoutId and
     * listStyle are set.
     */
    public ProductWuXianBigImageView(Context context, int id, String listStyle) {
        this(context, null);
        this.layoutId = id;
        this.listStyle = listStyle;
    }

    @Override
    public final void initView(String widgetId) {
        // Inflates the layout id that the four-argument constructor set into this view.
        LayoutInflater.from(context).inflate(layoutId, this);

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
        // reset runs once, right after inflation and before any bind.
        priceView.reset();
        customPriceLabel = findViewById(R.id.custom_price_label);
        customPriceLabel.setLabelType(1);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        ProductEntity productEntity = (ProductEntity) entity;
        //商品曝光
        if(productEntity.p_serviceManager != null) {
            productEntity.p_serviceManager.sendExpo("Babel_InfiniteExpo", productEntity.expoSrv);
            productEntity.p_serviceManager.sendClientExposal(productEntity.clientExposalUrl);
        }

        //设置商品图片
        PriceUtils.bindProductImage(productEntity, productImage, true);
        // Only the staggered style dims the image.
        if ("staggered_waterfall_flow".equals(listStyle)) {
            productImage.dimImage();
        }
        //设置名称
        PriceUtils.bindProductName(productEntity, titleText);
        PriceUtils.bindImageExtras(productImage, productEntity);
        // p_waresConfigEntity is read without a null check from here on, so every bound entity
        // must carry it.
        itemLayout.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.cardColor, Color.WHITE));
        titleText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.titleColor, Color.BLACK));
        sloganText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.sloganColor, -1037525));
        TextColorUtils.applyColor(cartImage, ColorUtils.parseColor(productEntity.p_waresConfigEntity.cartBackgroundColor, -1039089));
        //如果显示长图，图片大小就是长方形，否则只能是正方形
        if (((!TextUtils.isEmpty(productEntity.p_waresConfigEntity.showLongPic) && !"0".equals(productEntity.p_waresConfigEntity.showLongPic)) || !"shangpin_wuxianxiala".equals(listStyle))
                && ((!TextUtils.isEmpty(productEntity.showLongPic) && !"0".equals(productEntity.showLongPic)) || !"staggered_waterfall_flow".equals(listStyle))) {
            // The ratio is 0.78 only when both checks pass. With shangpin_wuxianxiala only the
            // config's showLongPic counts, with staggered_waterfall_flow only the entity's
            // showLongPic counts, and any other style always gets 0.78; for example,
            // shangpin_wuxianxiala with config showLongPic "0" falls back to square.
            productImage.setImageAspectRatio(imageRatio);
        } else {
            productImage.setImageAspectRatio(1);
        }
        if ("shangpin_wuxianxiala".equals(listStyle)) {
            // Both branches set a style on every bind, so a recycled view never keeps the other
            // branch's style.
            priceView.setStyle(PriceStyle.STYLE_QUASH);
            //价格
            PriceUtils.bindPrice(priceView, productEntity);
            PriceUtils.bindSlogan(sloganText, productEntity);
            PriceUtils.bindCartImage(cartImage, productEntity);

            //按钮事件判断
            if (productEntity.p_waresConfigEntity.similar == 0) {//不显示找同款/找相似
                lookSameButton.setVisibility(GONE);
            } else if (productEntity.p_waresConfigEntity.similar == 1) {//找同款
                lookSameButton.setText(context.getString(R.string.babel_look_same));
                lookSameButton.setOnClickListener(new InfiniteLookSameClickListener(this, productEntity));
                lookSameButton.setVisibility(VISIBLE);
            } else if (productEntity.p_waresConfigEntity.similar == 2) {//找相似
                lookSameButton.setText(context.getString(R.string.babel_look_similar));
                lookSameButton.setOnClickListener(new InfiniteLookSimilarClickListener(this, productEntity));
                lookSameButton.setVisibility(VISIBLE);
            }
            //商品点击事件
            String productDetailEventId = getDetailsEventId();
            HashMap<String, String> param = new HashMap<>();
            param.put("extension_id", productEntity.extension_id);
            // The card click is built with ClickActionBuilder, carrying the sku, image, name and
            // click url, plus Babel_InfiniteDetails tracking with extension_id as an extra param.
            setOnClickListener(new ClickActionBuilder(getContext(), productEntity.skuId)
                    .setProduct(productEntity)
                    .setImageAndName(productEntity.pictureUrl, productEntity.name)
                    .setClickUrl(productEntity.clickUrl)
                    .setTrackParams(TrackParams.ExpoRequestBuilder
                            .create(productDetailEventId, productEntity.srv)
                            .setPageInfo(productEntity.p_activityId, productEntity.p_pageId)
                            .setExtParams(param)
                            .build()
                    )
                    .build());
            //购物车点击事件
            PriceUtils.setCartClickEvent(cartImage, productEntity, getCartEventId());
            // For square images the content area gets a fixed height: the item height minus the
            // image height minus DimenUtils.toPx(1.0f); long images skip this step.
            if (TextUtils.isEmpty(productEntity.p_waresConfigEntity.showLongPic) || "0".equals(productEntity.p_waresConfigEntity.showLongPic)) {
                ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
                lp.height = ColorUtils.ItemSize.getHeight() - ColorUtils.ItemSize.getImageHeight() - DimenUtils.toPx(1.0f);
                contentLayout.setLayoutParams(lp);
            }
            customPriceLabel.setVisibility(View.GONE);
            // A jdPrice above 10000 shows the custom label and sets the price type to -2 after
            // bindPrice has run.
            if (productEntity.getJdPrice() > 10000) {
                customPriceLabel.setVisibility(View.VISIBLE);
                customPriceLabel.setLabelType(1);
                priceView.setPriceType(-2);
                customPriceLabel.bindData(productEntity);
            } else {
                customPriceLabel.setVisibility(View.GONE);
            }
        } else {
            priceView.setStyle(PriceStyle.STYLE_DEFAULT);
            //价格
            PriceUtils.bindPrice(priceView, productEntity);

            TextColorUtils.applyColor(promotionText, ColorUtils.parseColor(productEntity.p_waresConfigEntity.tabColor, -1039089));
            TextColorUtils.applyColor(promotionText2, ColorUtils.parseColor(productEntity.p_waresConfigEntity.tabColor, -1039089));
            //设置是否显示促销语
            PriceUtils.bindPromotions(promotionText, promotionText2, productEntity);
            //设置slogan
            PriceUtils.bindSloganLabel(sloganText, productEntity);
            //按钮事件判断
            if ("0".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//不显示购物车
                // The showBuyCar values follow the waterfall card: "0" none, "1" cart, "2"
                // look-same, "3" look-similar; other values leave the buttons unchanged.
                cartImage.setVisibility(INVISIBLE);
                lookSameButton.setVisibility(GONE);
            } else if ("1".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//显示购物车
                PriceUtils.bindCartImage(cartImage, productEntity);
                lookSameButton.setVisibility(GONE);
            } else if ("2".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//找同款
                cartImage.setVisibility(INVISIBLE);
                lookSameButton.setVisibility(VISIBLE);
                lookSameButton.setText(context.getString(R.string.babel_look_same));
                lookSameButton.setOnClickListener(new WuXianLookSameClickListener(this, productEntity));
            } else if ("3".equals(productEntity.p_waresConfigEntity.showBuyCar)) {//找相似
                cartImage.setVisibility(INVISIBLE);
                lookSameButton.setVisibility(VISIBLE);
                lookSameButton.setText(context.getString(R.string.babel_look_similar));
                lookSameButton.setOnClickListener(new WuXianLookSimilarClickListener(this, productEntity));
            }
            //商品点击事件
            PriceUtils.setDetailClickEvent(this, productEntity, getDetailsEventId());
            //购物车点击事件
            PriceUtils.setCartButtonClick(cartImage, productEntity, getCartEventId());
        }
        // Asks for a new layout pass on the price view after either branch has changed its style
        // and contents.
        priceView.requestLayout();
    }

    private String getDetailsEventId() {
        String productDetailEventId;
        // Only shangpin_wuxianxiala gets the Infinite ids; every other style, null included, is
        // tracked as Falls.
        if ("shangpin_wuxianxiala".equals(listStyle)) {
            productDetailEventId = "Babel_InfiniteDetails";
        } else {
            productDetailEventId = "Babel_FallsDetails";
        }

        return productDetailEventId;
    }

    private String getCartEventId() {
        String detailID;
        if ("shangpin_wuxianxiala".equals(listStyle)) {
            detailID = "Babel_InfiniteCart";
        } else {
            detailID = "Babel_FallsCart";
        }
        return detailID;
    }
}
