/*
 * Tab view with an icon above a one-line title. updateSelected switches the title color and bold
 * on every call, but reloads the icon only when the selected state actually changes, which it
 * tracks in shownSelected. When showActiveIcon is "1" the selected icon marks the tab, so
 * shouldDrawIndicator tells the container not to draw an indicator.
 */
package com.jd.lib.babel.view.view.tab;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 图标加文字的 tab：选中时换成选中图标和选中色；showActiveIcon 为 "1" 时以图标表示选中，不画指示条
 */
public class ImageTextTab extends LinearLayout implements IndicatorTab {

    private final SimpleDraweeView iconView;
    private final TextView titleView;
    private final String defaultImage;
    private final String selectedImage;
    private final int selectedColor;
    private final int unselectedColor;
    private final boolean activeIcon;
    /**
     * Null until the first updateSelected, so the constructor's call always loads the default
     * icon.
     */
    private Boolean shownSelected;

    public ImageTextTab(Context context, String defaultImage, String selectedImage, String title,
                        String color, String unSelectColor, String showActiveIcon) {
        super(context);
        this.defaultImage = defaultImage;
        // With no selected image, both states show the default icon.
        this.selectedImage = TextUtils.isEmpty(selectedImage) ? defaultImage : selectedImage;
        selectedColor = ColorUtils.parseColor(color, 0xFF000000);
        // The selected color is passed as the fallback, so without an unselected color both states
        // use one color.
        unselectedColor = ColorUtils.parseColor(unSelectColor, selectedColor);
        activeIcon = "1".equals(showActiveIcon);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new SimpleDraweeView(context);
        int iconSize = DimenUtils.dpToPx(24F);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenUtils.dpToPx(2F);
        addView(titleView, params);
        updateSelected(false);
    }

    /**
     * 只在选中状态变化时重新加载图标
     */
    public final void updateSelected(boolean selected) {
        titleView.setTextColor(selected ? selectedColor : unselectedColor);
        titleView.getPaint().setFakeBoldText(selected);
        // The null check runs first, so the unboxing comparison only ever sees a value that has
        // been set.
        if (shownSelected == null || shownSelected != selected) {
            shownSelected = selected;
            JDImageUtils.displayImage(selected ? selectedImage : defaultImage, iconView);
        }
        titleView.invalidate();
    }

    @Override
    public boolean shouldDrawIndicator() {
        return !activeIcon;
    }
}
