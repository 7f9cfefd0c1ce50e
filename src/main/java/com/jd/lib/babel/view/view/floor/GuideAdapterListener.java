package com.jd.lib.babel.view.view.floor;

import com.jd.lib.babel.view.adapter.GuideAdapter;

/**
 * 导购页中的点击（跳转由适配器完成）交回楼层上报
 */
final class GuideAdapterListener implements GuideAdapter.GuideListener {
    final BabelHorizontalGuideView view;

    GuideAdapterListener(BabelHorizontalGuideView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(String eventId, String eventParam) {
        BabelHorizontalGuideView.sendClickMta(view, eventId, eventParam);
    }
}
