/*
 * One tile of a horizontally scrolling ad: a square image with a rounded follow label at its
 * bottom centre, the tile being its own click listener. init must run before setData or
 * applyFollowChannelStyle, since both use the child views it creates. setData stores the picture
 * and hides the label; applyFollowChannelStyle then resizes the image and shows the follow state
 * of the floor's adsList entry at the given position. A click jumps through the stored picture's
 * jump and sends a Babel_Slide click event.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 横滑广告的一项：广告图，点击跳转；可关注频道的楼层在图上标出关注状态
 */
public class AdItemView extends FrameLayout implements View.OnClickListener {
    private SimpleDraweeView imageView;
    private TextView followLabel;
    private PicEntity entity;

    public AdItemView(Context context) {
        super(context);
    }

    /**
     * Creates the children and makes the whole tile clickable; call once per tile, before setData.
     */
    public final void init(String savedPosition) {
        // The default image is a 105dp square; applyFollowChannelStyle may replace its width and
        // height.
        int size = DimenUtils.dipToPx(105f);
        imageView = new SimpleDraweeView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(size, size));

        followLabel = new TextView(getContext());
        followLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        followLabel.setTextColor(0xFFFFFFFF);
        followLabel.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        // The label background is black at about 40% opacity (alpha 0x66 of 0xFF), with a 9dp
        // corner radius, half the 18dp label height, so the ends are fully round.
        bg.setColor(0x66000000);
        bg.setCornerRadius(DimenUtils.dipToPx(9f));
        followLabel.setBackground(bg);
        LayoutParams labelParams = new LayoutParams(DimenUtils.dipToPx(48f), DimenUtils.dipToPx(18f));
        labelParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        labelParams.bottomMargin = DimenUtils.dipToPx(6f);
        followLabel.setVisibility(GONE);
        addView(followLabel, labelParams);
        setOnClickListener(this);
    }

    public final void setData(PicEntity entity) {
        this.entity = entity;
        JDImageUtils.displayImage(entity.pictureUrl, imageView);
        // 关注样式由 applyFollowChannelStyle 单独打开
        followLabel.setVisibility(GONE);
    }

    /**
     * 关注频道样式：图按给定尺寸显示；有频道的广告显示“关注/已关注”
     */
    public final void applyFollowChannelStyle(FloorEntity floorEntity, int position, int width, int height) {
        // Resizing runs before any check, so the image takes the new size even when the position
        // is outside adsList.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        // With a null adsList or an out-of-range position the label is left as it is.
        if (floorEntity.adsList == null || position >= floorEntity.adsList.size()) {
            return;
        }
        PicEntity pic = floorEntity.adsList.get(position);
        if (pic == null || TextUtils.isEmpty(pic.channelId)) {
            followLabel.setVisibility(GONE);
            return;
        }
        // isUserFollowChannel equal to 1 picks the follow string resource; any other value picks
        // the unfollow one.
        followLabel.setText(pic.isUserFollowChannel == 1 ? R.string.babel_guanggao_beishu_follow
                : R.string.babel_guanggao_beishu_unfollow);
        followLabel.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The click uses the entity stored by setData, not the adsList entry that decided the
        // label.
        if (entity == null || entity.jump == null) {
            return;
        }
        BabelParamUtils.handleJump(getContext(), entity.jump, entity.p_babelId);
        JDMtaUtils.onClick(getContext(), "Babel_Slide", entity.p_activityId, entity.jump.getSrv(), entity.p_pageId);
    }
}
