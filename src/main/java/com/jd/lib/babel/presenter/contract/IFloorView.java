/*
 * Whole-floor view contract: the type string and the floor entity are pushed separately.
 */
package com.jd.lib.babel.presenter.contract;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 整个楼层作为一个view：楼层类型和楼层数据
 */
public interface IFloorView<T extends FloorEntity> {

    void setFloorType(String floorType);

    void bindFloor(T floor);
}
