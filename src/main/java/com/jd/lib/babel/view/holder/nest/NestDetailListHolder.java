package com.jd.lib.babel.view.holder.nest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

/**
 * feeds嵌套明细列表 ttt_nest_feeds_detail_list_3：无专用view，朴素楼层（子楼层的图片）
 */
public final class NestDetailListHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Multiple");
    }

    /** 该行绑定父楼层（明细列表子楼层），展示它的图片 */
    @Override
    protected BabelExtendEntity getEntity(FloorEntity floor, int position) {
        return floor.getParentFloorEntity(position);
    }
}
