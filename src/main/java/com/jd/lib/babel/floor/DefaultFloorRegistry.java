/*
 * Keeps three string-keyed tables: template to entity class, row key to holder, and event type to
 * listener, plus one fallback listener. Registering fills the tables. Lookups read them and fall
 * back to a plain FloorEntity, a base key or the fallback listener when a direct match is missing.
 */
package com.jd.lib.babel.floor;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.view.adapter.FloorHolder;

import java.util.Map;

/**
 * 默认注册表
 */
final class DefaultFloorRegistry implements FloorRegistry {

    private final Map<String, Class<? extends FloorEntity>> entities = new ArrayMap<>();
    private final Map<String, FloorHolder> holders = new ArrayMap<>();
    private final Map<String, FloorEventListener> listeners = new ArrayMap<>();
    /** 没有指定类型的监听 */
    private FloorEventListener defaultListener;

    @Override
    public void registerEntity(String template, Class<? extends FloorEntity> entityClass) {
        entities.put(template, entityClass);
    }

    @Override
    public void registerHolder(String key, FloorHolder holder) {
        holders.put(key, holder);
    }

    @Override
    public void registerListener(String type, FloorEventListener listener) {
        if (type == null) {
            // A null type sets the fallback listener and replaces any earlier one; any other type
            // replaces its previous listener through put.
            defaultListener = listener;
        } else {
            listeners.put(type, listener);
        }
    }

    @Override
    public FloorEntity createFloorEntity(String template) {
        Class<? extends FloorEntity> entityClass = template == null ? null : entities.get(template);
        if (entityClass != null) {
            try {
                // Needs an accessible no-argument constructor; any failure is printed and the
                // plain FloorEntity below is returned, so callers never get null.
                return entityClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new FloorEntity();
    }

    @Override
    public FloorHolder getHolder(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        FloorHolder holder = holders.get(key);
        if (holder == null) {
            int mark = key.indexOf(UNIQUE_MARK);
            // Example: key "goods_ttt_unique_3" misses, the marker is found at index 5, so "goods"
            // is looked up instead; a marker at index 0 gets no fallback and the result is null.
            if (mark > 0) {
                holder = holders.get(key.substring(0, mark));
            }
        }
        return holder;
    }

    @Override
    public boolean dispatchEvent(String type, FloorEntity floor, Object data) {
        FloorEventListener listener = type == null ? null : listeners.get(type);
        if (listener != null && listener.onFloorEvent(type, floor, data)) {
            return true;
        }
        // Reached when no typed listener exists or the typed listener returned false; a null type
        // always comes straight here.
        return defaultListener != null && defaultListener.onFloorEvent(type, floor, data);
    }
}
