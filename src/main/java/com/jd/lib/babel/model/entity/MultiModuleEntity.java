/*
 * Flattens several child floors into one indexed group, so a list can reach their rows by a single
 * position. Each child spans 1 plus its extended count rows, in floorList order. floorAt walks
 * those spans to find the child holding a position and, as a side effect, records on that child
 * where its first item sits. Every per-position getter goes through floorAt and then hands the
 * same group-wide position to the child.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 模块标签下的一组子楼层，按行展开
 */
public class MultiModuleEntity extends BabelExtendEntity implements IBabelGroupEntity {
    public String groupId;
    public List<FloorEntity> floorList;

    /**
     * 子楼层的行数：展开列表楼层按扩展数量，其余楼层占一行
     */
    private static int rows(FloorEntity floor) {
        // Example: extended count 2 gives three rows, count 0 gives one.
        return 1 + floor.getExtendedCount();
    }

    /**
     * position所在的子楼层，同时以本组内的行号设置它的首个子项位置
     */
    private FloorEntity floorAt(int position) {
        if (floorList == null || position < 0) {
            return null;
        }
        int start = 0;
        for (FloorEntity floor : floorList) {
            int count = rows(floor);
            if (position < start + count) {
                // The first item follows the floor's start row and any tab rows: start 3 with both
                // tabs gives 5.
                floor.setFirstItemPosition(start + (floor.p_hasTab ? 1 : 0) + (floor.p_hasSecondTab ? 1 : 0));
                return floor;
            }
            start += count;
        }
        return null;
    }

    public FloorEntity getFloorEntity(int position) {
        FloorEntity floor = floorAt(position);
        return floor == null ? null : floor.getParentFloorEntity(position);
    }

    @Override
    public int getListSize() {
        int size = 0;
        if (floorList != null) {
            for (FloorEntity floor : floorList) {
                size += rows(floor);
            }
        }
        return size;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        FloorEntity floor = floorAt(position);
        if (floor == null) {
            return null;
        }
        // Falls back to the floor itself when the position is not an extended item or the lookup
        // returns null, so a found floor never yields null.
        BabelExtendEntity entity = floor.isExtendEntity(position) ? floor.getBabelExtendEntity(position) : null;
        return entity != null ? entity : floor;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getItemViewStyle(int position) {
        FloorEntity floor = floorAt(position);
        return floor == null ? null : floor.getItemTemplateAndStyleId(position);
    }

    @Override
    public DecorationData getDecorationData(int position) {
        FloorEntity floor = floorAt(position);
        return floor == null ? null : floor.getDecorationData(position);
    }

    @Override
    public boolean isRowTwoType(int position) {
        FloorEntity floor = floorAt(position);
        return floor != null && floor.isRowTwo(position);
    }
}
