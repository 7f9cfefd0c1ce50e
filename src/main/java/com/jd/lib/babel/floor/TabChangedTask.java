/*
 * Runnable whose only work is asking the controller to notify that its data changed; it holds a
 * strong reference to the controller.
 */
package com.jd.lib.babel.floor;

/**
 * 列表布局结束后按新选中的tab重新展开楼层
 */
final class TabChangedTask implements Runnable {
    final FloorController controller;

    TabChangedTask(FloorController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.notifyDataChanged();
    }
}
