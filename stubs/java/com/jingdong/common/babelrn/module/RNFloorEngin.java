/*
 * Stand-in for the host's React Native floor engine: keeps the floors BabelRNManager was asked to
 * load until onDestory.
 */
package com.jingdong.common.babelrn.module;

import com.jingdong.common.babelrn.entity.BabelRNEntity;

import java.util.ArrayList;
import java.util.List;

public class RNFloorEngin {

    private static final RNFloorEngin INSTANCE = new RNFloorEngin();
    public final List<BabelRNEntity> loadedFloors = new ArrayList<>();

    public static RNFloorEngin getInstance() {
        return INSTANCE;
    }

    public void onDestory() {
        loadedFloors.clear();
    }
}
