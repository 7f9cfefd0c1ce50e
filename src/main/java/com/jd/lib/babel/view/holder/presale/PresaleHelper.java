/*
 * Turns a product's presale fields into display text and compares numeric price strings.
 * getPresaleText returns ranking text only when presaleStatus is "1" and psCount is non-empty, and
 * an empty string otherwise. setPrice shows either a hidden-price label or a price formatted by
 * PriceUtils. isNotBelow parses both strings as floats.
 */
package com.jd.lib.babel.view.holder.presale;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.utils.LangUtils;

public final class PresaleHelper {

    /**
     * 获取预售文案
     * 0|预约人数
     * 1+|排名 存在 数值为0时，文案为火爆预约中
     * 为空时，文案为空；数值为-1，文案为为空
     */
    public static String getPresaleText(Context context, ProductEntity entity) {
        //0|预约人数
        if ("0".equals(entity.presaleStatus)) {
            //预约中，不处理
        } else if ("1".equals(entity.presaleStatus)) {//1+|排名 存在
            if (!TextUtils.isEmpty(entity.psCount)) {
                if ("0".equals(entity.psCount)) { // 数值为0时，文案为火爆预约中
                    return context.getString(R.string.babel_product_presale_hot);
                } else if (LangUtils.tryParseInteger(entity.psCount, -1) == -1) {//数值为-1，文案为为空
                    return "";
                } else {// 正常排名
                    return context.getString(R.string.babel_product_differential_pricing_book_num_s, entity.psCount);
                }
            }
        } else if ("2".equals(entity.presaleStatus)) {

        }
        return "";
    }

    /**
     * 预售价格显示
     */
    public static void setPrice(TextView textView, ProductEntity entity, float textSize) {
        setPrice(textView, entity, entity.getpPrice(), textSize);
    }

    /**
     * 预售价格显示
     */
    public static void setPrice(TextView textView, ProductEntity entity, String price, float textSize) {
        if ("1".equals(entity.hidePsP)) { //hidePsP 担保价是否隐藏 0:否  1:是
            // When hidePsP is "1", bpt is shown, with the resource string passed to
            // LangUtils.getString as the fallback; price and textSize are then unused.
            textView.setText(LangUtils.getString(entity.bpt,
                    textView.getContext().getString(R.string.babel_product_pre_sale_hide_price_text)));
        } else {
            //价格显示
            PriceUtils.setPriceText(textView, price, textSize);
        }
    }

    /**
     * 两个价格都是数字且 value 不低于 base
     */
    public static boolean isNotBelow(String value, String base) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(base)) {
            return false;
        }
        try {
            // Equal values pass: value "10" against base "10.0" is true, and "9.9" against "10" is
            // false. Empty or unparseable input returns false instead of throwing.
            return Float.parseFloat(base) <= Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
