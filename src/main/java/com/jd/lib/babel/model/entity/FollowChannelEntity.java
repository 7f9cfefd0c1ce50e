/*
 * Plain holder for a follow button's position, size and color.
 */
package com.jd.lib.babel.model.entity;

/**
 * 图片上的关注频道按钮：位置按设计稿宽高dw、dh给出
 */
public class FollowChannelEntity {
    public int x;
    public int y;
    public int dw;
    public int dh;
    public String backgroundColor;
}
