/*
 * Describes a product-list tab, optionally with second-level tabs nested in secondTabList. toList
 * maps the whole array in a single parse and never returns null.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的标签（含二级标签、秒杀场次）
 */
public class ProductTabEntity {
    public String name;
    public String groupId;
    public String srv;
    public String srvId;                       // 点击埋点id
    public String secondTabId;
    public List<ProductTabEntity> secondTabList;
    public int stageStatus;                    // 场次状态 -1：已结束 0：进行中 1：未开始
    public long timeRemain;                    // 剩余时间（毫秒）
    public int hasCountDown;                   // 1：展示倒计时
    public String leftText;

    public static List<ProductTabEntity> toList(JDJSONArray array, String selectedColor, TabConfigEntity tabConfig) {
        // The array is serialized back to text and parsed in one pass; a null parse result becomes
        // an empty list.
        List<ProductTabEntity> list = JDJSON.parseArray(array.toString(), ProductTabEntity.class);
        return list == null ? new ArrayList<ProductTabEntity>() : list;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSrv() {
        return srv;
    }

    public String getLeftText() {
        return leftText;
    }

    public int hasCountDown() {
        return hasCountDown;
    }

    public ProductTabEntity getSecondTab(int position) {
        // A missing list or a negative or out-of-range position gives null, e.g. position 2 on a
        // two-item list.
        if (secondTabList != null && position >= 0 && position < secondTabList.size()) {
            return secondTabList.get(position);
        }
        return null;
    }
}
