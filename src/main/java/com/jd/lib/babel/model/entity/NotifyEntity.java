/*
 * Plain holder of a reminder button's design-space position, its design height and the colours of
 * its view, cancel and remind buttons.
 */
package com.jd.lib.babel.model.entity;

/**
 * 活动提醒按钮的配置
 */
public class NotifyEntity {
    public int x;
    public int y;
    public int domHeight;              // 设计稿高度
    public String lookBtColor;         // 查看按钮颜色
    public String cancelBtColor;       // 取消提醒按钮颜色
    public String notifyBtColor;       // 提醒按钮颜色
}
