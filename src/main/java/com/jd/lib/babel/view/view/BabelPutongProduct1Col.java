/*
 * Renders one product cell of an ordinary product grid. initViews inflates the layout, sizes the
 * image to a third of the screen width and groups the four price views; bindData then fills them
 * from a ProductEntity, so initViews must run before bindData. setSourceType should be called
 * before bindData, which reads sourceType to decide on the image belt and to tag click tracking.
 * bindData also sends exposure reports, applies configured colours with fixed defaults and picks
 * one of three price styles. onConfigurationChanged repeats the sizing arithmetic of initViews so
 * the cell follows a new screen width.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.common.utils.view.CartContainerView;
import com.jd.lib.babel.model.track.TrackParams;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.holder.click.ClickActionBuilder;
import com.jd.lib.babel.view.view.flexible.FlexiblePriceView4;
import com.jd.lib.babel.view.view.price.AuctionPrice2;
import com.jd.lib.babel.view.view.price.PriceGroup2;
import com.jd.lib.babel.view.view.price.PutongPriceView;
import com.jd.lib.babel.view.view.price.SkuLouPrice;

import java.util.HashMap;

public class BabelPutongProduct1Col extends RelativeLayout {

    /**
     * Compared with the exact string "Babel_CommonDetails" in bindData and passed as the source
     * type of the click tracking; a null value never matches that string.
     */
    private String sourceType;

    private ProductImageView productImage;

    private TextView nameText;

    private TextView sloganText;

    private CartContainerView cartContainer;

    private PriceGroup2 priceGroup;

    public BabelPutongProduct1Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelPutongProduct1Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Full width and content height to start with; initViews and onConfigurationChanged later
        // overwrite the height of whatever params the view holds at that time.
        setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void setSourceType(final String sourceType) {
        this.sourceType = sourceType;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_putong_column_low, this, true);
        this.productImage = findViewById(R.id.babel_product_carousel_col_image);
        this.nameText = findViewById(R.id.babel_product_carousel_col_name);
        this.sloganText = findViewById(R.id.tv_babel_product_normal_slogan);
        this.cartContainer = findViewById(R.id.cart_img_container);
        //普通列数，根据容器的宽度按比例设置
        int w = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(30)) / 3;
        // The image side is a third of the screen width minus 30dp. For example, a 1080px screen
        // at density 3 gives (1080 - 90) / 3 = 330px.
        LayoutParams layoutParams = new LayoutParams(w, w);
        this.productImage.setLayoutParams(layoutParams);
        // The cell height is the image side plus 72dp, so 330 + 216 = 546px in the example above;
        // without layout params there is nothing to resize.
        if(getLayoutParams() != null) {
            //加上名称的高度
            getLayoutParams().height = w + DimenUtils.dip2px(72);
        }

        //价格展示
        this.priceGroup = new PriceGroup2(
                (PutongPriceView) findViewById(R.id.bp_price),
                (FlexiblePriceView4) findViewById(R.id.price_label),
                (SkuLouPrice) findViewById(R.id.babel_product_normal_skulous_price),
                (AuctionPrice2) findViewById(R.id.babel_product_normal_auction_price)
        );


    }

    public final void bindData(ProductEntity data) {
        // The belt is shown, with its flag set to false, only for the details source type; other
        // source types leave the belt as it was.
        if ("Babel_CommonDetails".equals(sourceType)) {
            productImage.showBelt();
            productImage.setBeltFlag(false);
        }

        // Exposure is reported on every bind when a service manager is present; with none, nothing
        // is sent.
        if (data.p_serviceManager != null){
            data.p_serviceManager.sendExpo("Babel_CommonExpo",data.expoSrv);
            data.p_serviceManager.sendClientExposal(data.clientExposalUrl);
        }

        // A null config falls back to the default colours.
        setBackgroundColor(ColorUtils.parseColor(data.p_waresConfigEntity != null ? data.p_waresConfigEntity.cardColor : null, Color.WHITE));

        productImage.loadImage(data.pictureUrl);

        PriceUtils.bindImageMark(data, productImage);

        // 添加广告标签
        PriceUtils.addAdLabel(data, productImage);

        PriceUtils.bindImageCorner(productImage, data);

        nameText.setText(data.name);
        // Each colour comes from the wares config when present and parses with a fallback: a white
        // card, a dark grey title and a red slogan.
        nameText.setTextColor(ColorUtils.parseColor(data.p_waresConfigEntity != null ? data.p_waresConfigEntity.titleColor : null, 0xFF333333));

        //口号
        sloganText.setTextColor(ColorUtils.parseColor(data.p_waresConfigEntity != null ? data.p_waresConfigEntity.sloganColor : null, 0XFFF02B2B));
        // The slogan shows only when the config flag equals "1" and a tag exists. Otherwise it is
        // made INVISIBLE rather than GONE, so its row keeps its space and the cell height stays
        // fixed, and the name gets two lines instead of one.
        if (data.p_waresConfigEntity != null && "1".equals(data.p_waresConfigEntity.slogan) && !TextUtils.isEmpty(data.tag)) {
            sloganText.setVisibility(VISIBLE);
            sloganText.setText(data.tag);
            nameText.setLines(1);
        } else {
            sloganText.setVisibility(INVISIBLE);
            nameText.setLines(2);
        }

        //判断是否显示购物车图标
        if (PriceUtils.isCartVisible(data)) {
            cartContainer.setVisibility(VISIBLE);
        } else {
            cartContainer.setVisibility(GONE);
        }
        // The cart click is bound even when the cart icon has just been hidden.
        PriceUtils.bindCartClick(cartContainer.iconView, data, "Babel_CommonCart");


        //价格
        this.priceGroup.putongPrice.setOrientation(LinearLayout.VERTICAL);
        PriceGroup2 group = this.priceGroup;
        // The price style is chosen in order: a jdPrice of 3 with a SkuLou price wins, then any
        // auction, then the ordinary price. For example, jdPrice 3 with no SkuLou price and no
        // auction falls through to the ordinary price. Every branch sets the visibility of all
        // four views, so a second bindData call leaves no view from an earlier style showing.
        if (data.getJdPrice() == 3 && PriceUtils.hasSkuLouPrice(data)) {
            group.putongPrice.setVisibility(GONE);
            group.priceLabel.setVisibility(GONE);
            group.auctionPrice.setPriceVisibility(GONE);
            group.skuLouPrice.setVisibility(VISIBLE);
            group.skuLouPrice.bindData(data);
        } else if (data.auction != null) {
            group.putongPrice.setVisibility(GONE);
            group.priceLabel.setVisibility(GONE);
            group.skuLouPrice.setVisibility(GONE);
            group.auctionPrice.setPriceVisibility(VISIBLE);
            group.auctionPrice.bindData(data);
        } else {
            group.putongPrice.bindData(data);
            group.skuLouPrice.setVisibility(GONE);
            group.auctionPrice.setPriceVisibility(GONE);
            group.priceLabel.setVisibility(GONE);
            group.putongPrice.setVisibility(VISIBLE);
            // Above 10000, the extra price label is also shown and the ordinary price switches to
            // display mode 0. At 10000 or below, the label stays hidden by the line above.
            if (data.getJdPrice() > 10000) {
                group.priceLabel.setVisibility(VISIBLE);
                group.putongPrice.setDisplayMode(0);
                group.priceLabel.bindData(data);
            }
        }

        // The extension id and jsonSrv travel as extra tracking parameters, alongside the source
        // type, srv, activity id and page id given to the builder.
        final HashMap<String, String> extendMap = new HashMap<>();
        extendMap.put("extension_id", data.extension_id);
        extendMap.put("jsp", data.jsonSrv);
        setOnClickListener(
                new ClickActionBuilder(getContext(), data.skuId)
                        .setProduct(data)
                        .setImageAndName(data.pictureUrl, data.name)
                        .setClickUrl(data.clickUrl)
                        .setTrackParams(TrackParams.ExpoRequestBuilder.create(sourceType, data.srv)
                                .setPageInfo(data.p_activityId, data.p_pageId).setExtParams(extendMap).build())
                        .build()
        );
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Skips when ViewUtils finds the image not valid. Otherwise it applies the same
        // third-of-width side and 72dp extra height as initViews, then requests a new layout so
        // the sizes take effect.
        if (ViewUtils.isValid(productImage)) {
            int w = (DimenUtils.getScreenWidth() - DimenUtils.dip2px(30)) / 3;
            productImage.getLayoutParams().width = w;
            productImage.getLayoutParams().height = w;
            if(getLayoutParams() != null) {
                //加上名称的高度
                getLayoutParams().height = w + DimenUtils.dip2px(72);
            }
            requestLayout();
        }
    }

}
