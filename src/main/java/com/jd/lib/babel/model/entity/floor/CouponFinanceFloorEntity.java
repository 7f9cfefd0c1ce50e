/*
 * Parses a finance coupon floor by binding the floor size and a guide entity from "config", then
 * the coupon list from "couponList". Exceptions during config binding are printed and swallowed,
 * and the floor is accepted only when both the guide and the coupon list are present.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.CouponGuideEntity;
import com.jd.lib.babel.model.entity.FloorEntity;

public class CouponFinanceFloorEntity extends FloorEntity {
    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        JDJSONObject configObj = jsonObject.optJSONObject("config");
        if (configObj != null) {
            try {
                width = configObj.optInt("width");
                height = configObj.optInt("height");
                p_couponGuideEntity = JDJSON.parseObject(configObj.toString(), CouponGuideEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing config or a failed bind leaves the guide null and rejects the floor.
        if (p_couponGuideEntity == null) {
            return false;
        }

        if (jsonObject.optJSONArray("couponList") != null) {
            couponList = JDJSON.parseArray(jsonObject.optJSONArray("couponList").toString(), CouponEntity.class);
        }

        return couponList != null;
    }
}
