/*
 * Renders one product card for a floor that mixes ordinary and reduce-price products. initView
 * inflates the layout and caches the child views, and bindData must come after it on each bind: it
 * casts the entity to ProductEntity, sends exposure, then fills the image, name, price, promotion,
 * corner icon, slogan and colors. The corner icon's role comes from ptType: for "1" it is a
 * reduce-price icon whose click goes to ReducePriceClickListener along with this view, otherwise
 * it is a cart button with cart tracking. sendPriceReduceNotify and showNotifyTip are
 * package-private methods that post the reminder request and show a tip.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.common.utils.NotifyTipUtils;
import com.jd.lib.babel.common.utils.TextColorUtils;
import com.jd.lib.babel.common.utils.price.AuctionPriceHelper;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.view.PostDrawableRelativeLayout;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;
import com.jingdong.jdsdk.utils.FontsUtil;

import java.util.HashMap;

/**
 * 通码楼层普通普通降价商品
 */

public class ProductPuTongReducePriceView extends PostDrawableRelativeLayout implements FloorBindable {

    private ProductImageView productImage;/**商品视图**/
    private TextView nameText;/**名字**/
    private TextView priceText;/**价格**/
    private SimpleDraweeView cartImage;/**购物车图标**/
    private TextView promotionText;/** 促销语 */
    private RelativeLayout itemLayout;/**根布局**/
    private TextView sloganText;
    private TextView commentsCountText;

    public ProductPuTongReducePriceView(Context context) {
        this(context,null);
    }

    public ProductPuTongReducePriceView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ProductPuTongReducePriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(String widgetId) {
        // Inflates the layout into this view itself, so each findViewById below resolves inside
        // it; bindData relies on all these fields being set.
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_normal_reduce_price,this);

