/*
 * Configures a puzzle block. Integer flags turn the small product pictures, the main title, the
 * subtitle and the background color on or off, and each flag is paired with its settings.
 */
package com.jd.lib.babel.model.entity.puzzle;

import com.jd.lib.babel.model.entity.PicCfgEntity;

import java.util.List;

/**
 * 拼图配置（商品小图、主副标题、背景）
 */
public class PuzzleEntity {
    public int skuPicFlag;             // 1展示，0不展示
    public int skuPicNum;
    public List<PicCfgEntity> picCfgList;
    public int mainTitleFlag;
    public TitleEntity mainTitle;
    public int subTitleFlag;
    public TitleEntity subTitle;
    public int bgColorStyle;           // 1：使用背景色
    public String bgColor;
}
