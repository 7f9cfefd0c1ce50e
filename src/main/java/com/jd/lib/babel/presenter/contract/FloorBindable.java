/*
 * initView with the style comes first, then bindData for each row entity.
 */
package com.jd.lib.babel.presenter.contract;

import com.jd.lib.babel.model.entity.BabelExtendEntity;

/**
 * 楼层view：先用楼层样式初始化，再绑定每一行的数据
 */
public interface FloorBindable<T extends BabelExtendEntity> {

    void initView(String style);

    void bindData(T entity);
}
