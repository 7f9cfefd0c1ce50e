package com.jd.lib.babel.floor;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 楼层向页面发出的事件
 */
public interface FloorEventListener {

    /**
     * @param type  事件类型
     * @param floor 发出事件的楼层
     * @param data  附带数据
     * @return 是否已处理
     */
    boolean onFloorEvent(String type, FloorEntity floor, Object data);
}
