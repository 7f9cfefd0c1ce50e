package com.jd.lib.babel.model.entity;

/**
 * 免费券灵活样式的一个元素(elementList)
 */
public class CouponFlexibleStyleEntity {
}
