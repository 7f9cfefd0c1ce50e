/*
 * Contract for a child view that can be checked. It exposes an id and a checked state, and reports
 * changes to one listener.
 */
package com.jd.lib.babel.common.utils.view;

/**
 * ComplexRadioGroup 的可选子 view
 */
public interface CheckableItem {

    interface ItemCheckListener {
        void onCheckedChanged(CheckableItem item);
    }

    int getId();

    boolean isChecked();

    void setChecked(boolean checked);

    void setOnCheckedListener(ItemCheckListener listener);
}
