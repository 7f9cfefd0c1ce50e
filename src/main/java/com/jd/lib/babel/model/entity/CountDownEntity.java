/*
 * Plain holder for a countdown's title and remaining time.
 */
package com.jd.lib.babel.model.entity;

/**
 * 倒计时
 */
public class CountDownEntity {
    public String title;
    public long timeRemain;                    // 剩余时间（毫秒），从楼层解析时刻起算
}
