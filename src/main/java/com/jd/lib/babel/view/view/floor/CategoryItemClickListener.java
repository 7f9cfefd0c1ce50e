/*
 * Click handler for one grid cell of a category floor. When the cell's entity has a jump it
 * navigates, then walks up the view parents to the enclosing BabelCategoryView and reports
 * Babel_CategoryPic with the jump's srv.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.View;
import android.view.ViewParent;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.PicEntity;

/**
 * 类目宫格的一项：按该项的 jump 跳转，由所在楼层上报
 */
final class CategoryItemClickListener implements View.OnClickListener {
    final BabelCategoryView.PicAdapter adapter;
    final PicEntity entity;

    CategoryItemClickListener(BabelCategoryView.PicAdapter adapter, PicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity.jump == null) {
            return;
        }
        BabelParamUtils.handleJump(v.getContext(), entity.jump, entity.p_babelId);
        // 格子在楼层的宫格里，向上找到楼层再上报
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof BabelCategoryView)) {
            parent = parent.getParent();
        }
        // If no BabelCategoryView is found above the cell, the jump still happens but nothing is
        // reported.
        if (parent != null) {
            BabelCategoryView.sendClickData((BabelCategoryView) parent, "Babel_CategoryPic", entity.jump.getSrv());
        }
    }
}
