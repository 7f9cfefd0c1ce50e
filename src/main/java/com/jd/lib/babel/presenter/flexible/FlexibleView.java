/*
 * Element contract: initView with its style, then updateBelt per product. setData and setBasement
 * default to no-ops, so only elements that need them override them.
 */
package com.jd.lib.babel.presenter.flexible;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;

/**
 * 灵活商品卡片中的一个元素：按元素样式初始化，再绑定商品
 */
public interface FlexibleView {

    void initView(FlexibleStyleEntity style);

    void updateBelt(BabelExtendEntity entity);

    /** 元素的固定文字；不展示固定文字的元素不用 */
    default void setData(String data) {
    }

    /** 所在卡片的底板样式（basement_0...）；尺寸不随底板变化的元素不用 */
    default void setBasement(String basement) {
    }
}
