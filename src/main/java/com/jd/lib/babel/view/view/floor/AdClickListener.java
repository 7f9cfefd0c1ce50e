/*
 * Click handler for one page of the scrolling-ad pager, bound to a fixed adapter position. It
 * reads that position from the adapter's current list and jumps with its jump data. It then walks
 * up the view parents to the enclosing BabelScrollAdsView, which sends the Babel_Slide click with
 * the jump's srv, or empty if srv is empty.
 */
package com.jd.lib.babel.view.view.floor;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.PicEntity;

/**
 * 滑动广告的一页：按广告的 jump 跳转，并由所在楼层上报点击
 */
final class AdClickListener implements View.OnClickListener {
    final BabelScrollAdsView.AdsPagerAdapter adapter;
    final int position;

    AdClickListener(BabelScrollAdsView.AdsPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed at creation, so it is checked against the list as it is now; a
        // null or shorter list ignores the click.
        if (adapter.pictures == null || position >= adapter.pictures.size()) {
            return;
        }
        PicEntity picEntity = adapter.pictures.get(position);
        if (picEntity == null || picEntity.jump == null) {
            return;
        }
        BabelParamUtils.handleJump(v.getContext(), picEntity.jump, picEntity.p_babelId);
        // 页面挂在楼层的 ViewPager 里，向上找到楼层再上报
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof BabelScrollAdsView)) {
            parent = parent.getParent();
        }
        // If no BabelScrollAdsView is found above the page, the jump has still happened but no
        // click is reported.
        if (parent != null) {
            ((BabelScrollAdsView) parent).sendClickMta("Babel_Slide",
                    TextUtils.isEmpty(picEntity.jump.getSrv()) ? "" : picEntity.jump.getSrv());
        }
    }
}
