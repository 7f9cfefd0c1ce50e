/*
 * Holds the activity id and style for a code-input floor; the nested StyleData is reused by
 * LoadTokenEntity, so changing it affects both floors.
 */
package com.jd.lib.babel.model.entity;

/**
 * 口令输入楼层的业务数据
 */
public class LoadInputEntity {
    public String actId;
    public StyleData p_styleData;      // 楼层样式

    /**
     * 口令楼层的样式
     */
    public static class StyleData {
        public String bkgPic;
        public String backgroundColor;
        public String sameColor;
        public String btnBkgClor;
        public String btnTxtClor;
        public String actCodeClor;
    }
}
