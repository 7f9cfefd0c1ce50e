/*
 * Plain vote activity data. VoteItemEntity.toDataList treats status 2 as ended and takes the
 * option rows from itemList.
 */
package com.jd.lib.babel.model.entity.vote;

import java.util.List;

/**
 * 投票活动
 */
public class VoteActivityEntity {
    public String voteId;                      // 投票活动id
    public String name;
    public String pictureUrl;                  // 头图
    public int status;                         // 2：已结束
    public List<VoteItemEntity> itemList;      // 投票选项
    public String p_votedItemId;               // 本次已投的选项
}
