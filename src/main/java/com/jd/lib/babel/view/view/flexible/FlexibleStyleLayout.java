/*
 * Lays out one product card whose child views are built from the element list in the product's
 * config and placed at absolute positions scaled from a design width. initView(basement) must run
 * first: it creates the child and rectangle lists and records the column layout. bindData then
 * works out the card width for that layout, rebuilds the children only when the style md5 changes,
 * and passes the product to every child through updateBelt. onMeasure reports the computed size,
 * and onLayout places each child at its stored rectangle's top-left corner.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.ui.size.TttSizeUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresConfigEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jd.lib.babel.presenter.contract.FloorBindable;

import java.util.ArrayList;
import java.util.List;

/**
 * style 容器，单个
 */
public final class FlexibleStyleLayout extends ViewGroup implements FloorBindable<ProductEntity> {

	/**
	 * Config of the last bound product; getRowTwoBorder reads its border width.
	 */
	private WaresConfigEntity waresConfig;
	private Context context;
	/**
	 * Kept in step with rects: entry i here is the view added at child index i.
	 */
	private List<FlexibleView> children;
	/**
	 * Scaled box of each child; onLayout pairs it with the child at the same index.
	 */
	private List<Rect> rects;
	/**
	 * Card height and width in px, computed in bindData and reported by onMeasure.
	 */
	private int height;
	private int width;

	/**
	 * md5 of the style last built; bindData rebuilds the children only when it differs.
	 */
	private String styleMd5;
	private String basement;// 每个cell的容器

	public FlexibleStyleLayout(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is set in updateWares; before the first call it is 0.
		// A row gives its whole width; beside other cards the card takes the width bindData computed.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);// 高度由 updateWares 计算
		// Zero specs are UNSPECIFIED, so each child measures from its layout params: the fixed w
		// and h set in bindData, or its own content when WRAP_CONTENT.
		measureChildren(0, 0);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		int nums = getChildCount();

		// Positions are applied only while the child count matches the rectangle count, which
		// holds because bindData adds each view and its rectangle together.
		if (nums > 0 && rects != null && nums == rects.size()) {
			for (int i = 0; i < nums; i++) {
				Rect rect = rects.get(i);
				View view = getChildAt(i);
				// Uses the measured size rather than the rectangle's, so wrap-content children
				// keep their content size, anchored at the rectangle's top-left.
				view.layout(rect.left, rect.top, rect.left + view.getMeasuredWidth(), rect.top  + view.getMeasuredHeight() );
			}
		}
	}

	/**
	 * 一行两个、自己算宽度的卡片（basement_1、custom_product_flexible_2）在屏幕边上留的宽度（px）；其它卡片为 -1
	 */
	public int getRowTwoBorder() {
		return "basement_1".equals(basement) || "custom_product_flexible_2".equals(basement) ? waresConfig.p_lrBorderPx : -1;
	}

	/** bindData 算出的卡片宽度（px） */
	public int getCardWidth() {
		return width;
	}

	@Override
	public void initView(String basement) {
		// Must be called before bindData, which clears and fills these lists.
		children = new ArrayList<FlexibleView>();
		rects = new ArrayList<Rect>();
		this.basement = basement;
	}

