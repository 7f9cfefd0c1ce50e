/*
 * Binds pre-sale and booking products into a horizontal card. newView builds the
 * BabelHorPreSaleViwItem with full-width, wrap-height list params. bind passes the product at the
 * position to the card's single bind call, which tells the two templates apart.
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
import com.jd.lib.babel.view.view.BabelHorPreSaleViwItem;

/**
 * 预售/预约 preSaleProduct_1、bookingProduct_1（横排卡片）：BabelHorPreSaleViwItem，按商品的模板区分预售与预约
 */
public final class ProductStyle1Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        BabelHorPreSaleViwItem item = new BabelHorPreSaleViwItem(context, null);
        // RecyclerView.LayoutParams are used because the card is added directly as a list item.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        // Null or non-product entities are skipped, and the card keeps its previous content.
        if (entity instanceof ProductEntity) {
            ((BabelHorPreSaleViwItem) view).bind((ProductEntity) entity);
        }
    }
}
