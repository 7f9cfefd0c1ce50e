/*
 * Click handler for the icon beside the search box. It follows the configured jump under the
 * floor's babel id and records a Babel_SearchIcon click keyed by the jump's srv value.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.SearchEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 搜索框左侧图标：按配置的 jump 跳转
 */
final class SearchIconClickListener implements View.OnClickListener {
    final BabelSearchView view;
    final SearchEntity searchEntity;
    final FloorEntity entity;

    SearchIconClickListener(BabelSearchView view, SearchEntity searchEntity, FloorEntity entity) {
        this.view = view;
        this.searchEntity = searchEntity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // With no jump configured the click does nothing, not even tracking, because the tracking
        // call also reads from jump.
        if (searchEntity.jump == null) {
            return;
        }
        BabelParamUtils.handleJump(view.getContext(), searchEntity.jump, entity.p_babelId);
        JDMtaUtils.onClick(view.getContext(), "Babel_SearchIcon", entity.p_activityId, searchEntity.jump.getSrv(), entity.p_pageId);
    }
}
