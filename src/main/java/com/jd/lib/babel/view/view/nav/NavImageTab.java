/*
 * Image tab that switches between a default and a selected picture. setImages stores both urls and
 * forces a redraw in the unselected state; updateSelected skips calls that repeat the current
 * state and loads the matching url.
 */
package com.jd.lib.babel.view.view.nav;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 图片标签：选中与未选中各一张图
 */
public class NavImageTab extends FrameLayout {

    private final SimpleDraweeView imageView;
    private String defaultImage;
    private String selectedImage;
    /**
     * Boxed so that null can mean "not drawn yet"; setImages resets it so the next update always
     * loads.
     */
    private Boolean selectedState;

    public NavImageTab(Context context) {
        super(context);
        imageView = new SimpleDraweeView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setImages(String defaultImage, String selectedImage) {
        this.defaultImage = defaultImage;
        this.selectedImage = selectedImage;
        selectedState = null;
        updateSelected(false);
    }

    /**
     * 标题用于无障碍朗读
     */
    public final void setTitle(String title) {
        setContentDescription(title);
    }

    public final void updateSelected(boolean selected) {
        if (selectedState != null && selectedState == selected) {
            return;
        }
        selectedState = selected;
        setSelected(selected);
        // When selected but with no selected image, the default image is used; an empty result
        // loads nothing and keeps the old picture.
        String url = selected && !TextUtils.isEmpty(selectedImage) ? selectedImage : defaultImage;
        if (!TextUtils.isEmpty(url)) {
            JDImageUtils.displayImage(url, imageView);
        }
    }
}
