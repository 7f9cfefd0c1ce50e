/*
 * Parses a coupon floor, choosing a render key for "coupon_new" variants from type, layoutStyle
 * and size, and builds the guide entity from top-level fields when a coupon list is present.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.CouponGuideEntity;
import com.jd.lib.babel.model.entity.FloorEntity;

public class CouponFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        // A coupon_new floor of type "0-0" with positive width and height, or of type "0-2" with
        // layoutStyle "2", renders as "<template>_0-0". Type "0-2" with layoutStyle "1" gets
        // "<template>_0_2_1". Any other case keeps the key already set.
        if (("coupon_new".equals(template) && "0-0".equals(jsonObject.optString("type")) && width > 0 && height > 0)
                || ("coupon_new".equals(template) && "0-2".equals(jsonObject.optString("type")) && "2".equals(jsonObject.optString("layoutStyle")))) {
            p_templateAndStyleId = template + "_0-0";
        } else if ("coupon_new".equals(template) && "0-2".equals(jsonObject.optString("type")) && "1".equals(jsonObject.optString("layoutStyle"))) {
            p_templateAndStyleId = template + "_0_2_1";
        }

        if (jsonObject.optJSONArray("couponList") != null) {
            // The guide is built only alongside a coupon list, and each missing key becomes "".
            p_couponGuideEntity = new CouponGuideEntity();
            p_couponGuideEntity.loginUrl = jsonObject.optString("loginUrl", "");
            p_couponGuideEntity.loginCopywrite = jsonObject.optString("loginCopywrite", "");
            p_couponGuideEntity.plusUrl = jsonObject.optString("plusUrl", "");
            p_couponGuideEntity.plusCopywrite = jsonObject.optString("plusCopywrite", "");
            p_couponGuideEntity.plusRenewCopywrite = jsonObject.optString("plusRenewCopywrite", "");
            p_couponGuideEntity.iouGuideUrl = jsonObject.optString("iouGuideUrl", "");
            p_couponGuideEntity.iouGuideText = jsonObject.optString("iouGuideText", "");
            p_couponGuideEntity.bgStyle = jsonObject.optString("bgStyle", "");
            p_couponGuideEntity.bgPic = jsonObject.optString("bgPic", "");
            couponList = JDJSON.parseArray(jsonObject.optJSONArray("couponList").toString(), CouponEntity.class);
        }
        // Always accepts the floor, even without a coupon list, unlike the other coupon floors.
        return true;
    }
}
