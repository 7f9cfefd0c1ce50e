/*
 * Holds a search box's icon, hint and real search words, scope, cid, wareAttrs and jump, plus
 * p_channelTitle and p_babelPageInfo.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 搜索框
 */
public class SearchEntity {
    public String iconUrl;
    public String searchContext;       // 提示词
    public String trueContext;         // 实际搜索词
    public String searchScope;         // 1：店铺内搜索
    public String cid;
    public String wareAttrs;
    public JumpEntity jump;
    public String p_channelTitle;
    public BabelPageInfo p_babelPageInfo;
}
