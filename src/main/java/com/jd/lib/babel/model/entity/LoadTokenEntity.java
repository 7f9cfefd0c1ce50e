/*
 * Pairs a code to display with the StyleData declared in LoadInputEntity.
 */
package com.jd.lib.babel.model.entity;

/**
 * 口令展示楼层的业务数据
 */
public class LoadTokenEntity {
    public String actCode;             // 口令
    public LoadInputEntity.StyleData p_styleData;
}
