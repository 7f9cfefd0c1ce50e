/*
 * Shows a brand name, a flag image, or both side by side, chosen by the style's source "0", "1" or
 * "2". initView must run first: it stores the style, rebuilds the child views for that source and
 * sets the gravity. updateBelt then reads the string stored under style.key in the product's
 * flexibleData and fills those views. For source "2" that string is JSON whose nameCn and
 * naFlagImgM fields give the text and the image URL.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ViewUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jingdong.common.utils.JDImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名称 + 标签样式  按色和字体大小
 * 0-按标签
 * 1-按图片
 * 2-按标签＋图片
 *
 */
public final class FlexibleNameFlagView extends LinearLayout implements FlexibleView {

	/**
	 * Created by initView for sources "0" and "2"; updateBelt null-checks it before use.
	 */
	private TextView nameText;
	/**
	 * Created by initView for sources "1" and "2"; updateBelt null-checks it before use.
	 */
	private SimpleDraweeView flagImage;
	/**
	 * Set by initView; updateBelt throws IllegalStateException while it is still null.
	 */
	private FlexibleStyleEntity style;

	public FlexibleNameFlagView(Context context) {
		super(context);
	}

	@Override
	public final void setBasement(String basement) {

	}

	@Override
	public final void initView(FlexibleStyleEntity style) {
		this.style = style;
		// Drops the views of an earlier initView call, so calling it again does not stack
		// children.
		removeAllViews();
		
		// Source "0" is a single-line, centred name filling the view, sized in pixels by
		// getBrandSize.
		if ("0".equals(style.source)) {
			nameText = new TextView(getContext());
			nameText.setIncludeFontPadding(false);
			nameText.setLines(1);
			nameText.setGravity(Gravity.CENTER);
			nameText.getPaint().setFakeBoldText(style.isBold == 1 );
			nameText.setEllipsize(TextUtils.TruncateAt.END);
			
			nameText.setTextColor(ColorUtils.parseColor(style.brandColor, 0xFF0099FF ));
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getBrandSize());
			addView(nameText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// A textAlign of "1" centres the content; any other value, including null, aligns it
			// bottom-left.
			if ("1".equals(style.textAlign)) {
				setGravity(Gravity.CENTER);
			}else {
				setGravity(Gravity.BOTTOM|Gravity.LEFT);
			}
		}else if ("1".equals(style.source)) {
			flagImage = new SimpleDraweeView(getContext());
			addView(flagImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}else if ("2".equals(style.source)) {
			LayoutParams flagParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flagParams.setMargins(0, 0, DimenUtils.dip2px(getContext(),4), 0);
			//img
			flagImage = new SimpleDraweeView(getContext());
			flagImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(flagImage, flagParams);
			
			//text
			LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameText = new TextView(getContext());
			nameText.setIncludeFontPadding(false);
			nameText.getPaint().setFakeBoldText(style.isBold == 1 );
			nameText.setMaxLines(1);
			// The name is capped at one line about 5 ems wide, ellipsized at the end, at a fixed
			// 12 sp rather than the style's brand size.
			nameText.setMaxEms(5);
			nameText.setEllipsize(TextUtils.TruncateAt.END);
			nameText.setTextColor(ColorUtils.parseColor(style.brandColor, 0xFF0099FF ));
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			nameText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			addView(nameText, nameParams);
			
			setOrientation(HORIZONTAL);
			
			if ("1".equals(style.textAlign)) {
				setGravity(Gravity.CENTER);
			}else {
				setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
			}
		}
		
	}
	
	@Override
	public void updateBelt(@NonNull BabelExtendEntity entity) {
		ProductEntity objs = (ProductEntity)entity;

		// Checked before style is read, since every branch below depends on style.source and
		// style.key.
		if (style == null) {
			throw new IllegalStateException("Can't call updateBelt before initView");
		}

		if (objs.flexibleData != null) {
			// Nothing changes when flexibleData is null or the source is not "0" to "2"; each
			// branch runs only if initView created its views.
			if ("0".equals(style.source) && nameText != null) {
				nameText.setText(objs.flexibleData.get(style.key));
			}else if ("1".equals(style.source) && flagImage != null ) {
				JDImageUtils.displayImage(objs.flexibleData.get(style.key),
						flagImage,
						ViewUtils.IMAGE_OPTIONS, false);
			}else if ("2".equals(style.source) && nameText != null && flagImage != null ) {
				try {
					
					// A missing key leaves the previous text and image in place; malformed JSON is
					// caught and only printed.
					if (objs.flexibleData.get(style.key) != null) {
						JSONObject jsObj = new JSONObject(objs.flexibleData.get(style.key));
						String nameCn = jsObj.optString("nameCn");
						String url = jsObj.optString("naFlagImgM");
						// optString returns "" for an absent field, so JSON lacking either nameCn
						// or naFlagImgM also hides the whole view.
						if (TextUtils.isEmpty(url) || TextUtils.isEmpty(nameCn) ) {
							setVisibility(View.GONE);
						}else {
							setVisibility(View.VISIBLE);
							nameText.setText(nameCn);
							
							JDImageUtils.displayImage(url,flagImage);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
}
