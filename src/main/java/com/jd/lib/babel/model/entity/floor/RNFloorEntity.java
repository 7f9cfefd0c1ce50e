package com.jd.lib.babel.model.entity.floor;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * RN模块楼层，由RN管理器渲染
 */
public class RNFloorEntity extends FloorEntity {
}