	@Override
	public void bindData(@NonNull ProductEntity updateData) {
		
		waresConfig = updateData.p_waresConfigEntity;
		
		// A null styleMd5 means nothing has been built yet, so the first bind always builds.
		if (styleMd5 == null || !styleMd5.equals(waresConfig.p_flexibleStyleMd5)) {	// md5 没变不需要重绘
			removeAllViews();	
			
			styleMd5 = waresConfig.p_flexibleStyleMd5;
			int lrBorderPx = waresConfig.p_lrBorderPx;
			int udBorderPx = waresConfig.p_udBorderPx;
			
			final float widthP;
			
			if ("basement_0".equals(basement)) {	// 1列
				// Example: screen 1080 and lrBorder 20 give 1040. For basement_1 with udBorder 10,
				// the result is (1040 - 10) / 2 = 515.
				widthP = DimenUtils.getScreenWidth() - (2 * lrBorderPx);
			} else if ("basement_1".equals(basement)) {// 2列
				widthP = (((DimenUtils.getScreenWidth() - (2 * lrBorderPx)) - udBorderPx)) / 2.0f;
			} else if ("custom_product_flexible_2".equals(basement)) {// 2列，列距productSpace
				widthP = ((DimenUtils.getScreenWidth() - (2 * lrBorderPx)) - waresConfig.p_productSpace) / 2.0f;
			} else if ("basement_2".equals(basement)) {// 3列
				widthP = (((DimenUtils.getScreenWidth() - ((2 * lrBorderPx))) - (2 * udBorderPx))) / 3.0f;
			} else if ("basement_3".equals(basement)) {
				widthP = (DimenUtils.getScreenWidth() * waresConfig.p_width / 375 / 3);
			} else if ("ttt_basement_1".equals(basement)) {
				widthP = TttSizeUtils.getBasement1Width();
            } else if ("ttt_basement_4".equals(basement) ) {
                widthP = TttSizeUtils.getBasement4Width();
            } else {
				widthP = DimenUtils.getScreenWidth() - (2 * lrBorderPx);
			}
			
			// Design units scale by widthP / p_width. For example, widthP 515 and p_width 375 give
			// multiple 1.373, and p_height 500 gives height (int)(500 * 515 / 375) = 686.
			float multiple = widthP / waresConfig.p_width;
			height = (int) (waresConfig.p_height * widthP / waresConfig.p_width);
			width = (int) widthP;
			
			List<FlexibleStyleEntity> list = waresConfig.p_elementList;
			int size = list == null ? 0 : list.size();

			children.clear();
			rects.clear();	

			if (size == 0) {
				removeAllViews();
			}
			
			for (int i = 0; i < size; i++) {
				
				FlexibleStyleEntity element = list.get(i);
				element.p_multiple = multiple;
				
				FlexibleView childView = null;
				int sourceInt = 0;
				
				// A non-numeric or null source stays 0, so the numeric range checks below fail and
				// the string comparisons decide.
				try {
					sourceInt = Integer.valueOf(element.source);
				} catch (Exception e) {
					// source 不是数字时按 0 处理
				}
				
				if ("1".equals(element.type)) {// 图片
					
					if ("2".equals(element.source) ) {//角标内部判断
						if (element.style >= 10000) {
							childView = new FlexiblePriceView4(context);
						}else {
							childView = new FlexibleCornerLabel(context);
						}
					}else {
						childView = new FlexibleImageView(context);
					}
					
				}else if ("2".equals(element.type)) {// 标签
					// Tag sources 20000 to 29999 become price views; any other tag source becomes
					// a plain tag view.
					if (sourceInt >= 20000 && sourceInt<=29999 ) {
						childView = new FlexiblePriceView4(getContext());
					}else {
						childView = new FlexibleTagView(getContext());
					}
					childView.setBasement(basement);
				}else if ("3".equals(element.type)) {// 文字
					if (sourceInt >= 10000 && sourceInt<=19999 ) {
						childView = new FlexiblePriceView4(getContext());
					}else {
						childView = new FlexibleTextView(context);
					}
				}else if ("4".equals(element.type)) {// 购物车
					childView = new FlexibleCartButton(context);
				}else if ("5".equals(element.type)) {// 标签区域
					
					if ("0".equals(element.source)) {
						childView = new FlexibleLabelView(context);
						
					}else if ("1".equals(element.source)) {
						childView = new FlexibleCouponView(context,multiple);
						
					}else if ("2".equals(element.source)) {//PPTX
						childView = new FlexiblePPTxView(context);

					}else if ("3".equals(element.source)) {
						childView = new FlexibleShopLabelView(context);
						
					}else if ("4".equals(element.source) || "5".equals(element.source)) {//图片配置
						childView = new FlexibleImageFlagView(context);
						
					}else if ("6".equals(element.source)) {//免息标签
						childView = new FlexibleInterestFreeLabel(context);
					}
					// Runs after the source checks, so a source from 30000 to 39999 replaces any
					// view chosen above. A type "5" source matching nothing leaves childView null,
					// and the element is skipped.
					if (sourceInt >= 30000 && sourceInt<=39999 ) {
						childView = new FlexiblePriceView4(context);
					}
					
				}else if ("6".equals(element.type)) {// 名称+标签
					childView = new FlexibleNameFlagView(context);
					
				}else if ("7".equals(element.type)) {// 销量、进度条
					if ("0".equals(element.source)) {//销量
						childView = new FlexibleSaleNumView(context);
					}else if ("1".equals(element.source)) {//进度条
						childView = new FlexibleProgressBar(context);
					}
					
				}else if ("8".equals(element.type)) {
					childView = new FlexibleImageView(context);
				}
				
				// Elements whose type matches no branch are skipped here too, so children and
				// rects grow only with views actually added.
				if (childView != null && childView instanceof View) {
					childView.initView(element);
					
					// Example: x 100 with multiple 1.373 gives l = 137; all four values truncate
					// toward zero.
					int l = (int) (element.x * multiple);
					int t = (int) (element.y * multiple);
					int w = (int) (element.w * multiple);
					int h = (int) (element.h * multiple);
					// Label-area sources "1", "2" and "6", sources 30000 to 39999, and name+flag
					// source "2" wrap their content. Label source "0" wraps its width only; every
					// other element gets the scaled w by h.
					if ("5".equals(element.type)) {
						
						if ("0".equals(element.source) ) {
							((View)childView).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h));
						}else if ("1".equals(element.source)
								|| "2".equals(element.source)
								|| "6".equals(element.source)
								) {//包宽包高
							
							((View)childView).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							
						}else{
							if (sourceInt >= 30000 && sourceInt<=39999 ) {
								((View)childView).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
							}else {
								((View)childView).setLayoutParams(new ViewGroup.LayoutParams(w, h));
							}
						}

					}else if ("6".equals(element.type) && "2".equals(element.source)){
						((View)childView).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}else{
						((View)childView).setLayoutParams(new ViewGroup.LayoutParams(w, h));
					}
					addView((View)childView);
					children.add(childView);
					rects.add(new Rect(l, t, l + w, t + h));
				}
			}

		}
		
		// Runs on every bind, even when the md5 is unchanged, so a reused card shows the new
		// product's data without rebuilding its views.
		if (children != null && children.size() > 0) {
			
			int nums = children.size();

			for (int i = 0; i < nums; i++) {
				FlexibleView flexibleView = children.get(i);
				flexibleView.updateBelt(updateData);
			}
		}
		
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (waresConfig != null) {
			// If the next bind reuses this config object, its md5 no longer equals styleMd5, which
			// forces a rebuild with the new screen width.
			waresConfig.p_flexibleStyleMd5 += "1";
		}
	}
}
