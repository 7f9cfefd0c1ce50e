/*
 * Reuses the parent's paging unchanged and only passes a different template string.
 */
package com.jd.lib.babel.presenter.floor;

/**
 * 瀑布流商品楼层：与无限下拉相同的分页加载，模板为 staggered_waterfall_flow
 */
public final class StaggeredWaterfallHandler extends WuxianxialaFloorHandler {

    public StaggeredWaterfallHandler() {
        super("staggered_waterfall_flow");
    }
}
