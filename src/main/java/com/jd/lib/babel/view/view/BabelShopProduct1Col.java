/*
 * Shows one product of a shop module in a white cell with a fixed height of 165dp. initViews
 * inflates the layout; it must run after layout params are set and before bindData. bindData posts
 * an exposure event, loads the image, sets the name and formatted price, and installs a click
 * listener holding the product and the shop.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

import de.greenrobot.event.EventBus;

/**
 * 布局:babel_shop_product_1col.xml
 */
public class BabelShopProduct1Col extends RelativeLayout {


    private SimpleDraweeView productImage; //商品图
    private TextView nameText; //商品名称
    private TextView priceText;//商品价格

    public BabelShopProduct1Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelShopProduct1Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.babel_shop_product_1col, this, true);
        // getLayoutParams must be non-null here, so the view needs params before initViews. At
        // density 3, 165dp is 495px.
        getLayoutParams().height = DimenUtils.dip2px(165);//商店模块固定高度165
        this.productImage = findViewById(R.id.babel_shop_product_1col_image);
        this.nameText = findViewById(R.id.babel_shop_product_1col_name);
        this.priceText = findViewById(R.id.babel_shop_product_1col_price);
        FontsUtil.changeTextFont(priceText);
    }

    public final void bindData(ProductData data, ShopEntity shopData) {

        // Exposure is posted on every bind, pairing the shop's babel id with the product's own
        // expoSrv.
        EventBus.getDefault().post(new ExpoEvent("send_expo_srv", shopData.p_babelId, data.expoSrv, "Babel_ShopExpo"));

        JDImageUtils.displayImage(data.pictureUrl, productImage);

        nameText.setText(data.name);

        priceText.setText(getContext().getString(R.string.babel_product_price_text, data.pPrice));

        // The listener receives this view, the product and the shop, and replaces any listener set
        // by an earlier bind.
        setOnClickListener(new ShopProductClickListener(this, data, shopData));
    }
}
