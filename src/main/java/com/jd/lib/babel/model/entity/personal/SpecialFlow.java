/*
 * Result of redeeming a code for mobile data, kept as raw strings.
 */
package com.jd.lib.babel.model.entity.personal;

/**
 * 口令领流量的结果
 */
public class SpecialFlow {
    public String errorCode;
    public String errorMessage;
    public String message;
    public String data;                // 流量值
}
