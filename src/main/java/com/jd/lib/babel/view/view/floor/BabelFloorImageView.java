/*
 * Drawee image used by floors that shows either a picture or a plain colour and, when given a
 * jump, handles its own clicks. The full loadImage stores the click target and tracking values and
 * then sets or clears the listener. The two-argument loadImage drops any jump, and setImageUrl
 * only swaps the picture. A click jumps and sends a click event whose param falls back from the
 * jump's srv to floorType, and whose activity id falls back from the one passed to loadImage to
 * the one from setActivityId.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 楼层图片：加载图片或纯色底，点击按 jump 跳转并上报点击埋点
 */
public class BabelFloorImageView extends SimpleDraweeView implements View.OnClickListener {
    // 加载中的占位色
    private static final int PLACEHOLDER_COLOR = 0xFFF2F2F2;

    /**
     * Set by setActivityId; used in onClick only when mtaActivityId is empty.
     */
    private String activityId;
    private String floorType;
    private JumpEntity jump;
    private String clickEventId;
    /**
     * Set by the full loadImage; takes priority over activityId in onClick when non-empty.
     */
    private String mtaActivityId;
    private String babelId;
    private String pageId;

    public BabelFloorImageView(Context context) {
        super(context);
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setFloorType(String floorType) {
        this.floorType = floorType;
    }

    /**
     * isBgColor 为 true 时 url 是颜色串，只铺底色；否则加载图片。jump 非空时点击跳转
     */
    public void loadImage(boolean isBgColor, String url, JumpEntity jump, String clickEventId, String activityId,
                          String babelId, String pageId, boolean placeholder) {
        this.jump = jump;
        this.clickEventId = clickEventId;
        this.mtaActivityId = activityId;
        this.babelId = babelId;
        this.pageId = pageId;
        if (isBgColor) {
            // Displaying null clears any earlier picture so the colour shows through; a colour
            // string that cannot be parsed falls back to white.
            JDImageUtils.displayImage(null, this);
            setBackgroundColor(ColorUtils.parseColor(url, Color.WHITE));
        } else {
            setImageUrl(url, placeholder);
        }
        // A null jump also removes the listener and clickability, so a reused view keeps no old
        // click target.
        setOnClickListener(jump != null ? this : null);
        setClickable(jump != null);
    }

    /**
     * 只加载图片，不带跳转
     */
    public void loadImage(String url, boolean placeholder) {
        jump = null;
        setOnClickListener(null);
        setClickable(false);
        setImageUrl(url, placeholder);
    }

    /**
     * 换图片，保留已设置的点击
     */
    public void setImageUrl(String url, boolean placeholder) {
        // The grey placeholder is used only when asked for and the url is non-empty; an empty url
        // shows no picture and no placeholder.
        getHierarchy().setPlaceholderImage(placeholder && !TextUtils.isEmpty(url) ? new ColorDrawable(PLACEHOLDER_COLOR) : null);
        JDImageUtils.displayImage(TextUtils.isEmpty(url) ? null : url, this);
    }

    @Override
    public void onClick(View v) {
        if (jump == null) {
            return;
        }
        BabelParamUtils.handleJump(getContext(), jump, babelId);
        // Example: a jump with empty srv on a view whose floorType is set reports floorType as the
        // event param.
        String eventParam = TextUtils.isEmpty(jump.getSrv()) ? floorType : jump.getSrv();
        JDMtaUtils.onClick(getContext(), clickEventId,
                TextUtils.isEmpty(mtaActivityId) ? activityId : mtaActivityId, eventParam, pageId);
    }
}
