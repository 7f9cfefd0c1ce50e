/*
 * Holds one trial product's prices, status, counts, jump and srv.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

/**
 * 试用商品
 */
public class TrialEntity extends BabelExtendEntity {
    public String name;
    public String pictureUrl;
    public String PPrice;                      // 市价
    public String tryP;                        // 申领价
    public int status;                         // -1：未开始 1：已开奖
    public String startTime;
    public int supplyCount;                    // 份数
    public int applyCount;                     // 申请人数
    public int reCount;                        // 中奖人数
    public JumpEntity jump;                    // 点击去试用申请页
    public String srv;                         // 点击上报参数
    /**
     * Set by TrialGroup.toList to the group holding this item, together with the template and page
     * ids.
     */
    public TrialGroup p_trialGroup;
}
