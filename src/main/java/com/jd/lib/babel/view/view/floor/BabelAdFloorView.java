/*
 * Renders one ad floor as a full-size picture with optional overlays on top: a received-coupon
 * badge, a follow-channel pill, a reminder button, a live-state icon, and up to two product
 * thumbnails with main and sub titles. bindFloor is the entry point. It fixes the measured height
 * for one floor type, loads the first ad's picture or a solid background colour, binds thumbnails,
 * titles and the reminder for index 0, and posts an exposure event. Each overlay is created once,
 * kept in a field, and then re-added, repositioned, hidden or removed on every bind, so one view
 * can be rebound to new data. Overlay positions are configured design coordinates scaled to the
 * floor's real width and height.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSON;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.core.screen.ScreenUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.FollowChannelEntity;
import com.jd.lib.babel.model.entity.NotifyEntity;
import com.jd.lib.babel.model.entity.PicCfgEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.floor.ADFloorEntity;
import com.jd.lib.babel.model.entity.puzzle.PuzzlePicEntity;
import com.jd.lib.babel.model.entity.puzzle.TitleEntity;
import com.jd.lib.babel.presenter.contract.FollowChannelListener;
import com.jd.lib.babel.presenter.contract.IFloorView;
import com.jd.lib.babel.view.view.BabelActivityNotifyButton;
import com.jd.lib.babel.view.view.TextWithImgView;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.common.utils.JDReminderNewUtils;
import com.jingdong.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 广告楼层
 */
public final class BabelAdFloorView extends RelativeLayout implements IFloorView<FloorEntity> {
    /**
     * The full-bleed picture, added before any overlay so every overlay draws above it.
     */
    BabelFloorImageView picView;

