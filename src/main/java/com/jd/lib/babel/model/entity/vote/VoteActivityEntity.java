package com.jd.lib.babel.model.entity.vote;

import java.util.List;

/**
 * 投票活动
 */
public class VoteActivityEntity {
    public int status;                         // 2：已结束
    public List<VoteItemEntity> itemList;      // 投票选项
}
