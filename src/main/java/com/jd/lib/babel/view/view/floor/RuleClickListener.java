/*
 * Shows the scratch rules in a plain AlertDialog with a title and an OK button that only closes
 * it. A tap does nothing when the rule text is null or empty. The floor entity is stored but not
 * read.
 */
package com.jd.lib.babel.view.view.floor;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuagualeEntity;

/**
 * 刮刮乐规则：弹窗展示楼层下发的规则文案
 */
final class RuleClickListener implements View.OnClickListener {
    final BabelChoujiangGuaguale guaguale;
    final FloorEntity floorEntity;
    final GuagualeEntity guagualeEntity;

    RuleClickListener(BabelChoujiangGuaguale guaguale, FloorEntity floorEntity, GuagualeEntity guagualeEntity) {
        this.guaguale = guaguale;
        this.floorEntity = floorEntity;
        this.guagualeEntity = guagualeEntity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(guagualeEntity.rule)) {
            return;
        }
        // The dialog is built on the floor view's context, so that context must be able to host a
        // dialog window, such as an Activity.
        new AlertDialog.Builder(guaguale.getContext())
                .setTitle(R.string.babel_guaguale_rule_title)
                .setMessage(guagualeEntity.rule)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
