/*
 * Click handler for the category floor's title row, which jumps and reports Babel_Category only
 * when the view's category has a jump with a non-empty des.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.babel.common.utils.BabelParamUtils;

/**
 * 类目标题行：有跳转目标时跳转并上报
 */
final class CategoryTitleClickListener implements View.OnClickListener {
    final BabelCategoryView view;

    CategoryTitleClickListener(BabelCategoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // view.category is read at click time, so the handler follows whatever category is bound
        // then.
        if (view.category == null || view.category.jump == null || TextUtils.isEmpty(view.category.jump.des)) {
            return;
        }
        BabelParamUtils.handleJump(view.getContext(), view.category.jump, view.category.p_babelId);
        BabelCategoryView.sendClickData(view, "Babel_Category", view.category.jump.getSrv());
    }
}
