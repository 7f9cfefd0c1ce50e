package com.jd.lib.babel.presenter.contract;

/**
 * 能给出条目偏移的LayoutManager
 */
public interface OffsetLayout {

    /** 重新计算偏移 */
    void refresh();

    /**
     * @param adjust   默认偏移
     * @param position 条目位置
     * @param type     偏移类型
     */
    int getOffset(int adjust, int position, int type);
}
