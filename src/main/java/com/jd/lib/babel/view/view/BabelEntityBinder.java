/*
 * Lets a binder fill its view starting from a given index of an entity's list.
 */
package com.jd.lib.babel.view.view;

import com.jd.lib.babel.model.entity.BabelExtendEntity;

/**
 * 从列表的某个下标开始绑定数据（轮播中每页展示一段商品）
 */
public interface BabelEntityBinder {

    void bindFromIndex(BabelExtendEntity entity, int startIndex);
}
