/*
 * Parses a free-style coupon floor for styleId "0" or "2". It binds size and guide from "config",
 * builds the render key from template, styleId and, for style "0", the guide's layoutStyle, and
 * reads coupons and flexible elements. Coupons that are counting down get an absolute end time
 * stamped at parse time.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.CouponFlexibleStyleEntity;
import com.jd.lib.babel.model.entity.CouponGuideEntity;
import com.jd.lib.babel.model.entity.FloorEntity;

import java.util.List;

public class CouponFreeFloorEntity extends FloorEntity {
    public float p_multiple;//缩放比率
    public List<CouponFlexibleStyleEntity> elementList;

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        // Any other style is rejected before config is read.
        if (!"0".equals(styleId) && !"2".equals(styleId)) {
            return false;
        }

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

        if (p_couponGuideEntity == null) {
            return false;
        }
        // Style "0" with layoutStyle "1" gives "<template>_0_1", while style "2" gives
        // "<template>_2".
        String layoutStyle = "0".equals(styleId) ? "_" + p_couponGuideEntity.layoutStyle : "";
        p_templateAndStyleId = template + "_" + styleId + layoutStyle;

        if (jsonObject.optJSONArray("couponList") != null) {
            couponList = JDJSON.parseArray(jsonObject.optJSONArray("couponList").toString(), CouponEntity.class);
            //计时中的券记录倒计时结束时间
            for (CouponEntity couponEntity : couponList) {
                if (isCountDownType(couponEntity) && couponEntity.countDown > 0) {
                    // Turns the relative countdown in ms into an absolute deadline measured from
                    // parse time; countdown 60000 at time T gives T + 60000.
                    couponEntity.p_countDownTarget = couponEntity.countDown + System.currentTimeMillis();
                }
            }
        }

        if (jsonObject.optJSONArray("elementList") != null) {
            elementList = JDJSON.parseArray(jsonObject.optJSONArray("elementList").toString(), CouponFlexibleStyleEntity.class);
        }

        return couponList != null;
    }

    /**
     * 优惠券状态是计时中，做独立计时处理
     */
    private boolean isCountDownType(CouponEntity entity) {
        // A coupon with a degrade picture is never treated as counting down.
        if (!TextUtils.isEmpty(entity.degradePic)) {
            return false;
        }

        // Countdown handling also requires the guide's cpContent to be "1". The guide is non-null
        // here because parseData returns earlier otherwise.
        if (!"1".equals(p_couponGuideEntity.cpContent)) {
            return false;
        }

        // Only statuses 5, 6 and 7 count as counting down.
        return (entity.status == 5) || (entity.status == 6) ||
                (entity.status == 7);
    }
}
