/*
 * Holds timeline nodes and how many text lines each node shows.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 时间线楼层
 */
public class TimeLineEntity extends BabelExtendEntity {
    public int num;                    // 每个节点的文案行数
    public List<TimeLinePointEntity> pointList;
}
