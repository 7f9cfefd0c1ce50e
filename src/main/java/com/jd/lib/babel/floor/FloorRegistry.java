/*
 * Contract for a registry that maps templates to entity classes, row keys to holders and event
 * types to listeners; DefaultFloorRegistry implements it with maps.
 */
package com.jd.lib.babel.floor;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

/**
 * 楼层注册表：模板对应的实体类，行key对应的holder，事件类型对应的监听
 */
public interface FloorRegistry {

    /** 行key中此标记之后的部分只用来区分view类型，查holder时去掉 */
    String UNIQUE_MARK = "_ttt_unique_";

    /**
     * In DefaultFloorRegistry, registering an existing template, key or type again replaces the
     * earlier entry.
     */
    void registerEntity(String template, Class<? extends FloorEntity> entityClass);

    void registerHolder(String key, FloorHolder holder);

    void registerListener(String type, FloorEventListener listener);

    /** 模板对应的实体，未注册的模板用FloorEntity，不返回null */
    FloorEntity createFloorEntity(String template);

    /** 行key对应的holder，key按 _ttt_unique_ 之前的部分查找；没有时返回null */
    FloorHolder getHolder(String key);

    /**
     * 把事件交给该类型的监听，没有时交给通用监听（类型为null注册的）
     *
     * @return 是否有监听处理了
     */
    boolean dispatchEvent(String type, FloorEntity floor, Object data);
}
