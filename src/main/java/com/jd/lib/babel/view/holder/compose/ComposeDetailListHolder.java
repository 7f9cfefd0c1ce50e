/*
 * Renders a detail list row in the shared plain floor layout with a count of 2 and a null style,
 * but gives the base binding the parent floor for that position instead of the default entity.
 */
package com.jd.lib.babel.view.holder.compose;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.holder.PlainFloorHolder;

/**
 * 组合楼层明细列表 ttt_detail_list_3：无专用view，朴素楼层（子楼层及其第一张广告图）
 */
public final class ComposeDetailListHolder extends PlainFloorHolder {

    public ComposeDetailListHolder() {
        super(null, R.layout.babel_plain_floor, 2, "Babel_Multiple");
    }

    /** 该行绑定父楼层（明细列表子楼层），展示它的图片 */
    @Override
    protected BabelExtendEntity getEntity(FloorEntity floor, int position) {
        return floor.getParentFloorEntity(position);
    }
}
