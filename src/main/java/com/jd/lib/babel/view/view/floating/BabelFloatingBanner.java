/*
 * Floating banner built in code: a full-width image plus a close icon pinned to the top-right
 * corner. Both children get their own BannerClickListener, told apart by a close flag, and each
 * calls back into onBannerClick. bindData must run before a click can navigate; until then a tap
 * on the image hides the banner just as the close icon does.
 */
package com.jd.lib.babel.view.view.floating;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelFloatEntity;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 页面底部悬浮横幅：点击跳转，右上角关闭
 */
public class BabelFloatingBanner extends FrameLayout {

    private final SimpleDraweeView imageView;
    private BabelFloatEntity entity;

    public BabelFloatingBanner(Context context) {
        super(context);
        imageView = new SimpleDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image fills the width; its height comes from DimenUtils.scaleSize(120), while the
        // close icon below is sized with dip2px(24).
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.scaleSize(120)));
        imageView.setOnClickListener(new BannerClickListener(this, false));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.babel_float_close);
        int size = DimenUtils.dip2px(24);
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.gravity = android.view.Gravity.RIGHT | android.view.Gravity.TOP;
        addView(close, closeParams);
        close.setOnClickListener(new BannerClickListener(this, true));
    }

    public final void bindData(BabelFloatEntity entity) {
        this.entity = entity;
        JDImageUtils.displayImage(entity.pictureUrl, imageView);
    }

    final void onBannerClick(boolean close) {
        // A null entity, meaning bindData has not run, is treated like close, so a click never
        // jumps without jump data.
        if (close || entity == null) {
            setVisibility(View.GONE);
            return;
        }
        BabelParamUtils.execJump(getContext(), entity.jump);
    }
}
