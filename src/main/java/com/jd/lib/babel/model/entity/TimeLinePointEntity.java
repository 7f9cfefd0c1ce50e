/*
 * Holds one node's start and end time and two text lines.
 */
package com.jd.lib.babel.model.entity;

/**
 * 时间线节点
 */
public class TimeLinePointEntity {
    public String startTime;
    public String endTime;
    public String pointText1;
    public String pointText2;
}
