/*
 * Builds a FrameLayout whose first child is a cart icon-font image pinned to its top-end corner.
 * Both constructors take an AttributeSet and run initView, which adds the icon before any XML
 * children are inflated, so those children are added later and draw above the icon where they
 * overlap.
 */
package com.jd.lib.babel.common.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jingdong.wireless.iconfont.JDIconFontUtil;

/**
 * 右上角带购物车图标的容器
 */
public class CartContainerView extends FrameLayout {

  public SimpleDraweeView iconView;

  /**
   * Read only by initView during construction, so changing it afterwards does not resize the icon
   * already added.
   */
  public int iconSize = DimenUtils.dpToPx(20);

  public CartContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView();
  }

  public CartContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initView();
  }

  private void initView() {
    this.iconView = new SimpleDraweeView(this.getContext());
    FrameLayout.LayoutParams params = new LayoutParams(this.iconSize, this.iconSize);
    params.gravity = Gravity.TOP | Gravity.END;
    //将购物车图标添加到容器右上角
    this.addView(this.iconView, params);
    // Loads the cart glyph named by the string resources from the icon-font path and tints it with
    // the color parsed from the hex string.
    JDIconFontUtil.setImageIcon1(
        this.iconView,
        this.getContext().getString(R.string.babel_iconfont_path_1),
        this.getContext().getString(R.string.babel_iconfont_suit_cart)
    ).color(ColorUtils.parseColor("#f2250f", 0xFFFF0000));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    MeasureSpec.getSize(widthMeasureSpec);
  }

}
