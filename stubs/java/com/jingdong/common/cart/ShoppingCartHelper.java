/*
 * Stand-in for the host's shopping cart: add-to-cart requests keep the cart in memory, a count per
 * skuId (one cart per signed-in user, or the guest cart when signed out). A cart holds at most
 * MAX_KINDS kinds and MAX_NUM of one kind; beyond that the add fails as "full". The answer is
 * delivered on the main thread, as the host's cart call does.
 */
package com.jingdong.common.cart;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jingdong.common.login.LoginUserBase;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShoppingCartHelper {

    public static final int MAX_KINDS = 120;
    public static final int MAX_NUM = 200;

    public static final int ERROR_FULL = 1;
    public static final int ERROR_PARAM = 2;

    public interface CartListener {
        // total：加车后该商品在购物车中的件数
        void onAdded(String skuId, int total);

        void onFailed(String skuId, int errorCode);
    }

    private static final Map<String, Map<String, Integer>> CARTS = new HashMap<>();

    public static void addToCart(final String skuId, final int num, final CartListener listener) {
        final int result = add(skuId, num);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (result > 0) {
                    listener.onAdded(skuId, result);
                } else {
                    listener.onFailed(skuId, -result);
                }
            }
        });
    }

    // 返回加车后的件数；失败时返回负的错误码
    private static synchronized int add(String skuId, int num) {
        if (TextUtils.isEmpty(skuId) || num <= 0) {
            return -ERROR_PARAM;
        }
        Map<String, Integer> cart = currentCart();
        Integer old = cart.get(skuId);
        if (old == null && cart.size() >= MAX_KINDS) {
            return -ERROR_FULL;
        }
        int total = (old == null ? 0 : old) + num;
        if (total > MAX_NUM) {
            return -ERROR_FULL;
        }
        cart.put(skuId, total);
        Log.i("ShoppingCart", LoginUserBase.getLoginUserName() + " +" + num + " " + skuId + " = " + total);
        return total;
    }

    public static synchronized int getCount(String skuId) {
        Integer n = currentCart().get(skuId);
        return n == null ? 0 : n;
    }

    private static Map<String, Integer> currentCart() {
        String user = LoginUserBase.getLoginUserName();
        Map<String, Integer> cart = CARTS.get(user);
        if (cart == null) {
            cart = new LinkedHashMap<>();
            CARTS.put(user, cart);
        }
        return cart;
    }
}
