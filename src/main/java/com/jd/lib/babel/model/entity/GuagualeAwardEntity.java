/*
 * Plain holder for a scratch-card draw result: codes, win flag, prize, delivery contact and
 * address, failure message and chances left.
 */
package com.jd.lib.babel.model.entity;

/**
 * 刮刮乐抽奖结果
 */
public class GuagualeAwardEntity {
    public String code;
    public String subCode;
    public String winner;           // true：中奖
    public int prizeType;           // 10：实物奖，需填写地址
    public String prizeName;
    public String name;             // 收货人
    public String mobile;
    public String address;
    public String prizeId;          // 奖品ID，提交地址时带上
    public String msg;              // 失败时的提示
    public int chances;             // 剩余抽奖次数
}
