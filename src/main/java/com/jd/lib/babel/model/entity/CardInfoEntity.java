package com.jd.lib.babel.model.entity;

/**
 * 卡片信息
 */
public class CardInfoEntity {
}
