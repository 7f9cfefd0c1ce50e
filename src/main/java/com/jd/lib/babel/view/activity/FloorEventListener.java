/*
 * Maps string event types from floors onto module-fragment actions and returns whether the event
 * was handled. A null type, or a fragment not added to its activity, handles nothing.
 */
package com.jd.lib.babel.view.activity;

import android.text.TextUtils;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 楼层发给页面的事件：滚动到楼层、回到顶部、刷新页面、设置底部状态
 */
final class FloorEventListener implements com.jd.lib.babel.floor.FloorEventListener {

    final BabelModuleFragment fragment;

    FloorEventListener(BabelModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFloorEvent(String type, FloorEntity floor, Object data) {
        if (type == null || !fragment.isAdded()) {
            return false;
        }
        switch (type) {
            case "scroll_to_floor":
                // Needs non-empty String data. The sending floor's template is passed along, or
                // null when no floor is given.
                if (data instanceof String && !TextUtils.isEmpty((String) data)) {
                    fragment.scrollToFloor((String) data, floor == null ? null : floor.template, true);
                    return true;
                }
                return false;
            case "scroll_to_top":
                fragment.scrollToTop();
                return true;
            case "refresh_page":
                fragment.getPresenter().refresh();
                return true;
            case "footer_state":
                // Only Integer data is passed to setSideslipPosition; anything else, null
                // included, returns false.
                if (data instanceof Integer) {
                    fragment.setSideslipPosition((Integer) data);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
