/*
 * Displays a floor image scaled to the screen width, turns rectangles given in image coordinates
 * into tappable areas, and overlays optional price labels. bindData computes the scale from the
 * floor width and converts each hot zone into corner points in view pixels. Each zone's area goes
 * into hotZoneAreas and its jump target into jumpEntities at the same index, and an exposure event
 * is posted for every valid zone. onTouchEvent hit-tests the finger-up position against those
 * areas and runs the jump and click report for the first match that has a target. Price labels in
 * labelLayout are rebuilt on each bind, with font size and positions multiplied by the same scale.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.base.ExpoEvent;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.HotZone;
import com.jd.lib.babel.model.entity.HotZoneEntity;
import com.jd.lib.babel.model.entity.PriceLabel;
import com.jd.lib.babel.model.entity.PriceLabelEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.BabelDraweeView;
import com.jd.lib.babel.view.view.PriceLabelView;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *  热区楼层
 */
public class BabelHotZoneView extends RelativeLayout implements FloorBindable {

    //点击的点坐标
    private float touchX;
    private float touchY;
    //图片的缩放比
    float scale;
    //当前楼层的图片地址
    String pictureUrl;
    //当前楼层的图片高
    int imageHeight;

    private Context context;
    private String babelTag;

    /**
     * Stretched FIT_XY into the box computed in bindData; its size listener, HotZoneImageListener,
     * is attached in initView.
     */
    BabelDraweeView imageView;


    /**
     * Overlay the same size as the image that holds PriceLabelView children; it is cleared and
     * refilled on each bind.
     */
    private RelativeLayout labelLayout;

    public BabelHotZoneView(Context context) {
        super(context);
        this.context = context;
    }

    public BabelHotZoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void initView(String tag) {
        // Must run before bindData, which uses imageView and labelLayout without null checks.
        babelTag = tag;

        imageView = new BabelDraweeView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);

        labelLayout = new RelativeLayout(context);
        addView(labelLayout);


        // The listener is attached only after both children exist.
        imageView.setSizeListener(new HotZoneImageListener(this));

