/*
 * Plain two-per-row product floor shared by the pre-sale and booking templates; the only
 * difference between them is the click event chosen from the key.
 */
package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.view.holder.PlainFloorHolder;
import com.jd.lib.babel.view.holder.PlainFloorView;

/**
 * 预售/预约 preSaleProduct_2、bookingProduct_2（一行两个）：无专用view，朴素商品卡片；点击埋点按模板区分预售与预约
 */
public final class ProductStyle2Holder extends PlainFloorHolder {

    public ProductStyle2Holder() {
        super(null, R.layout.babel_pre_big_image_column, 2, "Babel_PreSale");
    }

    /** 两个模板的行类型不同，各自建view，埋点事件随模板 */
    @Override
    public View createView(Context context, ViewGroup parent, String key) {
        // A key like bookingProduct_2 picks Babel_Booking; a null key or preSaleProduct_2 falls
        // back to clickEventId from the parent holder.
        String eventId = key != null && key.startsWith("bookingProduct") ? "Babel_Booking" : clickEventId;
        return new PlainFloorView(context, layoutId, columns, eventId);
    }
}
