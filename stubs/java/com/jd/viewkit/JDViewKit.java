/*
 * Stand-in for the host's ViewKit (floors drawn from a DSL): models from a floor's DSL. Nothing
 * loads in the background here, so the refresh listener is only kept.
 */
package com.jd.viewkit;

import android.text.TextUtils;

import com.jd.viewkit.helper.JDViewKitFloorModel;

public class JDViewKit {

    public interface JDViewKitRefreshListener {
        void onRefresh();
    }

    JDViewKitRefreshListener refreshListener;

    public void setRefreshListener(JDViewKitRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    // 无DSL时没有模型
    public JDViewKitFloorModel getFollrModelByDsl(String dslRoot, String dslData) {
        return TextUtils.isEmpty(dslRoot) ? null : new JDViewKitFloorModel(dslRoot, dslData);
    }
}
