/*
 * Stand-in for the host's React Native floor manager: load records the floor and page param (with
 * RNFloorEngin); getModuleView gives a plain RNModuleView that keeps the module and its data; there
 * is no React runtime, so no data change is ever reported.
 */
package com.jingdong.common.babelrn;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.LifecycleObserver;

import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.babelrn.module.RNFloorEngin;
import com.jingdong.common.babelrn.view.RNModuleView;

public class BabelRNManager implements LifecycleObserver {

    public interface OnRNDataChangeListener {
        void onDataChange(String moduleName, String data);
    }

    OnRNDataChangeListener dataChangeListener;
    public String pageParam;

    public void setOnRNDataChangeListener(OnRNDataChangeListener listener) {
        dataChangeListener = listener;
    }

    public void load(Activity activity, BabelRNEntity entity, String pageParam) {
        this.pageParam = pageParam;
        RNFloorEngin.getInstance().loadedFloors.add(entity);
    }

    // RN模块楼层的view
    public RNModuleView getModuleView(Context context, String moduleName, String data) {
        return new RNModuleView(context, moduleName, data);
    }

    // 无RN视图需要重新布局
    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
    }
}
