/*
 * Wraps a TextView in a FrameLayout that shows either a plain background color or an image under
 * the text. The image view is created lazily by showBgImage and inserted at index 0 so the text
 * stays on top; setBgColor and hideBg hide it again, and setBgImageUrl does nothing until
 * showBgImage has run once.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.ImageUtils;

/**
 * 标题文字，可带纯色底或图片底（图片在文字下层）
 */
public class TextWithImgView extends FrameLayout {

    private final TextView textView;
    /**
     * Null until the first showBgImage call, so getBgImageView returns null before that.
     */
    private SimpleDraweeView bgImageView;

    public TextWithImgView(Context context) {
        super(context);
        textView = new TextView(context);
        // The text fills the width and is vertically centered, so a taller frame leaves equal
        // space above and below.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(textView, lp);
    }

    public final void setText(CharSequence text) {
        textView.setText(text);
    }

    public final TextView getTextView() {
        return textView;
    }

    /**
     * 纯色底：颜色无法解析时用默认色；同时隐藏图片底
     */
    public final void setBgColor(String color, int defaultColor) {
        if (bgImageView != null) {
            bgImageView.setVisibility(GONE);
        }
        setBackgroundColor(ColorUtils.parseColor(color, defaultColor));
    }

    /**
     * 图片底：首次调用时在文字下层加入图片
     */
    public final void showBgImage() {
        if (bgImageView == null) {
            bgImageView = new SimpleDraweeView(getContext());
            addView(bgImageView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        bgImageView.setVisibility(VISIBLE);
        // The frame's own color is cleared so only one kind of background is active at a time.
        setBackgroundColor(0);
    }

    public final SimpleDraweeView getBgImageView() {
        return bgImageView;
    }

    public final void setBgImageUrl(String url) {
        // Before showBgImage the url is dropped, so callers must show the image view first.
        if (bgImageView != null) {
            ImageUtils.displayImage(bgImageView, url);
        }
    }

    public final void hideBg() {
        if (bgImageView != null) {
            bgImageView.setVisibility(GONE);
        }
        setBackgroundColor(0);
    }
}
