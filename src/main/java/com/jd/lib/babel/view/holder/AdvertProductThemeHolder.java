/*
 * Binds each row of the image-ad floor with its products. The row view is a BabelAdvertProduct3Col
 * that fills the width and wraps its height. bind hides the row unless the entity at that position
 * is a PicEntity with at least three skus. bindProducts is the step that fills the products, and
 * subclasses can override it.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelAdvertProduct3Col;

/**
 * 广告商品（advertProduct_theme_2/3）：每行一张图片广告下挂的三个商品
 */
public class AdvertProductThemeHolder extends FloorHolder {

    public AdvertProductThemeHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = new BabelAdvertProduct3Col(context, null);
        // Layout params are set here because the view is constructed in code and not inflated with
        // the parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 商品不足三个时不显示该行 */
    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        PicEntity pic = entity instanceof PicEntity ? (PicEntity) entity : null;
        // Example: a non-PicEntity, a null skuList or a list of 2 skus all give false; 3 or more
        // skus show the row.
        boolean show = pic != null && pic.skuList != null && pic.skuList.size() >= 3;
        // Visibility is set on every bind because a recycled view may come from a row that was
        // hidden.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            bindProducts(view, pic);
        }
    }

    /** 该行图片广告下的三个商品 */
    protected void bindProducts(View view, PicEntity pic) {
        ((BabelAdvertProduct3Col) view).bindProducts(pic.skuList, pic);
    }
}
