package com.jd.lib.babel.model.entity;

/**
 * 签到楼层数据
 */
public class SignEntity {
}
