package com.jd.lib.babel.view.holder.advert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;
import com.jd.lib.babel.view.view.BabelRankProduct3Col;

/**
 * 排行榜（ranking_list_0）：每行一张图片广告下挂的前三名商品
 */
public class RankingListHolder extends FloorHolder {

    public RankingListHolder(String style) {
        super(style);
    }

    @Override
    protected View newView(Context context, ViewGroup parent) {
        View view = new BabelRankProduct3Col(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 商品不足三个时不显示该行 */
    @Override
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        PicEntity pic = entity instanceof PicEntity ? (PicEntity) entity : null;
        boolean show = pic != null && pic.skuList != null && pic.skuList.size() >= 3;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ((BabelRankProduct3Col) view).bindData(pic.skuList, pic);
        }
    }
}
