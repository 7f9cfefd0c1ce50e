/*
 * Passes the view kit's refresh callback on to the controller: every onRefresh calls
 * notifyDataChanged, with no filtering or batching.
 */
package com.jd.lib.babel.floor;

import com.jd.viewkit.JDViewKit;

/**
 * ViewKit数据刷新后重建楼层行
 */
final class ViewKitRefreshListener implements JDViewKit.JDViewKitRefreshListener {
    final FloorController controller;

    ViewKitRefreshListener(FloorController controller) {
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        controller.notifyDataChanged();
    }
}
