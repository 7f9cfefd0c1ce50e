/*
 * Holds sign-in title, day count, reward and button text, plus the p_signed flag.
 */
package com.jd.lib.babel.model.entity;

/**
 * 签到楼层数据
 */
public class SignEntity {
    public String title;                       // 签到标题
    public int signDays;                       // 已签到天数
    public String reward;                      // 签到奖励
    public String buttonText;                  // 按钮文案
    public boolean p_signed;                   // 今天已签到（本页签到成功，或服务端答今天已签过）
}
