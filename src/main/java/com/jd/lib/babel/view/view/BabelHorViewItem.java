/*
 * Inflates the plain horizontal product card layout into itself and exposes its child views as
 * public fields; callers fill them directly, since this class holds no binding logic.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.view.CartContainerView;
import com.jd.lib.babel.view.view.price.SkuLouPrice;
import com.jd.lib.babel.view.view.price.VerticalAuctionPrice;

public class BabelHorViewItem extends RelativeLayout {
    public ProductImageView image;
    public TextView title;
    public TextView price;
    public TextView priceBefore;
    public CartContainerView cartContainer;
    public SkuLouPrice skuLouPrice;
    public VerticalAuctionPrice auctionPrice; // 拍卖价格

    public BabelHorViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelHorViewItem(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        // attachToRoot is true, so the inflated views are children of this layout; any id missing
        // from the layout leaves its field null.
        LayoutInflater.from(getContext()).inflate(R.layout.babel_hor_view_item, this, true);
        image = findViewById(R.id.babel_horizontal_recycler_view_item_img);
        title = findViewById(R.id.babel_horizontal_recycler_view_item_txt);
        price = findViewById(R.id.babel_horizontal_recycler_view_item_price);
        priceBefore = findViewById(R.id.babel_horizontal_recycler_view_item_price_before);
        cartContainer = findViewById(R.id.cart_img_container);
        skuLouPrice = findViewById(R.id.babel_horizontal_recycler_view_item_price_skulous);
        auctionPrice = findViewById(R.id.babel_horizontal_recycler_view_item_price_auction);
    }
}
