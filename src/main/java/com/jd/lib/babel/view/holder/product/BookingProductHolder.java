package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 预约商品 bookingProduct_0：无专用view，朴素商品卡片
 */
public final class BookingProductHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Booking");
    }
}
