/*
 * Draws a floor header from floorHead in one of two modes: styleId "1" shows a picture title, and
 * styleId "0" shows a text title with an optional icon and a subtitle. Any other style hides the
 * picture, title and icon. Child views are created the first time a mode is used and are later
 * reused, so each branch shows its own views and hides those of the other mode. Each bind posts an
 * exposure event on EventBus and sets or clears a click listener for floorHead.jump. The image
 * load callbacks receive this view. The pixel sizes are static, so all instances share them, and
 * onConfigurationChanged recalculates them.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.JDImageUtils;

import de.greenrobot.event.EventBus;

/**
 * 楼层标题
 */
public class BabelFloorTitleView extends RelativeLayout implements FloorBindable {

    //标题高度
    private static int titleHeight = DimenUtils.toPx(82f);
    //icon高度
    private static int iconHeight = DimenUtils.toPx(42f);
    //icon宽高
    private static int iconSize = DimenUtils.toPx(42f);
    //标题最大宽度
    private static int maxTitleWidth = DimenUtils.toPx(250f);
    // 副标题高度
    private static int subTitleHeight = DimenUtils.toPx(30f);
    // 边距
    private static int sideMargin = DimenUtils.toPx(20f);
    // 内间距
    private static int innerMargin = DimenUtils.toPx(10f);

    //标题组
    private RelativeLayout textContainer;
    /**
     * Picture-title child with id 2; titleText also uses id 2, but it sits inside textContainer,
     * so the two never share a parent.
     */
    SimpleDraweeView pictureImage;
    /**
     * Lives in textContainer with id 3; it either sits left of the title or takes the title's
     * place, depending on subPosition.
     */
    SimpleDraweeView subIcon;
    TextView titleText;
    TextView subTitleText;
    /**
     * Created only when the picture style has no URL; it then shows titleName in place of the
     * picture.
     */
    TextView fallbackText;

    /**
     * Gap between the subtitle text and its arrow drawable; reset in onConfigurationChanged.
     */
    protected int arrowPadding = DimenUtils.toPx(10f);

    //标题样式--默认字体
    private String styleId = "0";
    //标题排列方式
    private String position = "0";
    /**
     * "0" puts the icon left of the title text; any other value makes the icon replace the title.
     */
    String subPosition = "0";
    //标题名称
    private String titleName;
    //副标题位置
    private String subTitlePosition = "0";
    //副标题名称
    private String subTitleName;

    /**
     * Pixel width of titleName at the title text size, used only to limit the subtitle width when
     * the title is centered.
     */
    private float titleWidth = 0;
    /**
     * Reused for every measurement, so binding does not allocate a Paint each time.
     */
    private Paint measurePaint = new Paint();

    public BabelFloorTitleView(Context context) {
        super(context, null, 0);
    }

    public BabelFloorTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BabelFloorTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        // Without floorHead the bind returns early and the view keeps whatever it showed before.
        if (null == floorEntity || null == floorEntity.floorHead) return;
        // Posted on every bind, so one exposure event goes out per bind.
        EventBus.getDefault().post(new ExpoEvent("send_expo_srv", floorEntity.p_babelId, floorEntity.floorHead.expoSrv));
        styleId = floorEntity.floorHead.styleId;
        position = floorEntity.floorHead.position;
        subPosition = floorEntity.floorHead.subPosition;
        // A null or empty name becomes "", so setText and the width measurement never receive
        // null.
        titleName = TextUtils.isEmpty(floorEntity.floorHead.name) ? "" : floorEntity.floorHead.name;
        // Without a subTitle the subtitle position and name keep their values from an earlier
        // bind.
        if (null != floorEntity.floorHead.subTitle) {
            subTitlePosition = floorEntity.floorHead.subTitle.position;
            subTitleName = TextUtils.isEmpty(floorEntity.floorHead.subTitle.name) ? "" : floorEntity.floorHead.subTitle.name;
        }
        // 设置背景颜色
        setBackgroundColor(ColorUtils.parseColor(floorEntity.floorHead.backgroundColor, 0xFFFFFFFF));
        if ("1".equals(styleId)) {
            // 图片标题
            setPadding(0, 0, 0, 0);

            if (null == pictureImage) {
                pictureImage = new SimpleDraweeView(getContext());
                addView(pictureImage);
                pictureImage.setScaleType(ImageView.ScaleType.FIT_XY);
                pictureImage.setId(2);
            } else {
                pictureImage.setVisibility(View.VISIBLE);
            }
            // Sets a listener when floorHead.jump exists and clears it otherwise, so a reused view
            // never keeps an old target.
            bindJumpClick(floorEntity, "Babel_PictureTitle");
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
            // "0" centers the picture; any other position aligns it left and centers it
            // vertically.
            if ("0".equals(position)) {
                // 垂直+水平居中
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                // 左对齐，垂直居中
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);

            }
            pictureImage.setLayoutParams(params);

