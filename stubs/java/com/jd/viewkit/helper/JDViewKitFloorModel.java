/*
 * Stand-in for the host ViewKit's floor model: one item made from a floor's DSL (kept as given).
 * Its type is the DSL root's "type"; its floor id names the DSL (a hash of the root).
 */
package com.jd.viewkit.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JDViewKitFloorModel {

    public final String dslRoot;
    public final String dslData;
    private final String type;
    public int firstPos;

    public JDViewKitFloorModel(String dslRoot, String dslData) {
        this.dslRoot = dslRoot;
        this.dslData = dslData;
        JSONObject root = JSON.parseObject(dslRoot);
        type = root == null ? null : root.getString("type");
    }

    public int getCount() {
        return 1;
    }

    public String getType() {
        return type;
    }

    public JDViewKitFloorModel get(int position) {
        return this;
    }

    public String getFloorId() {
        return Integer.toHexString(dslRoot.hashCode());
    }

    public void setFirstPos(int firstPos) {
        this.firstPos = firstPos;
    }
}
