/*
 * Builds an error placeholder: a centered vertical column with a fixed-size image above a grey
 * 13sp message. Both constructors run initView(), which creates and adds the two children in code.
 * The view starts at a scaled 440px height, and bindData can only change that height.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;

public class BabelExceptionView extends LinearLayout implements FloorBindable {
    private SimpleDraweeView image;
    private TextView messageText;

    public BabelExceptionView(Context context) {
        super(context);
        initView();
    }

    public BabelExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The params are set before the view has a parent, as a full-width box of the scaled
        // height.
        setViewHeight(DimenUtils.scaledPx(440.0F));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // 图片
        image = new SimpleDraweeView(getContext());
        // FIT_XY stretches the picture to exactly the imageScaledPx box, whatever its aspect
        // ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setLayoutParams(new LinearLayout.LayoutParams(
                DimenUtils.imageScaledPx(436.0F),
                DimenUtils.imageScaledPx(330.0F)));

        String url = ImageUtils.getImageUrl("25_52");
        ImageUtils.displayImage(image, url);

        addView(image);
        // 文字
        messageText = new TextView(getContext());
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int padding = DimenUtils.dipToPx(8.0F);
        messageText.setPadding(0, padding, 0, 0);
        messageText.setTextColor(0xff9f9f9f);
        messageText.setText(getContext().getText(R.string.babel_exception_other));
        addView(messageText);
    }


    private void setViewHeight(int height) {
        // Each call replaces the whole LayoutParams object, so any margins or other fields on the
        // earlier params are lost, and the width stays MATCH_PARENT.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        setLayoutParams(params);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity floorEntity) {
        // Any entity that is not a FloorEntity makes this cast throw ClassCastException; a height
        // of 600 resizes the view to 600px, while 0 or less keeps the current height.
        FloorEntity entity = (FloorEntity) floorEntity;
        if (entity.height > 0) {
            setViewHeight(entity.height);
        }
    }

    @Override
    public final void initView(String source) {

    }
}
