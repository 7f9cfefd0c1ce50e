/*
 * Per-user data for a floor: a draw count and coupon states, with no logic.
 */
package com.jd.lib.babel.model.entity.personal;

import com.jd.lib.babel.model.entity.CouponEntity;

import java.util.List;

/**
 * 楼层的用户数据
 */
public class FloorData {
    public int chance;                         // 抽奖次数
    public List<CouponEntity> coupon_newList;  // 券状态
}
