/*
 * Contract for a floor view: set it up for a style string, then bind floor data to it.
 */
package com.jd.lib.babel.base.contract;

import com.jd.lib.babel.model.entity.BabelExtendEntity;

/**
 * 楼层组件：初始化样式，刷新数据
 */
public interface BabelFloorComponent {

    void initView(String style);

    void update(BabelExtendEntity entity);
}
