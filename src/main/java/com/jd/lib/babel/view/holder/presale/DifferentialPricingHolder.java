/*
 * Looks up a presale card's price, deposit, original price and info views once, then fills them
 * from a product entity on bind. Every view is optional, and a missing id simply skips that part.
 * Colours come from the product's ware config when it is present, falling back to fixed defaults.
 * The main colour is used for price and deposit, and the assist colour for original price and
 * info.
 */
package com.jd.lib.babel.view.holder.presale;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 差异化定价（阶梯预售价）区域：预售价、定金、原价和价格说明。每次绑定新建，不保存状态
 */
public final class DifferentialPricingHolder {

    private final TextView priceView;
    private final TextView depositView;
    private final TextView pcpPriceView;
    private final TextView infoView;

    public DifferentialPricingHolder(View view) {
        // findViewById may return null here, so every later use of these views is guarded.
        priceView = view.findViewById(R.id.babel_pre_differential_price);
        depositView = view.findViewById(R.id.babel_pre_differential_deposit);
        pcpPriceView = view.findViewById(R.id.babel_pre_differential_pcp_price);
        if (pcpPriceView != null) {
            // setFlags replaces the paint's existing flags with strike-through plus anti-alias,
            // set once so every bind shows the original price crossed out.
            pcpPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        infoView = view.findViewById(R.id.babel_pre_differential_info);
    }

    /**
     * The entity must not be null, because it is read before any view check.
     */
    public void bind(ProductEntity entity) {
        // Fixed ARGB defaults, also passed to parseColor as the value to fall back on when the
        // config colours are used.
        int mainColor = 0xfff0250f;
        int assistColor = 0xff999999;
        if (entity.p_waresConfigEntity != null) {
            mainColor = ColorUtils.parseColor(entity.p_waresConfigEntity.mainPriceColor, mainColor);
            assistColor = ColorUtils.parseColor(entity.p_waresConfigEntity.assistPriceColor, assistColor);
        }
        if (priceView != null) {
            // 隐藏价格时显示 bpt
            PresaleHelper.setPrice(priceView, entity, 0.625f);
            priceView.setTextColor(mainColor);
        }
        if (depositView != null) {
            // A null or empty deposit hides the line; otherwise it is formatted into the deposit
            // string resource in the main colour.
            if (TextUtils.isEmpty(entity.psDps)) {
                depositView.setVisibility(View.GONE);
            } else {
                depositView.setText(depositView.getContext().getString(R.string.babel_product_differential_pricing_deposit, entity.psDps));
                depositView.setTextColor(mainColor);
                depositView.setVisibility(View.VISIBLE);
            }
        }
        if (pcpPriceView != null) {
            // 原价不低于预售价才显示，价格隐藏时不显示
            if (!"1".equals(entity.hidePsP) && PresaleHelper.isNotBelow(entity.getPcpPrice(), entity.getpPrice())) {
                // Prefixed with the yangjiao string resource from the common module, followed by
                // the raw original price text.
                pcpPriceView.setText(pcpPriceView.getContext().getString(com.jingdong.common.R.string.yangjiao) + entity.getPcpPrice());
                pcpPriceView.setTextColor(assistColor);
                pcpPriceView.setVisibility(View.VISIBLE);
            } else {
                pcpPriceView.setVisibility(View.GONE);
            }
        }
        if (infoView != null) {
            // Info text is shown only when it is non-empty, in the assist colour; otherwise it is
            // hidden.
            if (TextUtils.isEmpty(entity.bookingPriceInfo)) {
                infoView.setVisibility(View.GONE);
            } else {
                infoView.setText(entity.bookingPriceInfo);
                infoView.setTextColor(assistColor);
                infoView.setVisibility(View.VISIBLE);
            }
        }
    }
}