    /**
     * A value of 0 or less keeps the parent's height spec; only bindFloor sets it, and only for
     * the "ttt_compose_ad" floor type.
     */
    private int height;//用于指定实际显示高度。默认的，会显示原图的完整高度。
    public BabelAdFloorView(Context context) {
        super(context);
        picView = new BabelFloorImageView(context);
        picView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picView);
    }

    /**
     * When height is positive, the parent's height constraint is replaced with an EXACTLY spec, so
     * a height of 300 gives a 300 px floor whatever the picture's size; width is passed through
     * unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec = heightMeasureSpec;
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * 用于指定当前view的 activityId，加载图片时传给图片控件
     */
    public void setActivityId(String code) {
        this.activityId = code;
    }

    /**
     * Shortcut for a real picture URL: delegates with isBgColor false, so the URL is loaded as an
     * image and the last loadImage flag is true.
     */
    public void loadPic(String imageUrl, JumpEntity jumpEntity, String clickEventId, String p_activityId, String expoFloorId, String p_pageId) {
        this.loadPicStyled(false, imageUrl, jumpEntity, clickEventId, p_activityId, expoFloorId, p_pageId);
    }
    /**
     * With isBgColor true, url holds a colour string rather than a picture; it is normalised to a
     * hex colour and handed to the image view in place of a URL. The coupon badge is then shown or
     * hidden from the jump params.
     */
    public void loadPicStyled(boolean isBgColor, String url, JumpEntity jumpEntity, String clickEventId, String p_activityId, String expoFloorId, String p_pageId) {
        String origin;

        if (isBgColor) {
            // An unparseable colour falls back to opaque white. %06X prints a negative ARGB int as
            // eight hex digits, so 0xFFFF0000 becomes "#FFFF0000" and keeps its alpha, while
            // 0x00FF0000 becomes "#FF0000".
            int color = ColorUtils.parseColor(url, 0xFFFFFFFF);
            String defColor = String.format("#%06X", color);
            origin = defColor;
        } else {
            origin = url;
        }

        // Passes the id stored by setActivityId, which stays null until that method is called.
        this.picView.setActivityId(this.activityId);
        this.picView.loadImage(isBgColor, origin, jumpEntity, clickEventId, p_activityId, expoFloorId, p_pageId, !isBgColor);

        // The badge shows only when the jump's params JSON has receiveStatus exactly "1"; a null
        // jump, missing params or any other value takes the else branch.
        if (jumpEntity != null && JDJSON.parseObject(jumpEntity.params) != null
                && !TextUtils.isEmpty(JDJSON.parseObject(jumpEntity.params).optString("receiveStatus"))
                && "1".equals(JDJSON.parseObject(jumpEntity.params).optString("receiveStatus"))) {
            showCoupon();
        } else {
            // The badge is hidden, not removed, so the cached instance stays a child and can be
            // shown again on a later bind.
            if (couponIcon != null && -1 != this.indexOfChild(couponIcon)) {
                couponIcon.setVisibility(View.GONE);
            }
        }
    }

    private ImageView couponIcon;

    /**
     * Builds the badge on first use, pinned to the top-right corner with raw pixel margins (50
     * right, 6 top) that are not scaled; later calls only make it visible.
     */
    private void showCoupon() {
        if (couponIcon == null) {
            couponIcon = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.rightMargin = 50;
            layoutParams.topMargin = 6;
            couponIcon.setLayoutParams(layoutParams);
            couponIcon.setImageResource(R.drawable.babel_coupon_recieved);
            addView(couponIcon);
        }
        couponIcon.setVisibility(VISIBLE);
    }

    /**
     * Index into adsList of the ad last bound by bindFollow; FollowClickListener reads it when
     * clicked, not when attached.
     */
    int currentIndex;//用于广告楼层对应当前图片链接索引
    private final int indexFirst = 0;//使用第一个(主)图片的graphic
    /**
     * Slot of the second thumbnail in puzzlePics, hidden when only one thumbnail is shown.
     */
    private final int indexSecond = 1;

    private RelativeLayout followLayout;//关注频道
    ImageView followIcon;
    TextView followText;
    /**
     * Shows or removes the follow pill for the ad at index. wScale and hScale are the floor's
     * pixel width and height, and the pill's x and y are design coordinates scaled by them.
     * adsList.get(index) is called directly, so index must be within the list.
     */
    public void bindFollow(FloorEntity floorEntity, int index, int wScale, int hScale) {
        currentIndex = index;

        //是否展现关注频道
        boolean shouldShowFollowChannel = shouldShowFollowChannel(floorEntity, currentIndex);
        if (shouldShowFollowChannel) {
            FollowChannelEntity followChannelEntity = ((ADFloorEntity) floorEntity).followChannelConfig;
            PicEntity picEntity = floorEntity.adsList.get(currentIndex);
            if (followLayout == null) {
                followLayout = new RelativeLayout(getContext());
            }
            // Adding a view that already has this parent would throw, so the child check lets
            // bindFollow run again and again.
            if (-1 == indexOfChild(followLayout)) {
                addView(followLayout);
            }

            followLayout.setGravity(Gravity.CENTER);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(DimenUtils.scaleByWidth(15f, 375));
            // Alpha 168 of 255 (about 66%) is applied on top of the colour; the fallback
            // 0x4DFFFFFF is white with its own alpha of 0x4D.
            gradientDrawable.setAlpha(168);//0-255
            int c = 0x4DFFFFFF;
            gradientDrawable.setColor(ColorUtils.parseColor(followChannelEntity.backgroundColor, c));
            followLayout.setBackgroundDrawable(gradientDrawable);
            if (followIcon == null) {
                followIcon = new ImageView(getContext());
                followIcon.setId(R.id.guanggao_beishu_folllow_channel_heat);
                followIcon.setImageResource(R.drawable.babel_guanggao_follow);
            }
            if (-1 == followLayout.indexOfChild(followIcon)) {
                followLayout.addView(followIcon);
            }
            if (followText == null) {
                followText = new TextView(getContext());
                followText.setId(R.id.guanggao_beishu_folllow_channel_text);
                followText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                followText.setTextColor(0xFFFFFFFF);
                followText.setText(R.string.babel_guanggao_beishu_unfollow);
            }
            if (-1 == followLayout.indexOfChild(followText)) {
                followLayout.addView(followText);
                // These are the params that addView generated; the RIGHT_OF rule is set only on
                // first attach and stays on them for later binds.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) followText.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.guanggao_beishu_folllow_channel_heat);
            }

            // The cast holds because followLayout was added to this RelativeLayout just above.
            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) followLayout.getLayoutParams();
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.topMargin = 0;
            // Example: x = 150, dw = 750 and wScale = 1080 give a left margin of 1080 * 0.2 = 216
            // px; the 55 by 22 size is scaled against a 375-unit reference width.
            marginLayoutParams.leftMargin = (int) (wScale * (1.f * followChannelEntity.x / followChannelEntity.dw));
            marginLayoutParams.topMargin = (int) (hScale * (1.f * followChannelEntity.y / followChannelEntity.dh));
            marginLayoutParams.width = DimenUtils.scaleByWidth(55f, 375);
            marginLayoutParams.height = DimenUtils.scaleByWidth(22f, 375);

            // 已经关注，则取消 显示 关注
            if (isFollowed(floorEntity, currentIndex)) {
                followIcon.setVisibility(GONE);
                followText.setText(R.string.babel_guanggao_beishu_follow);
            } else {
                // 未关注
                followIcon.setVisibility(VISIBLE);
                followText.setText(R.string.babel_guanggao_beishu_unfollow);
            }

            // A new listener per bind carries this floorEntity; the ad index is read from
            // currentIndex when clicked.
            followLayout.setOnClickListener(new FollowClickListener(this, floorEntity, (ADFloorEntity) floorEntity));
        } else {
            if (followLayout != null) {
                // The pill is removed, not hidden; the cached layout and its children are re-added
                // by a later bind.
                this.removeView(followLayout);
            }
        }
    }

    /**
     * True only for an ADFloorEntity with isFollowChannel "1" and a non-empty channelId on the ad
     * at index; other floor types never show the pill.
     */
    private boolean shouldShowFollowChannel(FloorEntity floorEntity, int index) {
        boolean isFollowChannel = false;
        if (floorEntity instanceof ADFloorEntity) {
            ADFloorEntity adFloorEntity = (ADFloorEntity) floorEntity;
            isFollowChannel = adFloorEntity.adsList.get(index) != null
                    && !TextUtils.isEmpty(adFloorEntity.adsList.get(index).channelId)
                    && "1".equals(adFloorEntity.isFollowChannel);
        }
        return isFollowChannel;
    }

    /**
     * Shared with FollowClickListener to choose between follow and unfollow; true only when the
     * ad's isUserFollowChannel equals 1.
     */
    static boolean isFollowed(FloorEntity floorEntity, int index) {
        boolean isFollowed = false;
        if (floorEntity instanceof ADFloorEntity) {
            ADFloorEntity adFloorEntity = (ADFloorEntity) floorEntity;
            isFollowed = adFloorEntity.adsList.get(index) != null && 1 == adFloorEntity.adsList.get(index).isUserFollowChannel;
        }
        return isFollowed;
    }

    /**
     * 关注频道回调
     */
    FollowChannelListener followCallback = new FollowCallback(this);

    private BabelActivityNotifyButton notifyButton;
    /**
     * Shows or removes the reminder button for the ad at index. Both margins scale by layoutHeight
     * / domHeight with integer maths, multiplying first: x = 100, y = 40, domHeight = 400 and
     * layoutHeight = 800 give margins 200 and 80.
     */
    public void bindNotify(FloorEntity floorEntity, int index, int layoutHeight, String key, String cancelKey) {
        boolean shouldShow = shouldShowNotify(floorEntity, index);
        if (shouldShow) {
            ADFloorEntity adFloorEntity = (ADFloorEntity) floorEntity;
            final NotifyEntity notifyEntity = adFloorEntity.notifyEntity;
            final PicEntity picEntity = floorEntity.adsList.get(index);
            if (notifyButton == null) {
                notifyButton = new BabelActivityNotifyButton(getContext());
            }
            // A new listener is attached on every bind so it refers to the current ad and keys.
            notifyButton.setOnClickListener(new NotifyClickListener(this, picEntity, notifyEntity, cancelKey, adFloorEntity, key));

            // updateNotifyButton dereferences notifyButton, so it must run after the button is
            // created above.
            updateNotifyButton(adFloorEntity.notifyEntity, picEntity, false);

            if (-1 == indexOfChild(notifyButton)) {
                addView(notifyButton);
            }
            RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) notifyButton.getLayoutParams();

            // shouldShowNotify has already required domHeight > 0, so this division cannot be by
            // zero.
            marginLayoutParams.leftMargin = notifyEntity.x * layoutHeight / notifyEntity.domHeight;
            marginLayoutParams.topMargin = notifyEntity.y * layoutHeight / notifyEntity.domHeight;
        } else {
            if (notifyButton != null) {
                this.removeView(notifyButton);
            }
        }
    }

    /**
     * Every condition must hold: an ADFloorEntity, notifyFlag "1", a notify config with positive
     * domHeight, and an ad at index with push_msg, push_url and a positive push_time.
     */
    private boolean shouldShowNotify(FloorEntity floorEntity, int index) {
        boolean shouldShow = false;
        if (floorEntity instanceof ADFloorEntity) {
            ADFloorEntity adFloorEntity = (ADFloorEntity) floorEntity;
            shouldShow = "1".equals(adFloorEntity.notifyFlag) && adFloorEntity.notifyEntity != null && adFloorEntity.notifyEntity.domHeight > 0
                    && adFloorEntity.adsList.get(index) != null
                    && !TextUtils.isEmpty(adFloorEntity.adsList.get(index).push_msg)
                    && !TextUtils.isEmpty(adFloorEntity.adsList.get(index).push_url)
                    && adFloorEntity.adsList.get(index).push_time > 0;
        }
        return shouldShow;
    }

    SimpleDraweeView liveIcon;
    /**
     * Shows the live icon over the ad when shouldShowLiveInfo allows, else hides it. Three
     * families of id strings get fixed design sizes; any other id keeps 90 by 90 at margins 12 and
     * 14.
     */
    public void bindLive(FloorEntity floorEntity, PicEntity picEntity, String id) {
        RelativeLayout.LayoutParams layoutParams;

        boolean shouldShow = shouldShowLiveInfo(floorEntity, picEntity);
        if (shouldShow) {
            if (liveIcon == null) {
                liveIcon = new SimpleDraweeView(getContext());
                liveIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(liveIcon);
            }
            liveIcon.setVisibility(VISIBLE);
            layoutParams = (LayoutParams) liveIcon.getLayoutParams();
            int width = 90, height = 90, leftMargin = 12, topMargin = 14;
            if ("guanggao_beishu_0_1".equals(id) || "guanggao_beishu_0".equals(id)) {
                width = 90;
                height = 30;
                leftMargin = 12;
                topMargin = 14;
            } else if ("guanggao_beishu_1_1".equals(id) || "guanggao_beishu_1".equals(id)) {
                width = 80;
                height = 27;
                leftMargin = 10;
                topMargin = 12;
            } else if ("guanggao_beishu_2_1".equals(id) || "guanggao_beishu_2".equals(id)) {
                width = 70;
                height = 24;
                leftMargin = 8;
                topMargin = 10;
            }
            // The design sizes are on a 750-unit reference width and are scaled to the real width
            // by toPx.
            width = toPx(width);
            height = toPx(height);
            leftMargin = toPx(leftMargin);
            topMargin = toPx(topMargin);
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;

            // The icon is made visible before its image loads; the load result goes to a
            // LiveIconLoadListener tied to this view.
            JDImageUtils.displayImage(picEntity.liveStateIcon, liveIcon, new LiveIconLoadListener(this));

        } else {
            if (liveIcon != null) {
                liveIcon.setVisibility(GONE);
            }
        }
    }

    /**
     * True only for an ADFloorEntity with isShopLiveLbl "1" whose ad has isLive "1"; null inputs
     * give false.
     */
    private boolean shouldShowLiveInfo(FloorEntity floorEntity, PicEntity picEntity) {//判断是否展现会场直播
        boolean isShop = false;
        if (picEntity != null && floorEntity != null && picEntity != null) {
            if (floorEntity instanceof ADFloorEntity) {
                ADFloorEntity adFloorEntity = (ADFloorEntity) floorEntity;
                isShop = "1".equals(adFloorEntity.isShopLiveLbl) && "1".equals(picEntity.isLive);
            }
        }
        return isShop;
    }

    /**
     * The argument is a length on a 750-unit design, scaled to the screen width.
     */
    private static int toPx(int px) {
        return DimenUtils.scaleByWidth(px, 750);
    }

    /******************** 以下方法 商品 图标、主次标题===相关 ****************/
    private BabelFloorImageView[] puzzlePics = new BabelFloorImageView[2];
    private TextWithImgView mainTitleView;
    private TextWithImgView subTitleView;
    /**
     * Stored by setActivityId and given to picView on every picture load.
     */
    private String activityId;
    /**
     * Stored by setFloorType; bindFloor compares it to pick the fixed-height mode.
     */
    private String floorType;
    /**
     * Binds thumbnails and titles for the ad at index, with width and height the floor's pixel
     * size used to scale config coordinates. The first block shows parts whose flag is 1; the
     * cleanup block after it removes parts whose flag is 0, or everything when the floor is null
     * or the puzzle is off.
     */
    public void bindPuzzle(FloorEntity floorEntity, int index, int width, int height) {
        if (floorEntity != null && floorEntity.picPuzzle == 1 && floorEntity.puzzle != null) {

            if (floorEntity.puzzle.skuPicFlag == 1) {//1展示，0不展示
                // 当广告图片数据源与puzzle数据源不对应时，只取对应长度最小的大小
                int compareSkuPicNum = 2;
                // Only two thumbnail slots exist, so skuPicNum is capped at 2, and 0 removes every
                // thumbnail.
                int showSkuPicCount = floorEntity.puzzle.skuPicNum;
                if (showSkuPicCount == 0) {
                    removePuzzlePics();
                } else {
                    // 最多展现2个商品小图
                    if (showSkuPicCount > compareSkuPicNum) {
                        showSkuPicCount = compareSkuPicNum;
                    }
                    PicEntity picEntity = floorEntity.adsList.get(index);//广告
                    // When proList is null nothing in the loop runs; a slot missing its product or
                    // its config is cleared with an empty URL rather than hidden.
                    for (int i = 0; i < showSkuPicCount; i++) {
                        if (picEntity.proList != null) {
                            PuzzlePicEntity puzzlePicEntity = null;
                            if (i < picEntity.proList.size()) {
                                puzzlePicEntity = picEntity.proList.get(i);
                            }
                            PicCfgEntity picCfgEntity = null;
                            if (i < floorEntity.puzzle.picCfgList.size()) {
                                picCfgEntity = floorEntity.puzzle.picCfgList.get(i);
                            }
                            // 如果相应商品小图 配置有数据，展示；否则，清空图片
                            if (puzzlePicEntity != null
                                    && picCfgEntity != null) {
                                // Each slot's view and click listener are created once and reused
                                // on later binds.
                                if (this.puzzlePics[i] == null) {
                                    this.puzzlePics[i] = new BabelFloorImageView(getContext());
                                    this.puzzlePics[i].setOnClickListener(new PuzzlePicClickListener(this));
                                    this.puzzlePics[i].setBackgroundColor(Color.WHITE);
                                }
                                if (-1 == this.indexOfChild(puzzlePics[i])) {
                                    addView(puzzlePics[i]);
                                }
                                int picX = picCfgEntity.x;
                                int picY = picCfgEntity.y;
                                int picW = picCfgEntity.w;
                                int picH = picCfgEntity.h;
                                int picDW = picCfgEntity.dw;
                                int picDH = picCfgEntity.dh;

                                Rect palceRect = new Rect();
                                // A zero design width or height leaves the Rect empty, giving a 0
                                // by 0 thumbnail at the top left. Example: x = 30, w = 120, dw =
                                // 750 and width = 1080 give left 43 and right 43 + 172 = 215.
                                if (0 != picDW && 0 != picDH) {
                                    int nLeft = (int) (1.f * picX / picDW * width);
                                    int nTop = (int) (1.f * picY / picDH * height);
                                    palceRect.left = nLeft;
                                    palceRect.top = nTop;
                                    palceRect.right = nLeft + (int) (1.f * picW / picDW * width);
                                    palceRect.bottom = nTop + (int) (1.f * picH / picDH * height);
                                }

                                // The cast holds because the thumbnail was added to this
                                // RelativeLayout just above.
                                RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) puzzlePics[i].getLayoutParams();
                                marginLayoutParams.leftMargin = palceRect.left;
                                marginLayoutParams.topMargin = palceRect.top;
                                marginLayoutParams.width = palceRect.width();
                                marginLayoutParams.height = palceRect.height();

                                puzzlePics[i].setVisibility(View.VISIBLE);
                                puzzlePics[i].setImageUrl(puzzlePicEntity.pictureUrl, true);
                            } else {
                                if (this.puzzlePics[i] != null) {
                                    puzzlePics[i].setImageUrl("", true);
                                }
                            }
                        }
                    }
                    // 只展现一个商品小图时，隐藏第二个小图
                    if (showSkuPicCount == 1
                            && puzzlePics[indexSecond] != null) {
                        puzzlePics[indexSecond].setVisibility(GONE);
                    }
                }
            }
            if (floorEntity.puzzle.mainTitleFlag == 1) {//1展示，0不展示
                // bindTitle creates mainTitleView on first use, so it must run before setText; the
                // main title text is the ad's name and the sub title is its desc.
                bindTitle(floorEntity.puzzle.mainTitle, 0, width, height);
                mainTitleView.setText(floorEntity.adsList.get(index).name);
            }
            if (floorEntity.puzzle.subTitleFlag == 1) {//1展示，0不展示
                bindTitle(floorEntity.puzzle.subTitle, 1, width, height);
                subTitleView.setText(floorEntity.adsList.get(index).desc);
            }
        }

        if (floorEntity == null || floorEntity.picPuzzle == 0 || floorEntity.puzzle == null) {
            removePuzzlePics();
            if (mainTitleView != null) {
                this.removeView(mainTitleView);
            }
            if (subTitleView != null) {
                this.removeView(subTitleView);
            }
        } else {
            // A flag of 1 was bound above and 0 removes the view; any other value leaves the view
            // as it was.
            if (floorEntity.puzzle.skuPicFlag == 0) {
                removePuzzlePics();
            }
            if (floorEntity.puzzle.mainTitleFlag == 0) {
                if (mainTitleView != null) {
                    this.removeView(mainTitleView);
                }
            }
            if (floorEntity.puzzle.subTitleFlag == 0) {
                if (subTitleView != null) {
                    this.removeView(subTitleView);
                }
            }
        }
    }

    /**
     * mainOrSub 0 selects the main title and any other value the sub title. Width and margins are
     * the title's design box scaled by the floor's width and height; the height stays
     * wrap-content.
     */
    private void bindTitle(TitleEntity titleEntity, int mainOrSub, int width, int height) {
        TextWithImgView textImgView;
        if (mainOrSub == 0) {
            if (mainTitleView == null) {
                mainTitleView = createTitleView();
            }
            textImgView = mainTitleView;
        } else {
            if (subTitleView == null) {
                subTitleView = createTitleView();
            }
            textImgView = subTitleView;
        }
        if (-1 == indexOfChild(textImgView)) {
            addView(textImgView);
        }

        // createTitleView sets margin-capable params and addView keeps them margin-capable, so
        // this cast holds.
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) textImgView.getLayoutParams();
        marginLayoutParams.width = (int) (width * (1.f * titleEntity.w / titleEntity.dw));
        marginLayoutParams.leftMargin = (int) (width * (1.f * titleEntity.x / titleEntity.dw));
        marginLayoutParams.topMargin = (int) (height * (1.f * titleEntity.y / titleEntity.dh));

        TextView textView = textImgView.getTextView();
        // bgStyle "1" is a solid colour, "2" a background image as wide as the title and 60 dp
        // tall, and anything else no background with zero padding.
        if ("1".equals(titleEntity.bgStyle)) {
            textImgView.setBgColor(titleEntity.bgColor, Color.TRANSPARENT);
            textView.setPadding(DimenUtils.dpToPx(20), DimenUtils.dpToPx(10), DimenUtils.dpToPx(20), DimenUtils.dpToPx(10));
        } else if ("2".equals(titleEntity.bgStyle)) {
            textImgView.showBgImage();
            SimpleDraweeView imageView = textImgView.getBgImageView();
            if (imageView != null) {
                ViewGroup.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(
                        (int) (width * (1.f * titleEntity.w / titleEntity.dw)),
                        DimenUtils.dpToPx(60));
                imageView.setLayoutParams(imageLayoutParams);
                textImgView.setBgImageUrl(titleEntity.bgPicUrl);
            }
            textView.setPadding(DimenUtils.dpToPx(20), DimenUtils.dpToPx(10), DimenUtils.dpToPx(20), DimenUtils.dpToPx(10));
        } else {//bgStyle = ""或者还有其它样式
            textImgView.hideBg();
            textView.setPadding(0, 0, 0, 0);
        }
        textView.setTextColor(ColorUtils.parseColor(titleEntity.fontColor, Color.BLACK));
        // The size is divided by 3 in integer maths before being used as sp, so 28 becomes 9.
        textView.setTextSize(titleEntity.fontSize / 3);

        // alignStyle 1 centres the text; every other value aligns it left.
        if (titleEntity.alignStyle == 1) {
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Title views are not attached here; bindTitle adds them and sets their width and margins.
     */
    private TextWithImgView createTitleView() {
        TextWithImgView textWithImgView = new TextWithImgView(getContext());
        textWithImgView.getTextView().setIncludeFontPadding(false);//不包含行的上减空格
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textWithImgView.setLayoutParams(textParams);
        return textWithImgView;
    }

    /**
     * Detaches each created thumbnail but keeps it in the array, so a later bind re-adds the same
     * instance.
     */
    private void removePuzzlePics() {
        if (puzzlePics != null) {
            for (int i = 0; i < puzzlePics.length; i++) {
                if (puzzlePics[i] != null) {
                    this.removeView(puzzlePics[i]);
                }
            }
        }
    }

    /**
     * True once the current time is after the epoch-millisecond timestamp; an equal time counts as
     * not past.
     */
    private static boolean isPast(long timestamp) {
        Date now = new Date();
        Date date = new Date(timestamp);
        return now.after(date);
    }

    /**
     * Picks the button state in order: a push_time already past gives LOOK, a reminder already
     * registered for this advertId and push_time gives CANCEL, otherwise REMIND. Colours fall back
     * to black. With click true and the time past, the button's click is fired and a toast is
     * shown.
     */
    private void updateNotifyButton(NotifyEntity entity, PicEntity picEntity, boolean click) {
        if (isPast(picEntity.push_time)) {
            notifyButton.setState(BabelActivityNotifyButton.ButtonState.LOOK, ColorUtils.parseColor(entity.lookBtColor, Color.BLACK));
            if (click) {
                notifyButton.performClick();
                ToastUtils.showToastInCenter(
                        getContext(),
                        getContext().getString(R.string.babel_activity_notify_look_now),
                        1);
            }
        } else if (JDReminderNewUtils.checkReminder("BABEL", picEntity.advertId, picEntity.push_time)) {
            notifyButton.setState(BabelActivityNotifyButton.ButtonState.CANCEL, ColorUtils.parseColor(entity.cancelBtColor, Color.BLACK));
        } else {
            notifyButton.setState(BabelActivityNotifyButton.ButtonState.REMIND, ColorUtils.parseColor(entity.notifyBtColor, Color.BLACK));
        }
    }

    @Override
    public void setFloorType(String floorType) {
        // The type is also forwarded to picView, so it must be set before a picture loads.
        this.picView.setFloorType(floorType);
        this.floorType = floorType;
    }

    /**
     * Only the first ad drives the picture, thumbnails, titles, reminder and exposure event. For
     * "ttt_compose_ad" the height is the floor's own or a screen default; other types keep any
     * height set before.
     */
    @Override
    public void bindFloor(@NonNull FloorEntity floorEntity) {
        if ("ttt_compose_ad".equals(floorType)) {
            if (floorEntity.height > 0) {
                height = floorEntity.height;
            } else {
                height = ScreenUtils.getDefaultHeight();
            }
        }
        List<PicEntity> list = floorEntity.adsList;

        boolean isBGColor = false;
        // With the puzzle on and bgColorStyle 1, the puzzle's bgColor replaces the first ad's
        // picture.
        if (floorEntity.picPuzzle == 1 && floorEntity.puzzle != null && floorEntity.puzzle.bgColorStyle == 1) {
            isBGColor = true;
        }
        if (list != null && list.size() > 0) {
            this.loadPicStyled(isBGColor, isBGColor ? floorEntity.puzzle.bgColor : list.get(0).pictureUrl, list.get(0).jump, "Babel_Multiple", floorEntity.p_activityId, floorEntity.p_babelId, floorEntity.p_pageId);
            bindPuzzle(floorEntity, 0, floorEntity.width, floorEntity.height);
            bindNotify(floorEntity, 0, floorEntity.height, "Babel_MultipleOrder", "Babel_MultipleOrderCancel");
            // An exposure event with the first ad's expoSrv is posted on the default EventBus on
            // every bind.
            EventBus.getDefault().post(new ExpoEvent("send_expo_srv", floorEntity.p_babelId, list.get(0).expoSrv, "Babel_MultipleExpo"));
        } else {
            // An empty or null list loads an empty source and passes null to bindPuzzle and
            // bindNotify, which makes both remove every overlay they manage.
            this.loadPicStyled(isBGColor, "", null, "Babel_Multiple", floorEntity.p_activityId, floorEntity.p_babelId, floorEntity.p_pageId);
            bindPuzzle(null, 0, 0, 0);
            bindNotify(null, 0, 0, "", "");
        }
    }
}
