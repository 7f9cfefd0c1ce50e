/*
 * Contract for a flexible-module element: set it up from a style entity, give it a title, then
 * bind data on each refresh.
 */
package com.jd.lib.babel.base.contract;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;

/**
 * 灵活模块组件：按元素样式初始化，标题，刷新数据
 */
public interface FlexibleComponent {

    void initView(FlexibleStyleEntity entity);

    void setTitle(String title);

    void update(BabelExtendEntity entity);
}
