/*
 * Promotion product card whose layout and PromoHolder style are fixed per class. The public
 * constructor picks the cuxiao_5 layout with style 1, and the package constructor lets
 * PromotionProduct6Holder supply another pair. newView inflates the layout and tags a PromoHolder
 * onto it; bind reads the holder back from the tag to fill in the product.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.PromoHolder;

/**
 * 促销商品 shangpin_cuxiao_5：条目ViewHolder PromoHolder（样式1），挂在卡片view上
 */
public class PromotionProduct5Holder extends FloorHolder {
    /**
     * Both fields are set once in the constructor and read on every newView.
     */
    private final int layoutId;
    private final byte promoStyle;

    public PromotionProduct5Holder() {
        this(R.layout.babel_shangpin_cuxiao_5, (byte) 1);
    }

    /**
     * Package-private, so only classes in this package can choose a different layout and style.
     */
    PromotionProduct5Holder(int layoutId, byte promoStyle) {
        this.layoutId = layoutId;
        this.promoStyle = promoStyle;
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The holder is built once per inflated view and found again through the same tag key in
        // bind.
        itemView.setTag(R.id.babel_tag_product_holder, new PromoHolder(context, itemView, promoStyle));
        return itemView;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        if (entity instanceof ProductEntity) {
            ((PromoHolder) view.getTag(R.id.babel_tag_product_holder)).bindData((ProductEntity) entity);
        }
    }
}
