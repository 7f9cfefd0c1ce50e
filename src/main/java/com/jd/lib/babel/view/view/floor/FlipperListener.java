/*
 * Flip callback for BabelNewsRightsView. It reports the front item's exposure, counts it in
 * visibleCount, then rebinds the flipper's other items to the next right in adList. Floors without
 * adList or with fewer than two rights are ignored.
 */
package com.jd.lib.babel.view.view.floor;

import android.view.ViewGroup;

import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;

import java.util.List;

/**
 * 新权益卡片翻转一次：记下新露出那条的曝光，把藏到下面的那条换成下一条权益
 */
final class FlipperListener implements BabelSingleFlipperView.FlipListener {
    final BabelNewsRightsView view;
    final FloorEntity floorEntity;

    FlipperListener(BabelNewsRightsView view, FloorEntity floorEntity) {
        this.view = view;
        this.floorEntity = floorEntity;
    }

    @Override
    public void onFlip(ViewGroup current, boolean isReset) {
        if (!(current instanceof BabelNewsRightsView.RightsItemView) || view.adList == null || view.adCount < 2) {
            return;
        }
        BabelNewsRightsView.RightsItemView shown = (BabelNewsRightsView.RightsItemView) current;
        PicEntity entity = shown.getEntity();
        if (entity != null) {
            shown.reportExposure(entity);
        }
        view.visibleCount++;
        if (!(current.getParent() instanceof BabelSingleFlipperView)) {
            return;
        }
        List<ViewGroup> items = ((BabelSingleFlipperView) current.getParent()).getItems();
        for (ViewGroup item : items) {
            if (item != current && item instanceof BabelNewsRightsView.RightsItemView) {
                // A null entity counts as index 0, so the hidden item gets adList[1]; an entity
                // missing from adList gives -1, hence adList[0]. Example: adCount 3 and shown
                // index 2 give (2+1)%3 = 0.
                int index = entity == null ? 0 : view.adList.indexOf(entity);
                ((BabelNewsRightsView.RightsItemView) item).bindEntity(view.adList.get((index + 1) % view.adCount));
            }
        }
    }
}
