/*
 * Handles taps on a flash-sale product card: reports the click with the product's activity, srv
 * and page ids, then opens product detail. openProduct is static and shared with the rank and shop
 * product listeners, which pass their own product fields.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.deeplinkhelper.DeepLinkProductDetailHelper;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 秒杀商品卡片点击：上报后打开商品详情
 */
final class ProductClickListener implements View.OnClickListener {
    final BabelHorMiaoShaViewItem item;
    final ProductEntity product;

    ProductClickListener(BabelHorMiaoShaViewItem item, ProductEntity product) {
        this.item = item;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // A card built without a product neither reports nor navigates.
        if (product == null) {
            return;
        }
        JDMtaUtils.onClick(item.getContext(), "Babel_MiaoShaDetails", product.p_activityId, product.srv, product.p_pageId);
        openProduct(item.getContext(), product.skuId, product.pictureUrl, product.name);
    }

    /**
     * 经宿主的跳转打开商品详情，带上图片和名称供详情页先行展示；无 skuId 时不跳
     */
    static void openProduct(Context context, String skuId, String pictureUrl, String name) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        // Picture url and name travel as extras under the keys imageUrl and name.
        Bundle extras = new Bundle();
        extras.putString("imageUrl", pictureUrl);
        extras.putString("name", name);
        DeepLinkProductDetailHelper.startProductDetail(context, skuId, extras);
    }
}
