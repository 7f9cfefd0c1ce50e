/*
 * Stand-in for the host's React Native view of one floor module (BabelRNManager.getModuleView):
 * there is no React runtime, so it shows the module's name and keeps the module and its data.
 */
package com.jingdong.common.babelrn.view;

import android.content.Context;
import android.widget.TextView;

public class RNModuleView extends TextView {

    public final String moduleName;
    public final String data;

    public RNModuleView(Context context, String moduleName, String data) {
        super(context);
        this.moduleName = moduleName;
        this.data = data;
        setText(moduleName);
        setPadding(24, 24, 24, 24);
    }
}