        productImage = findViewById(R.id.babel_product_normal_img);
        nameText = findViewById(R.id.tv_babel_product_normal_name);
        sloganText = findViewById(R.id.tv_babel_product_normal_slogan);
        priceText = findViewById(R.id.tv_babel_product_normal_pPrice);
        // Only the price text gets the font change; the other texts keep the layout's font.
        FontsUtil.changeTextFont(priceText);
        cartImage = findViewById(R.id.iv_babel_product_normal_cart);
        promotionText = findViewById(R.id.tv_babel_product_normal_promotion);
        itemLayout = findViewById(R.id.layout_babel_product_normal_item);
        commentsCountText = findViewById(R.id.tv_babel_product_normal_comments_count);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        // Cast without a type check: any other BabelExtendEntity subtype throws ClassCastException
        // here.
        ProductEntity productEntity = (ProductEntity) entity;
        //商品曝光
        if(productEntity.p_serviceManager != null) {
            // Exposure is sent on every bind, so rebinding the same product reports it again;
            // without a service manager nothing is sent.
            productEntity.p_serviceManager.sendExpo("Babel_CommonExpo", productEntity.expoSrv);
            productEntity.p_serviceManager.sendClientExposal(productEntity.clientExposalUrl);
        }
        //图片赋值
        PriceUtils.bindProductImage(productEntity, productImage, true);
        //名字        
        PriceUtils.bindProductName(productEntity, nameText);
        //价格
        setPriceContent(productEntity);
        //是否显示促销语
        if ("1".equals(productEntity.p_waresConfigEntity.promoLabel) && !TextUtils.isEmpty(productEntity.getPromotionTag())) {
            // Shown only when promoLabel is exactly "1" and the tag is non-empty;
            // p_waresConfigEntity is read without a null check, so it must be set.
            promotionText.setText(productEntity.getPromotionTag());
            promotionText.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so cards with and without a tag
            // line up.
            promotionText.setVisibility(INVISIBLE);
        }
        // ptType "1" picks the reduce-price icon; any other value, null included, falls to the
        // cart branch.
        if("1".equals(productEntity.ptType)){
            //降价商品 图标放大
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cartImage.getLayoutParams();
            // Both branches write width and height because a recycled view would otherwise keep
            // the other branch's size: 31dp here, 25dp below.
            lp.width = DimenUtils.dipToPx(getContext(),31);
            lp.height = DimenUtils.dipToPx(getContext(),31);
            // The configured tip image is used only when priceReduceTip is "1" and tipPicUrl is
            // non-empty; otherwise the bundled babel_reduce_price drawable is shown.
            if ("1".equals(productEntity.p_waresConfigEntity.priceReduceTip) && !TextUtils.isEmpty(productEntity.p_waresConfigEntity.tipPicUrl)) {
                //显示降价商品角标
                ImageUtils.displayImage(cartImage, productEntity.p_waresConfigEntity.tipPicUrl);
            } else {
                //默认图标
                cartImage.setImageResource(R.drawable.babel_reduce_price);
            }
            cartImage.setVisibility(VISIBLE);
            cartImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            TextColorUtils.applyColor(cartImage, null);
            // ReducePriceClickListener is in this package and receives this view, so it can reach
            // the package-private sendPriceReduceNotify and showNotifyTip.
            cartImage.setOnClickListener(new ReducePriceClickListener(this, productEntity));
        }else{
            //普通商品
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cartImage.getLayoutParams();
            lp.width = DimenUtils.dipToPx(getContext(),25);
            lp.height = DimenUtils.dipToPx(getContext(),25);
            PriceUtils.bindCartImage(cartImage, productEntity);
            TextColorUtils.applyColor(cartImage, ColorUtils.parseColor(productEntity.p_waresConfigEntity.cartBackgroundColor, -1039089));
            //购物车点击事件
            HashMap<String, String> param = new HashMap<>();
            // jsonSrv travels as the "jsp" extra param of the Babel_CommonCart event, together
            // with srv and the activity and page ids.
            param.put("jsp", productEntity.jsonSrv);
            TrackParams expoParams = TrackParams.ExpoRequestBuilder
                    .create("Babel_CommonCart", productEntity.srv)
                    .setPageInfo(productEntity.p_activityId, productEntity.p_pageId)
                    .setExtParams(param)
                    .build();
            PriceUtils.setCartClick(cartImage, productEntity, expoParams);
        }
        //商品slogan
        PriceUtils.bindSlogan(sloganText, productEntity);
        //背景色
        itemLayout.setBackgroundColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.cardColor, Color.WHITE));
        nameText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.titleColor, Color.BLACK));
        // These run after setPriceContent, so mainPriceColor is the price color that stays,
        // replacing the black set on the non-auction path.
        priceText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.mainPriceColor, -1039089));
        sloganText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.sloganColor, -1037525));
        TextColorUtils.applyColor(promotionText, ColorUtils.parseColor(productEntity.p_waresConfigEntity.tabColor, -1039089));
        commentsCountText.setTextColor(ColorUtils.parseColor(productEntity.p_waresConfigEntity.commentColor, -8092540));

        //商品长短图
        PriceUtils.bindImageExtras(productImage, productEntity);
        // Set after bindImageExtras, so the image ends up square on every bind.
        productImage.setImageAspectRatio(1);
        //点击事件
        HashMap<String, String> param = new HashMap<>();
        // The detail click carries extension_id and jsp, while the cart click above carries only
        // jsp.
        param.put("extension_id",productEntity.extension_id);
        param.put("jsp", productEntity.jsonSrv);
        TrackParams expoParams = TrackParams.ExpoRequestBuilder
                .create("Babel_CommonDetails", productEntity.srv)
                .setPageInfo(productEntity.p_activityId, productEntity.p_pageId)
                .setExtParams(param)
                .build();
        // The whole card is the detail click target; the corner icon keeps its own listener from
        // above and takes its own clicks.
        PriceUtils.setDetailClick(this, productEntity, expoParams);
    }

    private void setPriceContent(ProductEntity productEntity) {
        // A null entity or an empty pPrice hides the price instead of leaving a blank row.
        if (productEntity == null || TextUtils.isEmpty(productEntity.pPrice)) {
            priceText.setVisibility(View.GONE);
            return;
        }
        // Visibility is restored for both paths because a recycled view may have been hidden by an
        // earlier bind.
        priceText.setVisibility(View.VISIBLE);
        // Auction products render through AuctionPriceHelper; all others take the plain price path
        // with the 0.625f argument passed to PriceUtils.
        if (productEntity.auction != null) {
            AuctionPriceHelper.bindAuctionPrice(priceText, productEntity, false);
        } else {
            PriceUtils.setPriceText(priceText, productEntity.getpPrice(), 0.625f);
            priceText.setTextColor(Color.BLACK);
        }
    }

    /**
     * 降价提醒请求
     */
    void sendPriceReduceNotify(String skuId, String hopePrice) {
        // An empty or null hopePrice sends nothing; skuId is not checked.
        if (!TextUtils.isEmpty(hopePrice)) {
            // The request goes to the NGW host with function id priceReduceNotify and JSON params
            // skuId, subChannel 2, hopePrice and source 6.
            HttpSetting setting = new HttpSetting();
            setting.setHost(Configuration.getNgwHost());
            setting.setFunctionId("priceReduceNotify");
            setting.putJsonParam("skuId", skuId);
            setting.putJsonParam("subChannel", Integer.valueOf(2));
            try {
                // hopePrice is sent as a number, e.g. "12.50" becomes 12.5; text that
                // Double.parseDouble rejects drops only this param, and the request still goes
                // out.
                setting.putJsonParam("hopePrice", Double.valueOf(Double.parseDouble(hopePrice)));
            } catch (NumberFormatException e) {
                //价格无法解析时不传期望价格
            }
            setting.putJsonParam("source", Integer.valueOf(6));
            // PriceReduceNotifyListener handles the response and is given this view.
            setting.setListener(new PriceReduceNotifyListener(this));
            // Queued on the shared async pool, so this method returns before any response arrives.
            HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
        }
    }

    void showNotifyTip() {
        // Shows the tip with this view's context.
        NotifyTipUtils.show(getContext());
    }
}
