/*
 * Shows a guide floor as a looping ViewPager of guide cards with a page counter, keeping only
 * guides that have enough wares for the floor's style. The first bind builds the list and adapter
 * at once. Later binds are posted to a Handler, and any pending bind is cancelled first, so only
 * the latest entity is applied. When no guide survives the filter, the view collapses to a 1px
 * height. initView must run to attach the page change listener, and sendClickMta lets helper
 * listeners report clicks using the last bound entity.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuideEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.adapter.GuideAdapter;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购楼层
 */
public class BabelHorizontalGuideView extends FrameLayout implements FloorBindable {

    ViewPager viewPager; //导购列表view
    TextView pageIndexText;        //页码
    /**
     * Number of real guides kept by the filter, without the extra loop copies.
     */
    int guideCount;
    final String simpleName = BabelHorizontalGuideView.class.getSimpleName();
    /**
     * Adapter data: the real guides plus, when looping, a copy of the last guide at the front and
     * copies of the first two at the end.
     */
    List<GuideEntity> guideList = new ArrayList<>();//导购集合
    /**
     * True only when at least two guides are kept.
     */
    boolean loopEnabled = false;//是否循环展示
    Context context;
    FloorEntity floorEntity;
    private GuideAdapter guideAdapter;
    private String styleId;
    // 延时执行bindEntity
    private Handler handler = new Handler();
    private BindEntityTask renderTask;
    /**
     * Read by onMeasure; false collapses the view to 1px height.
     */
    private boolean guideVisible = true;

    public BabelHorizontalGuideView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public BabelHorizontalGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.babel_horizontal_daogou, this);
        viewPager = findViewById(R.id.viewPager);
        pageIndexText = findViewById(R.id.tv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The collapsed height is 1 rather than 0.
        if (guideVisible) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity extendEntity) {
        FloorEntity floorEntity = (FloorEntity) extendEntity;
        // Without guides the view collapses; bindGuides shows it again once it has guides to show.
        if (null == floorEntity || null == floorEntity.guideInfos || floorEntity.guideInfos.size() == 0) {
            guideVisible = false;
            return;
        }
        if (guideAdapter == null) {
            bindGuides(floorEntity);
        } else {
            // Removes any bind still pending, so a quick run of binds applies only the last
            // entity.
            if (null != renderTask) handler.removeCallbacks(renderTask);
            renderTask = new BindEntityTask(floorEntity);
            handler.post(renderTask);
        }
    }

    final class BindEntityTask implements Runnable {
        FloorEntity floorEntity;

        BindEntityTask(FloorEntity floorEntity) {
            this.floorEntity = floorEntity;
        }

        @Override
        public final void run() {
            bindGuides(floorEntity);
        }
    }

    /**
     * Filters the guides, builds the padded loop list and loads it into the ViewPager, creating
     * the adapter on the first call.
     */
    private void bindGuides(FloorEntity floorEntity) {
        this.floorEntity = floorEntity;
        this.styleId = floorEntity.styleId;
        List<GuideEntity> guideInfoList = floorEntity.guideInfos;
        guideList.clear();
        List<GuideEntity> tempList = new ArrayList<>();
        loopEnabled = false;
        if (guideInfoList != null) {
            GuideEntity firstGuide = new GuideEntity(), lastGuide = new GuideEntity();
            // At most the first six entries are checked; style "3" needs at least 3 wares, style
            // "4" at least 4, and any other style keeps none.
            for (int i = 0; i < guideInfoList.size() && i <= 5; i++) {
                if ("3".equals(styleId)) {
                    if (guideInfoList.get(i) != null && guideInfoList.get(i).waresList != null && guideInfoList.get(i).waresList.size() >= 3) {
                        tempList.add(guideInfoList.get(i));
                    }
                } else if ("4".equals(styleId)) {
                    if (guideInfoList.get(i) != null && guideInfoList.get(i).waresList != null && guideInfoList.get(i).waresList.size() >= 4) {
                        tempList.add(guideInfoList.get(i));
                    }
                }
            }
            guideCount = tempList.size();
            // The counter shows the real guide count, not the padded list size.
            pageIndexText.setText("1/" + guideCount);
            if (guideCount >= 2) {
                loopEnabled = true;
            }
            for (int i = 0; i < guideCount; i++) {
                GuideEntity guide = tempList.get(i);
                if (null != guide) {
                    guideList.add(guide);
                    if (i == 0) {
                        firstGuide = guide;
                        lastGuide = firstGuide;
                    }
                    if (1 == i) lastGuide = guide;
                    // Example with A, B, C: the list becomes [C, A, B, C], then first A and
                    // lastGuide B are appended, giving [C, A, B, C, A, B]; with A, B it becomes
                    // [B, A, B, A, B].
                    if (i == guideCount - 1 && loopEnabled) {
                        guideList.add(0, guide);
                    }
                }
            }
            if (loopEnabled) {
                guideList.add(firstGuide);
                guideList.add(lastGuide);
            }
        }
        // An empty result collapses the view and leaves the adapter as it was.
        if (guideList.size() == 0) {
            guideVisible = false;
            return;
        }
        guideVisible = true;
        viewPager.setPageTransformer(true, new PageScaleTransformer());
        if (guideAdapter == null) {
            guideAdapter = new GuideAdapter(context, guideList, styleId, this.floorEntity.p_babelId);
            viewPager.setAdapter(guideAdapter);
            guideAdapter.setListener(new GuideAdapterListener(this));
        } else {
            guideAdapter.setData(guideList, styleId);
            // Setting the adapter again makes the pager rebuild its pages from the new data.
            viewPager.setAdapter(guideAdapter);
        }
        if (loopEnabled) {
            // Keeps all but two of the list's pages alive off screen.
            if (guideList.size() < 13) viewPager.setOffscreenPageLimit(guideList.size() - 2);
            // Index 1 is the first real guide, because index 0 holds the copy of the last one.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public final void initView(String pageId) {
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    // 点击埋点
    static void sendClickMta(BabelHorizontalGuideView view, String eventId, String eventParam) {
        // Clicks before any bind has stored an entity are not reported.
        FloorEntity floorEntity = view.floorEntity;
        if (floorEntity != null) {
            JDMtaUtils.onClick(view.context, eventId, floorEntity.p_activityId, eventParam, view.floorEntity.p_pageId);
        }
    }

    final static class PageScaleTransformer implements ViewPager.PageTransformer {
        public final void transformPage(View view, float position) {
            // Pages beyond one width away are scaled to 0.9; between 0.5 and 1 away the scale
            // moves linearly from 1.0 to 0.9, so at -0.75 it is 0.9 + 0.25 / 5 = 0.95.
            if (position < -1) {
                view.setScaleY(0.9f);
            } else if (position >= -1 && position < -0.5) {
                view.setScaleY(0.9f + (position + 1) / 5);
            } else if (position >= -0.5 && position <= 0.5) {
                view.setScaleY(1.0f);
            } else if (position >= 0.5 && position < 1) {
                view.setScaleY(1 - (position - 0.5f) / 5);
            } else if (position >= 1) {
                view.setScaleY(0.9f);
            }
        }

    }
}
