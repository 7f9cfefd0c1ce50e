package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 预售/预约 preSaleProduct_2、bookingProduct_2（一行两个）：无专用view，朴素商品卡片；点击埋点按楼层区分预售与预约
 */
public final class ProductStyle2Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_pre_big_image_column, "Babel_PreSale");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        ((PlainFloorView) view).eventId = "bookingProduct".equals(floor.template) ? "Babel_Booking" : "Babel_PreSale";
        super.bind(view, floor, position);
    }
}
