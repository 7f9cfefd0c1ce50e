/*
 * Binds one product of a flash-sale floor into a horizontal card. newView builds the card with
 * full-width, wrap-height RecyclerView params. bind looks up the entity for the position and runs
 * the card's bind steps in a fixed order.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelHorMiaoShaViewItem;

/**
 * 秒杀 shangpin_miaosha_12（横排卡片）：BabelHorMiaoShaViewItem，状态取自选中场次（p_status）
 */
public final class MiaoshaProduct12Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        // The attribute set is null because the card is built in code, so its size comes only from
        // the layout params set next.
        BabelHorMiaoShaViewItem item = new BabelHorMiaoShaViewItem(context, null);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        // Null or non-product entities are skipped, and the card keeps whatever it was last bound
        // to.
        if (!(entity instanceof ProductEntity)) {
            return;
        }
        ProductEntity product = (ProductEntity) entity;
        BabelHorMiaoShaViewItem item = (BabelHorMiaoShaViewItem) view;
        item.bindImage(product);
        item.bindTitleAndPrice(product);
        // Status, original price and cart state all take the same product's p_status, so the three
        // always agree for one card.
        item.bindStatus(product, product.p_status);
        item.bindOriginalPrice(product, product.p_status);
        // 先定加车按钮状态，再设加车点击
        item.bindCartState(product, product.p_status);
        item.bindCartAction(product, "Babel_CommonCart");
        item.bindClick(product);
        item.applyColors(product);
    }
}
