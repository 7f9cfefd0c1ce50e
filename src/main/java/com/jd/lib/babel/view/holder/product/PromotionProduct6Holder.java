/*
 * Promotion card that reuses PromotionProduct5Holder's view and binding, with the cuxiao_6 layout
 * and PromoHolder style 2.
 */
package com.jd.lib.babel.view.holder.product;

import com.jd.lib.babel.R;

/**
 * 促销商品 shangpin_cuxiao_6：条目ViewHolder PromoHolder（样式2），挂在卡片view上
 */
public final class PromotionProduct6Holder extends PromotionProduct5Holder {

    public PromotionProduct6Holder() {
        super(R.layout.babel_shangpin_cuxiao_6, (byte) 2);
    }
}
