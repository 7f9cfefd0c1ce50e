/*
 * Click handler for the search box. It opens search with the page title as the channel name, then
 * records a Babel_Search click with the activity id, the search text and the page id.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.SearchEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 点击搜索框：以页面标题为频道名进入搜索
 */
final class SearchBoxClickListener implements View.OnClickListener {
    final BabelSearchView view;
    final FloorEntity entity;
    final SearchEntity searchEntity;

    SearchBoxClickListener(BabelSearchView view, FloorEntity entity, SearchEntity searchEntity) {
        this.view = view;
        this.entity = entity;
        this.searchEntity = searchEntity;
    }

    @Override
    public void onClick(View v) {
        // Without page info the channel name is an empty string rather than null.
        String channelName = entity.p_babelPageInfo == null ? "" : entity.p_babelPageInfo.titleName;
        BabelSearchView.toSearch(view, searchEntity, channelName);
        JDMtaUtils.onClick(view.getContext(), "Babel_Search", entity.p_activityId, searchEntity.searchContext, entity.p_pageId);
    }
}