        if (Log.D)
            Log.d("MMM", "initView");
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity babelExtendEntity) {
        FloorEntity floorEntity = (FloorEntity) babelExtendEntity;

        if (Log.D)
            Log.d("MMM", "updateBelt");

        pageId = floorEntity.p_pageId;
        activityId = floorEntity.p_activityId;
        babelId = floorEntity.p_babelId;

        HotZone hotZone = floorEntity.hotZone;
        PriceLabel priceLabel = floorEntity.priceLabel;

        int border = floorEntity.externalBorder;

        // Image width is the screen width minus 20dp for each unit of externalBorder; border 0
        // uses the full width, and border 1 removes 20dp.
        int maxImageWidth = DimenUtils.getScreenWidth() - DimenUtils.dipToPx(20.0f) * border;

        // When width is 0, scale keeps its previous value (0.0 on a first bind), so the computed
        // height is then 0 on a first bind.
        if (floorEntity.width != 0) {
            scale = (float) maxImageWidth / floorEntity.width;
        }

        //实际图片高度
        int labelHeight = (int) (scale * floorEntity.height);
        //设置图片和Item的布局参数
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(maxImageWidth, labelHeight));
        labelLayout.setLayoutParams(new RelativeLayout.LayoutParams(maxImageWidth, labelHeight));
        //保存并重置点集
        hotZoneAreas.clear();
        // Both lists are cleared together so that their indices stay paired.
        jumpEntities.clear();

        //设置图片
        if (hotZone != null) {

            pictureUrl = hotZone.pictureUrl;

            // The image is requested only when the computed height equals imageHeight and
            // ImageUtils.shouldDisplay agrees; otherwise only pictureUrl is recorded.
            if (labelHeight == imageHeight && ImageUtils.shouldDisplay(imageView, pictureUrl)) {
                JDImageUtils.displayImage(hotZone.pictureUrl, imageView);

                //给当前控件设置 tag，标识当前正在请求的地址
                setTag(ImageUtils.TAG_IMAGE_URL, pictureUrl);
            }

            List<HotZoneEntity> hotZoneList = hotZone.hotZonesList;
            if (hotZoneList != null) {
                float tempX;
                float tempY;
                float tempW;
                float tempH;

                for (int i = 0; i < hotZoneList.size(); i++) {
                    HotZoneEntity hotZoneEntity = hotZoneList.get(i);

                    // Each value is scaled into view pixels and clamped at 0; with scale 2, x=50
                    // and w=100 become 100 and 200, giving corners at 100 and 300.
                    tempX = scaleCoordinate(hotZoneEntity.x, scale);
                    tempY = scaleCoordinate(hotZoneEntity.y, scale);
                    tempW = scaleCoordinate(hotZoneEntity.w, scale);
                    tempH = scaleCoordinate(hotZoneEntity.h, scale);
                    //宽高过滤掉一些错误数
                    if (tempW > 0 && tempH > 0) {
                        Point topLeftPoint = new Point((int) (tempX), (int) tempY);
                        Point bottomRightPoint = new Point((int) (tempX + tempW), (int) (tempY + tempH));
                        //保存点集
                        HotZoneArea hotZoneArea = new HotZoneArea(topLeftPoint, bottomRightPoint);

                        hotZoneAreas.add(hotZoneArea);
                        // Added in the same step as the area, so jumpEntities.get(i) in
                        // onTouchEvent refers to this zone's jump; a null jump is stored as well.
                        jumpEntities.add(hotZoneEntity.jump);

                        //发送曝光事件
                        EventBus.getDefault().post(new ExpoEvent("send_expo_srv", babelId, hotZoneEntity.expoSrv,
                                "Babel_MapAreaExpo"));
                    }
                }
            }
        } else {
            // Without a hot zone the area list stays empty, so taps do nothing.
            pictureUrl = null;
        }

        //设置价格标签
        if (priceLabel == null || priceLabel.show != 1 || priceLabel.lblList == null) {
            // Labels are removed when priceLabel is missing, show is not 1, or there is no list;
            // returning here skips label creation.
            if (labelLayout.getChildCount() > 0) {
                labelLayout.removeAllViews();
            }

            return;
        }

        List<PriceLabelEntity> priceLabelEntityList = priceLabel.lblList;
        labelLayout.removeAllViews();
        //根据实际图片缩放比例计算字号
        float ratio = priceLabel.fontSize * (scale > 0 ? scale : 1);

        // The ratio above uses scale only when it is positive; fontSize 12 with scale 2 gives 24,
        // and with scale 0 it stays 12.
        for (int i = 0; i < priceLabelEntityList.size(); i++) {
            PriceLabelEntity priceLabelEntity = priceLabelEntityList.get(i);
            String price;
            // A missing price becomes an empty string, so the formatted text does not contain
            // "null".
            if (priceLabelEntity.pPrice != null) {
                price = priceLabelEntity.pPrice;
            } else {
                price = "";
            }

            //拼接字符串
            String priceText = String.format(context.getResources().getString(R.string.babel_product_price_text), price);
            //将首字符缩小
            SpannableString spanString = new SpannableString(priceText);

            // The first character is drawn at (ratio-2)/ratio of the label size, so ratio 20 gives
            // 0.9.
            spanString.setSpan(new RelativeSizeSpan((ratio - 2.0f) / ratio), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            PriceLabelView priceLabelView = new PriceLabelView(context,
                    ratio,
                    priceLabel.fontColor,
                    border * DimenUtils.dipToPx(10.0f),
                    scale,
                    priceLabel.bgStyle,
                    priceLabel.bgColor,
                    spanString,
                    priceLabelEntity.x,
                    priceLabelEntity.align);

            RelativeLayout.LayoutParams priceLabelLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Top margin is the label's y converted to view pixels.
            priceLabelLayoutParams.topMargin = (int) scaleCoordinate(priceLabelEntity.y, scale);

            // A right-aligned label ends at its x; with width 1000 and a scaled x of 700 the right
            // margin is 300.
            if (priceLabelView.isAlignRight()) {
                priceLabelLayoutParams.addRule(ALIGN_PARENT_RIGHT);
                priceLabelLayoutParams.rightMargin = maxImageWidth - (int) scaleCoordinate(priceLabelEntity.x, scale);
            } else {
                priceLabelLayoutParams.addRule(ALIGN_PARENT_LEFT);
                priceLabelLayoutParams.leftMargin = (int) scaleCoordinate(priceLabelEntity.x, scale);
            }

            labelLayout.addView(priceLabelView, priceLabelLayoutParams);
        }
    }

    /**
     * !(result >= 0) is true for negative numbers and for NaN, so both become 0.
     */
    private static float scaleCoordinate(float coordinate, float scale) {
        float result = coordinate * scale;
        if (!(result >= 0)) {
            result = 0;
        }
        return result;
    }

    /**
     * 保存热区的区域块
     */
    final class HotZoneArea {
        /**
         * Corner points in the view's pixel space; the hit test treats both edges as inclusive.
         */
        Point topLeft;
        Point bottomRight;

        public HotZoneArea(Point topLeft, Point bottomRight) {
            this.topLeft = topLeft;
            this.bottomRight = bottomRight;
        }
    }

    //点区域
    ArrayList<HotZoneArea> hotZoneAreas = new ArrayList<>();
    //跳转链接
    ArrayList<JumpEntity> jumpEntities = new ArrayList<>();

    private String babelId;
    private String pageId;
    private String activityId;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Log.D)
            Log.d("MMM", "event ======> " + event.getAction());
        // Only ACTION_UP can trigger a jump; every other action falls through to the final return
        // true.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();

            //遍历所有点集，找到是否将当前的点击坐标在某区域内
            Point topLeft;
            Point bottomRight;

            HotZoneArea hotZoneArea;
            // Hit testing runs over an array copy of the list rather than the list itself.
            HotZoneArea hotZoneArray[] = new HotZoneArea[hotZoneAreas.size()];
            hotZoneAreas.toArray(hotZoneArray);

            //做一份副本进行遍历
            for (int i = 0, length = hotZoneArray.length; i < length; i++) {
                hotZoneArea = hotZoneArray[i];
                topLeft = hotZoneArea.topLeft;
                bottomRight = hotZoneArea.bottomRight;

                if (touchX >= topLeft.x
                        && touchX <= bottomRight.x
                        && touchY >= topLeft.y
                        && touchY <= bottomRight.y) {

                    // Index i matches jumpEntities because bindData fills both lists in the same
                    // step.
                    JumpEntity jumpEntity = jumpEntities.get(i);

                    // A zone with no jump does not stop the loop, so a later overlapping zone can
                    // still match.
                    if (jumpEntity != null) {
                        //处理跳转
                        BabelParamUtils.handleJump(context, jumpEntity, babelId);
                        //上报点击统计
                        JDMtaUtils.onClick(context, "Babel_MapArea", activityId, jumpEntity.getSrv(), pageId);

                        return true;
                    }
                }
            }
        }

        // Returning true for every event, ACTION_DOWN included, keeps this view receiving the
        // gesture so that ACTION_UP arrives.
        return true;
    }
}
