/*
 * Extends BabelConfig with string switches and colours for a ranking floor, plus RankLabelAttr for
 * the rank label's text colour and background picture.
 */
package com.jd.lib.babel.model.entity;

/**
 * 排行榜楼层配置
 */
public class RlCfgEntity extends BabelConfig {
    public String isShowLine;          // 1：显示分割线
    public String lineColor;
    public String lineSameColor;
    public String isShowPrice;
    public String isShowRankLabel;
    public RankLabelAttr rankLabelAttr;

    public static class RankLabelAttr {
        public String textColor;
        public String rankBgPicUrl;
    }
}
