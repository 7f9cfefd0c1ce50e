/*
 * Lets a group be read by index: getListSize bounds the positions the per-position getters accept,
 * and getGroupId names the group.
 */
package com.jd.lib.babel.model.entity;

/**
 * 楼层内的一组列表数据（如一个标签下的商品），按组内位置取item
 */
public interface IBabelGroupEntity {
    String getGroupId();

    int getListSize();

    BabelExtendEntity getBabelExtendEntity(int position);

    String getItemViewStyle(int position);

    DecorationData getDecorationData(int position);

    boolean isRowTwoType(int position);
}
