/*
 * PLUS guide bar laid out horizontally in code: a guide text that takes the spare width, an open
 * button and a close icon. Both clickable children use PlusBannerClickListener, which calls
 * onBannerClick with a close flag. Each click first records a click event with the activity id and
 * babelId. Close then hides the bar and posts a babel_guide_closed ExpoEvent on the default
 * EventBus; open hands off to JumpUtils.jump.
 */
package com.jd.lib.babel.view.view.floating;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.JumpUtils;
import com.jd.lib.babel.model.entity.BabelGuideEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

/**
 * PLUS会员引导条：文案 + 去开通按钮 + 关闭
 */
public class BabelPlusFloatBanner extends LinearLayout {

    /** 距底部的距离 */
    public static final int BOTTOM_MARGIN = DimenUtils.dip2px(60);
    /** 左右边距 */
    public static final int SIDE_MARGIN = DimenUtils.dip2px(10);

    /**
     * May be null; onBannerClick then reports an empty activity id instead of failing.
     */
    final BabelGuideEntity entity;
    final String babelId;

    public BabelPlusFloatBanner(Context context, BabelGuideEntity entity, String babelId) {
        super(context);
        this.entity = entity;
        this.babelId = babelId;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.babel_plus_banner_bg);
        int padding = DimenUtils.dip2px(12);
        // Right padding is half the left: 12dp on the left and 6dp on the right, next to the close
        // icon.
        setPadding(padding, 0, padding / 2, 0);
        TextView text = new TextView(context);
        text.setText(R.string.babel_plus_guide_text);
        text.setTextColor(Color.parseColor("#f6d8a4"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Width 0 with weight 1 lets the text take all width left over after the button and close
        // icon, which pushes both to the right end.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView open = new TextView(context);
        open.setText(R.string.babel_plus_guide_open);
        open.setTextColor(Color.parseColor("#3a2a17"));
        open.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        open.setBackgroundResource(R.drawable.babel_plus_button_bg);
        open.setPadding(padding, DimenUtils.dip2px(4), padding, DimenUtils.dip2px(4));
        addView(open);
        open.setOnClickListener(new PlusBannerClickListener(this, false));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.babel_float_close);
        int size = DimenUtils.dip2px(24);
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.leftMargin = DimenUtils.dip2px(6);
        addView(close, closeParams);
        close.setOnClickListener(new PlusBannerClickListener(this, true));
    }

    final void onBannerClick(boolean close) {
        // Read again on every click, so the same empty-string fallback applies to both the close
        // and the open event.
        String activityId = entity == null ? "" : entity.p_activityId;
        if (close) {
            JDMtaUtils.onClick(getContext(), "Babel_PlusGuideClose", activityId, babelId, "");
            setVisibility(View.GONE);
            // 页面记下已关闭，刷新后不再展示
            EventBus.getDefault().post(new ExpoEvent("babel_guide_closed", babelId));
        } else {
            JDMtaUtils.onClick(getContext(), "Babel_PlusGuide", activityId, babelId, "");
            // Open does not hide the bar; it only records the click and jumps.
            JumpUtils.jump(getContext());
        }
    }
}
