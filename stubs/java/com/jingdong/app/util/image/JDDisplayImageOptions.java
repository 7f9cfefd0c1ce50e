/*
 * Stand-in for the host's image display options, applied to a Fresco drawee hierarchy: the image
 * shown when a load fails, and whether the view keeps its current picture while loading.
 */
package com.jingdong.app.util.image;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class JDDisplayImageOptions {
    private boolean resetViewBeforeLoading = true;
    private Drawable failDrawable;
    private int failResId;

    public JDDisplayImageOptions resetViewBeforeLoading(boolean reset) {
        resetViewBeforeLoading = reset;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        failDrawable = drawable;
        failResId = 0;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        failResId = resId;
        failDrawable = null;
        return this;
    }

    public void applyTo(SimpleDraweeView view) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (failResId != 0) {
            hierarchy.setFailureImage(failResId);
        } else {
            hierarchy.setFailureImage(failDrawable);
        }
        // 不重置：加载期间继续显示视图当前的图（setImageResource 设的图）
        Drawable current = view.getDrawable();
        if (!resetViewBeforeLoading && view.getController() == null && current != null
                && current != hierarchy.getTopLevelDrawable()) {
            hierarchy.setPlaceholderImage(current);
        }
    }
}
