/*
 * Plain holder for a floor title, either text or picture according to styleId, with position,
 * colors, subtitle, jump target and exposure parameter.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 楼层头（楼层标题）
 */
public class BabelFloorHeadEntity {
    public String styleId;            // 0：文字标题 1：图片标题
    public String name;
    public String color;
    public String position;           // 0：居中
    public String subPosition;
    public String backgroundColor;
    public String pictureUrl;
    public String subUrl;             // 副标题图标
    public SubTitle subTitle;
    public JumpEntity jump;
    public String expoSrv;

    /**
     * 副标题
     */
    public static class SubTitle {
        public String name;
        public String position;
    }
}
