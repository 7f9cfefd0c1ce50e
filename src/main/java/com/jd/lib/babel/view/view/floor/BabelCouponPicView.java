/*
 * Shows a coupon floor: a background (a full-width picture or a plain color) with one coupon item
 * view per coupon, each placed at absolute coordinates that are scaled from the floor's design
 * width to the screen width. initView must run before bindData, because bindData uses picView and
 * both lists without null checks. bindData first works out pictureHeight and the scale factor,
 * then matches the number of coupon views to the coupon list, then computes each view's bounds,
 * then binds data. onMeasure gives the view the height pictureHeight, and onLayout places every
 * child at the bounds stored by bindData.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.coupon.CouponItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券楼层
 */
public class BabelCouponPicView extends ViewGroup implements FloorBindable {

    /**
     * Background image child, added first in initView; it is visible only when the coupon guide
     * says the background is a picture.
     */
    private BabelFloorImageView picView;
    /**
     * Parallel to childRects: the view at index i is laid out at the Rect at index i, so both
     * lists must keep the same order and length.
     */
    private List<CouponItemView> couponViews;
    /**
     * Rebuilt only when the scale factor is positive; otherwise the bounds from the previous bind
     * are kept.
     */
    private List<Rect> childRects;
    /**
     * Floor height scaled to the screen width; it stays 0, or keeps its last value, while the
     * floor has no positive width and height.
     */
    private int pictureHeight;

    public BabelCouponPicView(Context context) {
        super(context);
    }

    public BabelCouponPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelCouponPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int mSetMeasurement = pictureHeight;
        // The incoming height spec is ignored, so the floor measures 0 tall until a bind with
        // valid dimensions sets pictureHeight.
        int heightSize = mSetMeasurement;
        setMeasuredDimension(widthSize, heightSize);
        measureChildren(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The background spans the full screen width, not the r - l width handed to onLayout.
        if (null != picView && picView.getVisibility() == VISIBLE) picView.layout(0, 0, DimenUtils.getScreenWidth(), pictureHeight);
        // The counts can differ when layoutCoupons skipped rebuilding the rects (factor 0); in
        // that case no coupon is laid out at all.
        if (null != childRects && null != couponViews && childRects.size() == couponViews.size()) {
            int size = couponViews.size();
            for (int i = 0; i < size; i++) {
                Rect rect = childRects.get(i);
                CouponItemView view = couponViews.get(i);
                view.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        // Example: a floor designed 750 wide on a 1080 px screen gives factor 1.44; if width or
        // height is 0, factor stays 0.
        float factor = 0;
        if (floorEntity.width > 0 && floorEntity.height > 0) {
            pictureHeight = DimenUtils.scaleHeight(floorEntity.height, floorEntity.width);
            factor = (float) DimenUtils.getScreenWidth() / (float) floorEntity.width; // 根据实际图片的宽度来提供拉伸比例
        }
        if (null != floorEntity.p_couponGuideEntity) {
            // 区分优惠券背景色和背景图
            if (floorEntity.p_couponGuideEntity.isBgIsPic()) {
                // 优惠券图片背景
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DimenUtils.getScreenWidth(), pictureHeight);
                picView.setLayoutParams(params);
                picView.loadImage(floorEntity.p_couponGuideEntity.bgPic, false);
                // Clears this container's own color so that only the picture shows behind the
                // coupons.
                setBackgroundColor(0);
                picView.setVisibility(VISIBLE);
            } else {
                // 优惠券颜色背景
                picView.setBackgroundDrawable(null);
                picView.setVisibility(GONE);
                // Only sameColor 1 takes the floor's backgroundColor; 0 is passed to parseColor as
                // the default, and every other value gives a transparent background.
                if (floorEntity.sameColor == 1) {
                    setBackgroundColor(ColorUtils.parseColor(floorEntity.backgroundColor, 0));
                } else {
                    setBackgroundColor(0);
                }
            }
        }

        // Order matters: syncCouponViews must first make one view per coupon, because
        // layoutCoupons and bindCoupons index couponViews by coupon position.
        if (null != floorEntity.couponList && floorEntity.couponList.size() > 0) {
            syncCouponViews(floorEntity);
            layoutCoupons(floorEntity, factor);
            bindCoupons(floorEntity);
        } else {
            // An empty or missing coupon list detaches every coupon view, so a later bind with
            // coupons creates new ones.
            for (CouponItemView view : couponViews) {
                removeView(view);
            }
            couponViews.clear();
            childRects.clear();
        }
    }

    @Override
    public final void initView(String pageId) {
        picView = new BabelFloorImageView(getContext());
        picView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(picView);
        couponViews = new ArrayList<>();
        childRects = new ArrayList<>();
    }

    /**
     * Reuses existing coupon views and only adds or removes the difference, so after it runs
     * couponViews.size() equals the coupon count.
     */
    private void syncCouponViews(FloorEntity floorEntity) {
        int collected = floorEntity.couponList != null ? floorEntity.couponList.size() : 0;
        int expected = couponViews.size();
        // Same count: the existing views are kept and just rebound.
        if (collected == expected) return;
        if (collected > expected) {
            for (int i = 0; i < collected - expected; i++) {
                CouponItemView view = new CouponItemView(getContext());
                addView(view);
                couponViews.add(view);
            }
        } else {
            // Removes from the front, counting down so the indices stay valid; example: 5 views
            // and 3 coupons give i = 1 then 0, which removes the first two views and leaves 3.
            for (int i = expected - collected - 1; i >= 0; i--) {
                removeView(couponViews.get(i));
                couponViews.remove(i);
            }
        }
    }

    private void bindCoupons(FloorEntity floorEntity) {
        int size = floorEntity.couponList != null ? floorEntity.couponList.size() : 0;
        for (int i = 0; i < size; i++) {
            couponViews.get(i).bindData(floorEntity.couponList.get(i), floorEntity, 0);
        }
    }

    private void layoutCoupons(FloorEntity floorEntity, float factor) {
        // When factor is 0, both the rects and the children's layout params are left as they were.
        if (factor > 0) {
            childRects.clear();
            int size = floorEntity.couponList != null ? floorEntity.couponList.size() : 0;
            for (int i = 0; i < size; i++) {
                CouponEntity couponEntity = floorEntity.couponList.get(i);
                // Design coordinates are multiplied by factor and truncated to int; example: x
                // 100, w 200 at factor 1.44 give left 144, width 288, right 432.
                int l = (int) (couponEntity.x * factor);
                int t = (int) (couponEntity.y * factor);
                int w = (int) (couponEntity.w * factor);
                int h = (int) (couponEntity.h * factor);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(w, h);
                couponViews.get(i).setLayoutParams(params);

                // Stored in coupon order, so onLayout can pair it with couponViews.get(i).
                childRects.add(new Rect(l, t, l + w, t + h));
            }
        }
    }
}
