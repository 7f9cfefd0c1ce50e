/*
 * Builds one ranking row view per item, and through the product-theme base class binds each
 * picture entity's SKU list into that row.
 */
package com.jd.lib.babel.view.holder.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.view.holder.AdvertProductThemeHolder;
import com.jd.lib.babel.view.view.BabelRankProduct3Col;

/**
 * 排行榜（ranking_list_0）：每行一张图片广告下挂的前三名商品，由排行榜三列view带名次绑定
 */
public class RankingListHolder extends AdvertProductThemeHolder {

    public RankingListHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = new BabelRankProduct3Col(context, null);
        // Fills the parent width and wraps the height with RecyclerView layout params, since the
        // view is created without a parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Passes the whole skuList together with the picture to the row view; the cast relies on
     * newView having created a BabelRankProduct3Col.
     */
    @Override
    protected void bindProducts(View view, PicEntity pic) {
        ((BabelRankProduct3Col) view).bindData(pic.skuList, pic);
    }
}