            // The load callback gets this view; with no URL the picture is hidden and
            // showFallbackText shows the title text instead.
            if (!TextUtils.isEmpty(floorEntity.floorHead.pictureUrl)) {
                JDImageUtils.displayImage(floorEntity.floorHead.pictureUrl, pictureImage, null, false, new TitlePictureLoadCallback(this), null);
            } else {
                pictureImage.setVisibility(GONE);
                showFallbackText();
            }

            // These views are reused across binds, so any text-style views left from an earlier
            // bind are hidden here.
            if (titleText != null){
                titleText.setVisibility(GONE);
            }

            if (subIcon != null){
                subIcon.setVisibility(GONE);
            }

            if (subTitleText!=null){
                subTitleText.setVisibility(GONE);
            }


        } else if ("0".equals(styleId)) {
            // 字体标题
            setPadding(sideMargin, 0, 0, 0);

            // Given id 1 so that the subtitle can be placed RIGHT_OF it.
            if (null == textContainer) {
                textContainer = new RelativeLayout(getContext());
                textContainer.setId(1);
                addView(textContainer);
            } else {
                textContainer.setVisibility(View.VISIBLE);
            }

            if (null == titleText) {
                titleText = new TextView(getContext());
                // Added to textContainer, not to this view, so its RelativeLayout rules are
                // measured against the container.
                textContainer.addView(titleText);
                titleText.setIncludeFontPadding(false);
                titleText.setId(2);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                titleText.setVisibility(View.VISIBLE);
            }

            if (null == subIcon) {
                subIcon = new SimpleDraweeView(getContext());
                subIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                subIcon.setId(3);
                textContainer.addView(subIcon);
            } else {
                subIcon.setVisibility(View.VISIBLE);
            }

            bindJumpClick(floorEntity, "Babel_CharacterTitle");

            LayoutParams textTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // The container is 10dp taller than the icon, so the icon has room in it.
            LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, iconHeight + DimenUtils.toPx(10f));
            // 根据position来判断是水平居左还是居中
            if ("1".equals(position)) {
                // 左对齐
                // 水平居左
                containerParams.addRule(ALIGN_PARENT_LEFT);
            } else {
                // 居中
                containerParams.addRule(CENTER_IN_PARENT);
            }
            // 垂直居中
            containerParams.addRule(CENTER_VERTICAL);

            LayoutParams subIconParams;
            // "0": the icon sits left of the title, with sideMargin before it and innerMargin
            // after it; otherwise the icon becomes a maxTitleWidth by iconHeight box in the center
            // and the title is hidden.
            if ("0".equals(subPosition)) {
                //图标+主标题
                titleText.setVisibility(VISIBLE);
                subIconParams = new LayoutParams(iconSize, iconSize);
                //关联图片和主标题
                textTitleParams.addRule(RelativeLayout.RIGHT_OF, subIcon.getId());
                subIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                subIconParams.setMargins(sideMargin, 0, innerMargin, 0);
            } else {
                //图片替换主标题
                titleText.setVisibility(GONE);
                subIconParams = new LayoutParams(maxTitleWidth, iconHeight);
                textTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                subIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }

            subIcon.setLayoutParams(subIconParams);
            // Added in both branches, so the title is always centered inside the container.
            textTitleParams.addRule(CENTER_IN_PARENT);
            titleText.setLayoutParams(textTitleParams);
            titleText.setGravity(Gravity.BOTTOM);

            textContainer.setLayoutParams(containerParams);

            titleText.setTextColor(ColorUtils.parseColor(floorEntity.floorHead.color, 0xFF000000));
            titleText.setText(titleName);

            // With no subUrl the icon is hidden and alignTitleLeft shows the title text again,
            // even when subPosition asked for the icon to replace it.
            if (null != subIcon && !TextUtils.isEmpty(floorEntity.floorHead.subUrl)) {
                JDImageUtils.displayImage(floorEntity.floorHead.subUrl, subIcon, null, false, new SubPictureLoadCallback(this), null);
            } else {
                if (null != subIcon) {
                    subIcon.setVisibility(GONE);
                }
                // 此时需要把主标题向左对齐，重新定位主标题
                alignTitleLeft();
            }

            if (null != pictureImage) {
                pictureImage.setVisibility(GONE);
            }

            if (null != fallbackText) {
                fallbackText.setVisibility(GONE);
            }

            // A subtitle is built only when floorHead.subTitle is present; otherwise an existing
            // one is hidden below.
            if ("0".equals(styleId) && null != floorEntity.floorHead.subTitle) {
                LayoutParams subTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, subTitleHeight + DimenUtils.toPx(4f));
                if (null == subTitleText) {
                    subTitleText = new TextView(getContext());
                    subTitleText.setId(4);
                    addView(subTitleText);
                    subTitleText.setIncludeFontPadding(false);
                    subTitleText.setMaxLines(1);
                    subTitleText.setEllipsize(TextUtils.TruncateAt.END);
                    subTitleText.setTextColor(0x7F000000);
                    subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else {
                    subTitleText.setVisibility(View.VISIBLE);
                }

                subTitleParams.addRule(CENTER_IN_PARENT, textContainer.getId());

                // Places the subtitle to the right of the title container.
                subTitleParams.addRule(RIGHT_OF, textContainer.getId());

                //设置副标题最大宽度
                if ("0".equals(subTitlePosition)) {
                    // The width is limited only when both the subtitle and the title use position
                    // "0".
                    if ("0".equals(position)) {
                        // 标题居中时, 限制副标题最大宽度
                        if ("0".equals(subPosition) && !TextUtils.isEmpty(titleName)) {
                            measurePaint.setTextSize(titleText.getTextSize());
                            titleWidth = measurePaint.measureText(titleName);
                            // Width left right of a centered title: half of toPx(720) minus half
                            // of (title width + icon) minus two side margins; example with
                            // toPx(720)=1440, titleWidth 200, iconSize 84, sideMargin 40: 720 -
                            // 142 - 80 = 498 px.
                            subTitleText.setMaxWidth((DimenUtils.toPx(720f) >> 1) - (int) (titleWidth + iconSize) / 2 - (sideMargin << 1));
                        } else {
                            // With no title text, or with the icon in place of the title, the
                            // centered block is taken as maxTitleWidth; example: (1440 - 500) / 2
                            // - 80 = 390 px.
                            subTitleText.setMaxWidth(((DimenUtils.toPx(720f) - maxTitleWidth) >> 1) - (sideMargin << 1));
                        }
                    }
                    subTitleText.setGravity(Gravity.BOTTOM);
                } else if ("1".equals(subTitlePosition)) {
                    // 居右对齐
                    subTitleParams.addRule(ALIGN_PARENT_RIGHT);
                    subTitleText.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                } else {
                    // Any other position hides the subtitle, yet its params and text below are
                    // still set.
                    subTitleText.setVisibility(View.GONE);
                }

                subTitleParams.setMargins(innerMargin, 0, sideMargin, 0);
                subTitleParams.addRule(CENTER_VERTICAL);
                subTitleText.setLayoutParams(subTitleParams);

                subTitleText.setText(subTitleName);

                // The more arrow is shown only when the jump has params and the subtitle has text;
                // otherwise any earlier arrow is removed.
                if (null != floorEntity.floorHead.jump && !TextUtils.isEmpty(floorEntity.floorHead.jump.params) && !TextUtils.isEmpty(subTitleName)) {
                    Drawable drawableRight = getResources().getDrawable(R.drawable.babel_title_right_more_arrow);
                    drawableRight.setBounds(0, 0, subTitleHeight, subTitleHeight);
                    subTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                    subTitleText.setCompoundDrawablePadding(arrowPadding);
                } else {
                    subTitleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                if (subTitleText != null) {
                    subTitleText.setVisibility(View.GONE);
                }

            }
        } else {
            // Unknown style: only the picture, the title and the icon are hidden.
            if (pictureImage != null) {
                pictureImage.setVisibility(View.GONE);
            }

            if (titleText != null){
                titleText.setVisibility(GONE);
            }

            if (subIcon != null){
                subIcon.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void initView(String pageId) {
        // The view is meant to sit in a RecyclerView at the fixed title height.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
    }

    /**
     * Shows the title text centered and capped at maxTitleWidth while a picture title is hidden;
     * in every other case it hides the fallback text.
     */
    final void showFallbackText() {
        if ("1".equals(styleId) && pictureImage.getVisibility() == View.GONE) {
            // 显示默认标题
            if (null == fallbackText) {
                fallbackText = new TextView(getContext());
                addView(fallbackText);
                fallbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                fallbackText.setVisibility(View.VISIBLE);
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            fallbackText.setLayoutParams(params);
            fallbackText.setMaxWidth(maxTitleWidth);
            fallbackText.setText(titleName);
        } else {
            if (null != fallbackText) {
                fallbackText.setVisibility(View.GONE);
            }
        }
    }

    // 主标题居左对齐，重新定位主标题
    public final void alignTitleLeft() {
        if (null != titleText) {
            titleText.setVisibility(VISIBLE);
        }
        if (null != subIcon) {
            subIcon.setVisibility(GONE);
        }
        if (null != titleText) {
            // Reuses the params that bindData set, adding a left-align rule rather than replacing
            // them, so the earlier rules stay.
            LayoutParams textTitleParams = (LayoutParams) titleText.getLayoutParams();
            textTitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // 水平居左时加左边距
            if ("1".equals(position)) {
                // The left margin is added only when the whole title block is left-aligned
                // (position "1").
                textTitleParams.setMargins(sideMargin, 0, 0, 0);
            }
            titleText.setLayoutParams(textTitleParams);
        }
    }

    // 跳转绑定
    private void bindJumpClick(FloorEntity entity, String eventId) {
        // Each bind replaces the listener, and the listener gets this view, the jump, the event id
        // and the entity.
        final JumpEntity jumpEntity = entity.floorHead.jump;
        if (jumpEntity != null) {
            setOnClickListener(new JumpClickListener(this, jumpEntity, eventId, entity));
        } else {
            setOnClickListener(null);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The sizes are static, so converting them again here changes them for every instance, and
        // the current view's height follows titleHeight.
        titleHeight = DimenUtils.toPx(82f);
        iconHeight = DimenUtils.toPx(42f);
        iconSize = DimenUtils.toPx(42f);
        maxTitleWidth = DimenUtils.toPx(250f);
        subTitleHeight = DimenUtils.toPx(30f);
        sideMargin = DimenUtils.toPx(20f);
        innerMargin = DimenUtils.toPx(10f);
        arrowPadding = DimenUtils.toPx(10f);
        if (getLayoutParams() != null) {
            getLayoutParams().height = titleHeight;
        }
    }
}
