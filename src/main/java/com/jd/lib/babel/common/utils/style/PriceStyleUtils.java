/*
 * Decides whether a product's secondary price is drawn struck through or plain.
 */
package com.jd.lib.babel.common.utils.style;

import android.text.TextUtils;

import com.jd.lib.babel.common.utils.price.style.PriceStyle;
import com.jd.lib.babel.model.entity.ProductEntity;

public final class PriceStyleUtils {

    private PriceStyleUtils() {
    }

    /**
     * 价格等级 1（普通价）且有原价时，副价格画成划线价
     */
    public static int getPriceStyle(ProductEntity product, int level) {
        // Only level 1 with a non-empty original price gives STYLE_QUASH. Every other level, or a
        // missing original price, gives STYLE_DEFAULT.
        return level == 1 && !TextUtils.isEmpty(product.getPcpPrice()) ? PriceStyle.STYLE_QUASH : PriceStyle.STYLE_DEFAULT;
    }
}
