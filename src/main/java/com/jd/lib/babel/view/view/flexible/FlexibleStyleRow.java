/*
 * One row of three product cards: initView builds three FlexibleStyleLayout children for the
 * basement, and bindData hands product i to child i, setting the gap before each card after the
 * first.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;

/**
 * 灵动商品 basement_2/3 的一行：三个 FlexibleStyleLayout 居中并排，列距 udBorderPx，宽度由各卡片按底板计算
 */
public final class FlexibleStyleRow extends LinearLayout implements FloorBindable<WaresEntity> {

    public FlexibleStyleRow(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void initView(String basement) {
        // The count is fixed at three, and bindData depends on this having run first.
        for (int i = 0; i < 3; i++) {
            FlexibleStyleLayout card = new FlexibleStyleLayout(getContext());
            card.initView(basement);
            addView(card, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void bindData(@NonNull WaresEntity row) {
        for (int i = 0; i < 3; i++) {
            // row.productInfoList must hold at least three products; with p_udBorderPx 12, the
            // first card has no left margin and each of the next two sits 12 px after the previous
            // one.
            ProductEntity product = row.productInfoList.get(i);
            ((LayoutParams) getChildAt(i).getLayoutParams()).leftMargin = i == 0 ? 0 : product.p_waresConfigEntity.p_udBorderPx;
            ((FlexibleStyleLayout) getChildAt(i)).bindData(product);
        }
    }
}
