/*
 * Holds one clickable float rectangle with its jump target and expoSrv value.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 热区：图片上按设计稿坐标的一块可点击区域
 */
public class HotZoneEntity {
    public float x;
    public float y;
    public float w;
    public float h;
    public JumpEntity jump;
    public String expoSrv;
}
