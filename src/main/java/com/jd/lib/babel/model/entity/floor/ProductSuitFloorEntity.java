package com.jd.lib.babel.model.entity.floor;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 优惠套装楼层
 */
public class ProductSuitFloorEntity extends FloorEntity {
}
