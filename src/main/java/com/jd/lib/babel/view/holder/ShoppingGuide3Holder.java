/*
 * Three-shop coupon floor. One frame holds two views: a three-coupon view and a horizontal guide
 * view. Each bind shows one of them and binds the whole floor to it through the base binding; the
 * guide view is shown when the floor has guideInfos.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelShopThreeCouponView;
import com.jd.lib.babel.view.view.floor.BabelHorizontalGuideView;

/**
 * 三店铺领券（shopping_guide_3）：整个楼层绑定；楼层带导购（guideInfos）时为横滑导购翻页
 */
public class ShoppingGuide3Holder extends FloorHolder {

    @Override
    protected View newView(Context context, ViewGroup parent) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The child order matters: bind reads index 0 as the coupon view and index 1 as the guide
        // view.
        frame.addView(new BabelShopThreeCouponView(context));
        BabelHorizontalGuideView guide = new BabelHorizontalGuideView(context);
        // initView is called once at creation with a null style.
        guide.initView(null);
        frame.addView(guide);
        return frame;
    }

    @Override
    public void bind(View view, FloorEntity floor, int position) {
        boolean guides = floor.guideInfos != null && !floor.guideInfos.isEmpty();
        ViewGroup frame = (ViewGroup) view;
        // Exactly one child is visible: the guide view when guideInfos is non-empty, otherwise the
        // coupon view.
        frame.getChildAt(0).setVisibility(guides ? View.GONE : View.VISIBLE);
        frame.getChildAt(1).setVisibility(guides ? View.VISIBLE : View.GONE);
        // Only the visible child is passed to the inherited bind; the hidden one keeps whatever it
        // was last bound with.
        super.bind(frame.getChildAt(guides ? 1 : 0), floor, position);
    }
}
