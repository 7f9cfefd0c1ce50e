/*
 * Fired with the bound floor and its adapter position.
 */
package com.jd.lib.babel.presenter.contract;

import com.jd.lib.babel.model.entity.FloorEntity;

/**
 * 楼层的一行绑定到view上时通知
 */
public interface OnFloorListener {

    void onFloorBind(FloorEntity floor, int position);
}
