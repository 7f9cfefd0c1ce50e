/*
 * start begins handling a floor, stop halts it, and isStopped reports whether it is halted.
 */
package com.jd.lib.babel.presenter.contract;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 侧滑模式下接管当前（最后一个）楼层的处理器，如无限下拉的翻页
 */
public interface FloorHandler {

    /** 回到初始状态，丢弃上一个楼层的进度 */
    void reset();

    /** 开始处理楼层 */
    void start(FloorEntity floor);

    boolean isStopped();

    void stop();
}
