/*
 * Plain holder for a scratch-card floor: the draw code, rule and winner list switches, pictures,
 * rule text and recent winners, plus a chance count that starts at -1.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 刮刮乐(lotteryGuaGuaLe)
 */
public class GuagualeEntity {
    public String awardNum;             // 抽奖码
    public String showRule;             // 1：显示规则按钮
    public String tcPicUrl;             // 刮奖区背景图
    public String showUserList;         // 1：显示中奖名单
    public List<WinEntity> latestWinList;
    public String awardPicUrl;
    public String rule;                 // 规则文案
    public int p_chances = -1;          // 剩余次数，-1表示未取得

    /**
     * 中奖名单的一项
     */
    public static class WinEntity {
        public String userName;         // 中奖用户(已脱敏)
        public String prizeName;        // 奖品名
    }
}
