package com.jd.lib.babel.model.entity.floor;

/**
 * 竞拍楼层，标签与倒计时同秒杀楼层
 */
public class AuctionProductFloorEntity extends MiaoShaProductFloorEntity {
}
