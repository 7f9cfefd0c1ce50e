/*
 * Parses a coupon-combination floor from "config" and "couponList". The config supplies the floor
 * size, background colour, a guide entity bound from the whole config JSON, and an optional
 * holdBeans value wrapped in a new UserDataEntity. Parsing succeeds only when both the guide and
 * the coupon list were obtained.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.CouponGuideEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;

public class CouponCombineFloorEntity extends FloorEntity {
    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        JDJSONObject configObj = jsonObject.optJSONObject("config");
        if (configObj != null) {
            // If binding throws, the exception is printed and swallowed, and the guide null check
            // below decides the result.
            try {
                width = configObj.optInt("width");
                height = configObj.optInt("height");
                backgroundColor = configObj.optString("bgColor");
                p_couponGuideEntity = JDJSON.parseObject(configObj.toString(), CouponGuideEntity.class);
                String holdBeans = configObj.optString("holdBeans");
                if (!TextUtils.isEmpty(holdBeans)) {
                    p_userData = new UserDataEntity();
                    p_userData.holdBeans = holdBeans;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (p_couponGuideEntity == null) {
            return false;
        }

        // Scales the guide picture from design width to screen width; picWidth 200 at design width
        // 750 on a 1080 px screen gives 288. A width of 0 skips scaling and avoids division by
        // zero.
        if (width > 0) {
            p_couponGuideEntity.picWidth = p_couponGuideEntity.picWidth * DimenUtils.getScreenWidth() / width;
            p_couponGuideEntity.picHeight = p_couponGuideEntity.picHeight * DimenUtils.getScreenWidth() / width;
        }

        if (jsonObject.optJSONArray("couponList") != null) {
            couponList = JDJSON.parseArray(jsonObject.optJSONArray("couponList").toString(), CouponEntity.class);
        }

        // Without a "couponList" array the floor is rejected.
        return couponList != null;
    }
}
