/*
 * Reads the RN module name and its data string before the base parse, then returns the base floor
 * parse result.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * RN模块楼层，由RN管理器渲染：moduleName 为RN模块名，data 为交给模块的数据
 */
public class RNFloorEntity extends FloorEntity {
    public String moduleName;
    public String data;

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        moduleName = jsonObject.optString("moduleName");
        data = jsonObject.optString("data");
        return super.parseData(jsonObject);
    }
}
