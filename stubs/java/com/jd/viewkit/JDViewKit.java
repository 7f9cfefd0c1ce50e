/*
 * Stand-in for the host's ViewKit (floors drawn from a DSL): models from a floor's DSL, and a view
 * per model that shows the texts of the model's DSL data, line by line (the host lays them out
 * from the DSL). Nothing loads in the background here, so the refresh listener is only kept.
 */
package com.jd.viewkit;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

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

    // 楼层模型的view
    public View getFloorView(Context context, JDViewKitFloorModel model) {
        TextView view = new TextView(context);
        bindFloorView(view, model);
        return view;
    }

    // 把模型DSL数据里的文字逐行放进view
    public void bindFloorView(View view, JDViewKitFloorModel model) {
        StringBuilder text = new StringBuilder();
        if (model != null && !TextUtils.isEmpty(model.dslData)) {
            collectTexts(JSON.parse(model.dslData), text);
        }
        ((TextView) view).setText(text);
    }

    private static void collectTexts(Object node, StringBuilder out) {
        if (node instanceof java.util.Map) {
            for (Object value : ((java.util.Map<?, ?>) node).values()) {
                collectTexts(value, out);
            }
        } else if (node instanceof java.util.List) {
            for (Object value : (java.util.List<?>) node) {
                collectTexts(value, out);
            }
        } else if (node instanceof String && !((String) node).startsWith("http")) {
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(node);
        }
    }
}
