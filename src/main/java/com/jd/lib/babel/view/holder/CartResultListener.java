/*
 * Reports an add-to-cart result as a short centered toast. onAdded shows the added message.
 * onFailed shows the cart-full text when errorCode equals ERROR_FULL, and a generic error text
 * otherwise.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.widget.Toast;

import com.jd.lib.babel.R;
import com.jingdong.common.cart.ShoppingCartHelper;
import com.jingdong.sdk.jdtoast.ToastUtils;

/**
 * 加车结果：成功提示已加入，购物车满或失败给出对应提示
 */
final class CartResultListener implements ShoppingCartHelper.CartListener {
    final Context context;

    CartResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAdded(String skuId, int total) {
        // skuId and total are not used; every product gets the same message.
        ToastUtils.showToastInCenter(context, (byte) 2,
                context.getString(R.string.babel_product_has_add2car_message), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailed(String skuId, int errorCode) {
        // Any code other than ERROR_FULL falls back to the generic error text.
        int text = errorCode == ShoppingCartHelper.ERROR_FULL
                ? R.string.favo_add_to_cart_full : R.string.babel_add_shopping_cart_error;
        ToastUtils.showToastInCenter(context, (byte) 1, context.getString(text), Toast.LENGTH_SHORT);
    }
}
