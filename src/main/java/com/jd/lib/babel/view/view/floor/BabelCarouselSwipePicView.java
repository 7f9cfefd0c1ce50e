/*
 * A carousel floor that shows a stacked pile of ad pictures over a background image. The pile can
 * be swiped or tapped, and it is re-timed for automatic turning. initView(floorStyle) inflates one
 * of two layouts and sets the pile's offsets, scale factors and alpha factors. bindData then sizes
 * the floor from the entity's width and height, applies the background, builds a SwipePicAdapter
 * and the number cursor, and schedules the timer. The timer is a message, delayed by 4000 ms, that
 * carries the lastTouchTime stamp and is sent to an AutoSwipeHandler on the main looper. initView
 * must run before bindData, because bindData uses the views that initView looks up.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.presenter.report.ReportHelper;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.adapter.SwipePicAdapter;
import com.jd.lib.babel.view.view.BackgroundHelper;
import com.jd.lib.babel.view.view.carousel.CustomSwipeFlingAdapterView;
import com.jd.lib.babel.view.view.carousel.SwipeFlingAdapterView;
import com.jd.lib.babel.view.view.carousel.cursor.NumberCursorLayout;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 一般的滑动广告位
 */
public class BabelCarouselSwipePicView extends RelativeLayout implements
        FloorBindable,
        SwipeFlingAdapterView.ItemClickListener, SwipeFlingAdapterView.SwipeListener {
    /**
     * Package-private and assigned in initView; scheduleAutoSwipe does nothing while it is still
     * null.
     */
    CustomSwipeFlingAdapterView swipeView;
    private SwipePicAdapter adapter;
    private SimpleDraweeView bgImageView;
    private NumberCursorLayout cursorLayout;
    private FloorEntity floorEntity;

    // 楼层号不变时视为楼层刷新
    private int localFloorNum = -1;

    /**
     * -1 after a rebind or while a finger is down; otherwise the millisecond time of the last
     * scheduling or pause, and that value is also the payload of the timer message.
     */
    long lastTouchTime = -1;
    /**
     * 背景图高度，在onMeasure()中用来指定楼层高度
     */
    private int picHeight;

    /**
     * 滑动控件与背景图四边的间距
     */
    private int topMargin = DimenUtils.toScreenPx(30);
    /**
     * Set to 68 scaled px in both styles by initView; bindData reuses it as the picture's bottom
     * margin.
     */
    private int bottomMargin;
    /**
     * Page id copied on a non-refresh bind; onEventMainThread ignores every event whose message
     * differs from it, and ignores all events while it is empty.
     */
    private String babelId;

    private String floorStyle;

    public BabelCarouselSwipePicView(Context context) {
        this(context, null);
    }

    public BabelCarouselSwipePicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselSwipePicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before bindData computes a positive picHeight, the parent's spec passes through
        // unchanged; after that, the floor is forced to exactly the background height.
        if (picHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(picHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void initView(String floorStyle) {
        // Clears any earlier inflation so that a re-init after a configuration change does not
        // stack a second copy of the layout.
        this.removeAllViews();
        this.floorStyle = floorStyle;

        if ("guanggao_lunbo_2".equals(floorStyle)) {
            ImageUtil.inflate(getContext(), R.layout.babel_swipe_fling_pic_high_view, this);
        } else {
            ImageUtil.inflate(getContext(), R.layout.babel_swipe_fling_pic_view, this);
        }
        // Must come after inflation, because it looks up children of the layout that was just
        // inflated.
        initView();
    }

    private void initView() {
        bgImageView = findViewById(R.id.swipe_pic_bg);
        swipeView = findViewById(R.id.swipe_view);
        swipeView.flyOutPause = true;
        swipeView.setSwipeListener(this);
        swipeView.setOnItemClickListener(this);

        cursorLayout = findViewById(R.id.cursor_layout);
        cursorLayout.init();

        RelativeLayout.LayoutParams lp = null;
        // 高瘦楼层
        if ("guanggao_lunbo_2".equals(floorStyle)) {
            // 父楼层高度 = 上下内边距 + 内容高度
            bottomMargin = DimenUtils.toScreenPx(68);
            // Tall style: 615 content plus 30 top plus 68 bottom gives a pile 713 scaled px high,
            // spanning the full screen width.
            lp = new RelativeLayout.LayoutParams(
                    DimenUtils.getScreenWidth(),
                    DimenUtils.toScreenPx(615) + topMargin + bottomMargin);

            // The three arrays are parallel with four entries each; the tall style uses larger
            // offset and scale steps than the wide one.
            swipeView.setOffsets(new int[]{0, DimenUtils.toScreenPx(142), DimenUtils.toScreenPx(234), DimenUtils.toScreenPx(234)});
            swipeView.setScaleFactors(new float[]{0f, 0.15f, 0.34f, 0.34f});
            swipeView.setAlphaFactors(new float[]{1f, 1f, 1f, 0f});
        } else { // 扁宽楼层
            // 父楼层高度 = 上下内边距 + 内容高度
            bottomMargin = DimenUtils.toScreenPx(68);
            // Wide style: 328 plus 30 plus 68 gives 426 scaled px.
            lp = new RelativeLayout.LayoutParams(
                    DimenUtils.getScreenWidth(),
                    DimenUtils.toScreenPx(328) + topMargin + bottomMargin);

            swipeView.setOffsets(new int[]{0, DimenUtils.toScreenPx(56), DimenUtils.toScreenPx(100), DimenUtils.toScreenPx(100)});
            swipeView.setScaleFactors(new float[]{0f, 0.08f, 0.16f, 0.16f});
            swipeView.setAlphaFactors(new float[]{1f, 1f, 1f, 0f});
        }
        // bindData later reads these params back to adjust their top margin.
        swipeView.setLayoutParams(lp);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        // Any entity that is not a FloorEntity throws ClassCastException here.
        FloorEntity floorEntity = (FloorEntity) entity;

        lastTouchTime = -1;

        this.floorEntity = floorEntity;

        int picLeftMargin = 0;
        // A width of 0 skips all scaling and avoids dividing by zero; picHeight then keeps its
        // previous value, which is 0 on the first bind.
        if (floorEntity.width > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) swipeView.getLayoutParams();
            if (floorEntity.configEntity != null) {
                // Maps design coordinates to the screen: y 60, width 750 and screen 1080 give 86,
                // minus topMargin, because the picture itself also gets topMargin from picParams.
                lp.topMargin = (int) (floorEntity.configEntity.y * DimenUtils.getScreenWidth() / floorEntity.width) -
                        topMargin;
                picLeftMargin = (int) (floorEntity.configEntity.x * DimenUtils.getScreenWidth() / floorEntity.width) -
                        topMargin;
            }
            swipeView.setLayoutParams(lp);

            // Multiplies before dividing, so only the result is truncated: screen 1080, height
            // 500, width 750 gives 720.
            picHeight = DimenUtils.getScreenWidth() * floorEntity.height / floorEntity.width;
        }

        // 限定了背景图的高宽比
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DimenUtils.getScreenWidth(), picHeight);
        // With picHeight 0, the background is laid out zero-high.
        bgImageView.setLayoutParams(lp);

        boolean mShowNumber = true;
        int mNumberColor = Color.BLACK;
        if (floorEntity.configEntity != null) {
            // bgStyle "1" shows the configured image over a transparent floor; any other value
            // clears the image and applies the floor colour instead.
            if ("1".equals(floorEntity.configEntity.bgStyle)) {
                JDImageUtils.displayImage(floorEntity.configEntity.backgroundImgUrl,
                        bgImageView);
                setBackgroundColor(Color.TRANSPARENT);
            } else {
                bgImageView.setImageDrawable(null);

                BackgroundHelper.applyBackground(
                        floorEntity.isBgColorSameWithPageBg(),
                        this,
                        ColorUtils.parseColor(floorEntity.backgroundColor, Color.TRANSPARENT));
            }
            // Without configEntity, the counter stays visible and black; with it, the counter
            // shows only for "1", and a colour that fails to parse falls back to transparent.
            mShowNumber = "1".equals(floorEntity.configEntity.showAdCount);
            mNumberColor = ColorUtils.parseColor(floorEntity.configEntity.adCountColor,
                    Color.TRANSPARENT);
        }

        // No ads: returns before the adapter, cursor and timer are touched, so any earlier adapter
        // stays in place.
        if (floorEntity.adsList == null || floorEntity.adsList.size() <= 0) {
            return;
        }

        // 楼层刷新，保持位置
        if (localFloorNum == floorEntity.p_localFloorNum) {
            // Same floor number as before: the adapter and the current position are kept, and only
            // the timer is restarted.
            scheduleAutoSwipe();
            return;
        }

        // Remembering the number is what makes the next bind of the same floor take the refresh
        // path.
        localFloorNum = floorEntity.p_localFloorNum;

        babelId = floorEntity.p_babelId;

        FrameLayout.LayoutParams picParams;
        // The picture size follows the same style switch as initView: 462 by 616 for the tall
        // style, 582 by 328 for the wide one.
        if ("guanggao_lunbo_2".equals(floorStyle)) {
            picParams = new FrameLayout.LayoutParams(
                    DimenUtils.toScreenPx(462),
                    DimenUtils.toScreenPx(616));
        } else {
            picParams = new FrameLayout.LayoutParams(
                    DimenUtils.toScreenPx(582),
                    DimenUtils.toScreenPx(328));
        }
        // The left margin reuses topMargin, so both edges line up with the offset subtracted in
        // the margin calculation above.
        picParams.topMargin = picParams.leftMargin = topMargin;
        picParams.rightMargin = DimenUtils.toScreenPx(50);
        picParams.bottomMargin = bottomMargin;

        // A new adapter is built on every non-refresh bind, which starts the pile from the
        // adapter's own initial index.
        adapter = new SwipePicAdapter(getContext(), floorEntity.adsList, picParams,
                picLeftMargin, floorStyle);
        swipeView.setAdapter(adapter);
        // Reports the first picture; any exception is dropped and binding continues.
        try {
            reportExposure(floorEntity.adsList.get(0));
        } catch (Exception e) {
        }

        // INVISIBLE rather than GONE keeps the cursor's space in the layout.
        cursorLayout.setVisibility(mShowNumber ? View.VISIBLE : View.INVISIBLE);
        cursorLayout.setNumberColor(mNumberColor);
        cursorLayout.setNumberSizes(DimenUtils.toScreenPx(36), DimenUtils.toScreenPx(24));
        // false is passed on to NumberCursorLayout.setCount along with the count.
        cursorLayout.setCount(adapter.getCount(), false);
        cursorLayout.setCurrent(adapter.getCurrentIndex());

        scheduleAutoSwipe();
    }

    // 定时切换图片
    private Handler handler = new AutoSwipeHandler(this, Looper.getMainLooper());

    // 时间到后开始滚动
    private synchronized void scheduleAutoSwipe() {
        // onAttachedToWindow can arrive before initView, when swipeView is still unset.
        if (swipeView == null) {
            return;
        }
        // Earlier pending messages are not removed; each one carries its own stamp.
        lastTouchTime = System.currentTimeMillis();
        Message msg = Message.obtain();
        msg.obj = lastTouchTime;
        handler.sendMessageDelayed(msg, 4000);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a view that has been bound is rebuilt. Resetting localFloorNum makes the next
        // bindData rebuild the adapter instead of treating it as a refresh.
        if (floorEntity != null) {
            topMargin = DimenUtils.toScreenPx(30);
            localFloorNum = -1;
            initView(floorStyle);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer each time the view returns to a window.
        scheduleAutoSwipe();

        // Guarded because greenrobot EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending timer message, so nothing fires while the view is detached.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 手指点到图片上时停止自动滚动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is not masked, so secondary-pointer actions fall through to the default
        // branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = -1;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scheduleAutoSwipe();
                break;

            default:
                break;
        }
        // Only observes the touch; dispatch and consumption are left to the normal view logic.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 页面暂停时不自动切换
     */
    boolean paused;

    /**
     * EventBus 2 delivers events to methods with this name on the main thread.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent baseEvent) {
        if (baseEvent.getMessage() == null
                || TextUtils.isEmpty(babelId)
                || !babelId.equals(baseEvent.getMessage())) {
            // 不是由本模块发出的不处理
            return;
        }
        switch (baseEvent.getType()) {
            // Pause stamps lastTouchTime and sets the flag without sending a message; resume
            // clears the flag and schedules anew.
            case "babel_module_onpause":
                lastTouchTime = System.currentTimeMillis();
                paused = true;
                break;

            case "babel_module_onresume":
                paused = false;
                scheduleAutoSwipe();
                break;


            default:
                break;
        }
    }

    @Override
    public final void onItemClick(View view, Object object) {
        // A null object already fails instanceof, so the null test changes nothing.
        if (object == null || !(object instanceof PicEntity)) {
            return;
        }

        PicEntity picEntity = (PicEntity) object;
        // Without a jump target, neither the click report nor the tracking event is sent.
        if (picEntity.jump == null) {
            return;
        }
        BabelParamUtils.execJump(getContext(), picEntity.jump);

        new ReportHelper();
        ReportHelper.reportClick(picEntity.clickUrl);

        // Any Throwable from the tracking call is swallowed; the stack trace is printed only when
        // Log.E is set.
        try {
            HashMap<String, String> ext = new HashMap<>();
            ext.put("extension_id", picEntity.extension_id);
            JDMtaUtils.sendCommonDataWithExt(getContext(), "Babel_Carousel", picEntity.jump.getSrv(),
                    "onClick", picEntity.p_activityId, picEntity.p_pageId, "", "", "", ext);
        } catch (Throwable throwable) {
            if (Log.E) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public final void onSwipeDirection(boolean toRight) {
        // toRight moves to the next picture and otherwise to the previous one; the cursor, the
        // timer and the exposure all follow the new index.
        if (toRight) {
            adapter.next();
        } else {
            adapter.previous();
        }
        cursorLayout.setCurrent(adapter.getCurrentIndex());
        scheduleAutoSwipe();

        try {
            // Failures here, such as an index past the list, are silently ignored.
            reportExposure(floorEntity.adsList.get(adapter.getCurrentIndex()));
        } catch (Exception e) {
        }
    }

    /**
     * Marks the entity itself through p_hasExpo, so a picture is reported once for as long as the
     * same PicEntity instance is reused.
     */
    private static void reportExposure(PicEntity picEntity) {
        if (picEntity == null) {
            return;
        }
        if (picEntity.p_hasExpo) {
            return;
        }

        new ReportHelper(picEntity.exposalUrl, picEntity.clickUrl).reportExposure();
        picEntity.p_hasExpo = true;
    }
}
