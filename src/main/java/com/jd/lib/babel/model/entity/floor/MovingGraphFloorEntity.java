package com.jd.lib.babel.model.entity.floor;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 动图楼层
 */
public class MovingGraphFloorEntity extends FloorEntity {
}
