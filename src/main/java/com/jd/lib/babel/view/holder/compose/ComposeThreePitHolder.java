package com.jd.lib.babel.view.holder.compose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.floor.ComposeFloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.holder.product.PlainFloorView;

import java.util.Collections;

/**
 * 组合楼层单行三坑 ttt_compose_three_pit：无专用view，朴素楼层，一行最多三个子项（图片、商品或子楼层的首图）
 */
public final class ComposeThreePitHolder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        return new PlainFloorView(context, R.layout.babel_plain_floor, "Babel_Multiple");
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        PlainFloorView plain = (PlainFloorView) view;
        plain.bindData(null);
        if (!(floor instanceof ComposeFloorEntity) || ((ComposeFloorEntity) floor).composeList == null) {
            return;
        }
        int count = Math.min(3, ((ComposeFloorEntity) floor).composeList.size());
        for (int i = 0; i < count; i++) {
            BabelExtendEntity child = ((ComposeFloorEntity) floor).composeList.get(i);
            if (child instanceof PicEntity) {
                plain.addPic((PicEntity) child);
            } else if (child instanceof ProductEntity) {
                plain.addProducts(Collections.singletonList((ProductEntity) child));
            } else if (child instanceof FloorEntity && ((FloorEntity) child).adsList != null
                    && !((FloorEntity) child).adsList.isEmpty()) {
                plain.addPic(((FloorEntity) child).adsList.get(0));
            }
        }
    }
}
