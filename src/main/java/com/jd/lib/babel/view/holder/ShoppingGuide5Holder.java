/*
 * Shop coupon cards laid out two per row. Each list item is one card half the screen wide, bound
 * to the shop that getEntity returns for the item's position, with the floor's button and text
 * colors.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelShopOneCouponView;

/**
 * 两列店铺领券（shopping_guide_5）：每行一个店铺卡片，占半屏宽
 */
public class ShoppingGuide5Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = new BabelShopOneCouponView(context);
        // The width is fixed at creation to half the screen width, so two cards fill a row.
        view.setLayoutParams(new RecyclerView.LayoutParams(DimenUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        // Positions whose entity is not a ShopEntity, including null, leave the card unbound.
        if (entity instanceof ShopEntity) {
            ((BabelShopOneCouponView) view).bindShop((ShopEntity) entity, floor.buttonColor, floor.textColor);
        }
    }
}
