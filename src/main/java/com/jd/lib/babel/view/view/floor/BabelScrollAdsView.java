/*
 * Shows a sideways-sliding strip of ad images in one of two floor styles, each with its own
 * layout, default height, page width and page scale. initView must run first: it inflates the
 * style's layout and looks up the background image, the pager and the position text, which
 * bindData later sizes and colours. bindData does not fill the pager itself. It posts an
 * AdsUpdateRunnable on the view's Handler, and that runnable rebuilds the shared pictures list,
 * padded for looping, and hands it to the single AdsPagerAdapter. ScaleTransformer shrinks side
 * pages vertically as they slide, and a floor with no ads measures one pixel high.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FrameAdsFloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动广告楼层
 */

public class BabelScrollAdsView extends RelativeLayout implements FloorBindable {
    Context context;
    ViewPager viewPager;
    private SimpleDraweeView bgImage;

    /**
     * Floor style from initView; it picks the layout, the pager height, the page width and the
     * transformer scale used later.
     */
    private String adStyle;
    private AdsPagerAdapter adapter;//自定义的pageradapter
    private Handler handler = new Handler();//用于post更新任务
    private boolean hasContent = true;//是否有内容
    /**
     * Runnable most recently posted by bindData, kept so the next bind can remove it if it has not
     * run yet.
     */
    private AdsUpdateRunnable pendingUpdate;//待执行的更新任务
    /**
     * Entity of the last update that actually ran; sendClickMta reads its activity and page ids.
     */
    FrameAdsFloorEntity floorEntity;//广告类信息
    TextView anchorText;//广告锚点文本
    private boolean anchorVisible; //是否显示锚点
    /**
     * Size of the ad list including null entries, so the "1/N" text counts them too.
     */
    int adCount;//广告数量
    /**
     * Reused for every update: it is cleared and refilled in place, and this same list object is
     * what the adapter holds.
     */
    List<PicEntity> pictures = new ArrayList<>();//适配器使用的图片列表
    /**
     * True when there are at least two ads; then pictures carries padding copies and the pager
     * starts at index 1.
     */
    boolean loopEnabled = false;//是否循环滚动
    /**
     * Floor heights used when the entity gives none: 210 dp for advertsliding_1 and 120 dp for
     * advertsliding_2.
     */
    public static final int ADS_HEIGHT = DimenUtils.dip2px(210);
    public static final int COMPACT_HEIGHT = DimenUtils.dip2px(120);
    /**
     * Stays 0 if initView receives a style other than the two known ones.
     */
    private int defaultHeight;

    public BabelScrollAdsView(Context context) {
        super(context);
        this.context = context;
    }

    public BabelScrollAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public final void initView(String floorStyle) {
        this.adStyle = floorStyle;
        // Only these two styles inflate a layout; the lookups below expect the ids bg, viewPager
        // and tv from one of them.
        if ("advertsliding_1".equals(floorStyle)) {
            defaultHeight = ADS_HEIGHT;
            LayoutInflater.from(context).inflate(R.layout.babel_scroll_adview_1, this);
        } else if ("advertsliding_2".equals(floorStyle)) {
            defaultHeight = COMPACT_HEIGHT;
            LayoutInflater.from(context).inflate(R.layout.babel_scroll_adview_2, this);
        }
        bgImage = findViewById(R.id.bg);
        viewPager = findViewById(R.id.viewPager);
        anchorText = findViewById(R.id.tv);
        // pageChangeListener is a field initializer, so it already exists when initView runs.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //如果有内容则正常测量，否则高度设为1
        if (hasContent)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 1);
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FrameAdsFloorEntity adsFloorEntity = (FrameAdsFloorEntity) entity;
        // An empty floor returns before any layout, colour or pager work, so views and pager keep
        // whatever they showed before.
        if (null == adsFloorEntity.adsList || adsFloorEntity.adsList.size() == 0) {
            hasContent = false;
            return;
        }
        hasContent = true;

        // Heights and margins arrive in units of a 1125-px-wide design, and scale maps them to
        // this screen. For example, on a 1080 px screen scale is 0.96, so an entity height of 400
        // gives a 384 px floor.
        float scale = DimenUtils.getScreenWidth() / 1125f;
        int height = (adsFloorEntity.height > 0) ? (int) (adsFloorEntity.height * scale) : defaultHeight;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The pager height is fixed per style in design units, 600 or 330, so at scale 0.96 it
        // becomes 576 or 316 px (the cast drops the .8 of 316.8). The top margin is
        // floorTopPadding, scaled the same way.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.topMargin = (int) (adsFloorEntity.floorTopPadding * scale);
            if ("advertsliding_1".equals(adStyle))
                layoutParams.height = (int) (600 * scale);
            else if ("advertsliding_2".equals(adStyle))
                layoutParams.height = (int) (330 * scale);
        }

        int bgStyle = adsFloorEntity.bgStyle;
        String bgPic = adsFloorEntity.bgPic;
        String bgColor = adsFloorEntity.backgroundColor;
        // bgStyle 1 shows the background picture; any other value hides it and paints
        // backgroundColor, with white as the fallback passed to ColorUtils.parseColor.
        if (bgStyle == 1) {
            bgImage.setVisibility(View.VISIBLE);
            JDImageUtils.displayImage(bgPic, bgImage);
        } else {
            bgImage.setVisibility(View.GONE);
            setBackgroundColor(ColorUtils.parseColor(bgColor, Color.WHITE));
        }
        //根据接口返回值来控制锚点显示
        if (!TextUtils.isEmpty(adsFloorEntity.showAnchor) && "0".equals(adsFloorEntity.showAnchor))
            anchorVisible = false;
        else
            anchorVisible = true;
        // The anchor is hidden only when showAnchor is exactly "0"; null, empty or any other value
        // shows it.
        anchorText.setVisibility(anchorVisible ? View.VISIBLE : View.GONE);
        // Grey 0xFF999999 is the fallback text colour.
        anchorText.setTextColor(ColorUtils.parseColor(adsFloorEntity.anchorForeColor, 0xFF999999));

        // Removing a runnable that has not run yet means quick successive binds apply only the
        // newest entity.
        if (null != pendingUpdate)
            handler.removeCallbacks(pendingUpdate);
        //post一个runnable更新广告数据
        pendingUpdate = new AdsUpdateRunnable(adsFloorEntity);
        // Posting defers the pager rebuild to a later pass of the Handler's looper, after the
        // layout params above are set.
        handler.post(pendingUpdate);
    }

    //点击埋点上报
    void sendClickMta(String eventId, String eventParam) {
        // Clicks before the first update has run are not reported, since floorEntity is still
        // null.
        if (null != floorEntity) {
            JDMtaUtils.onClick(context, eventId, floorEntity.p_activityId, eventParam, floorEntity.p_pageId);
        }
    }

    //更新广告数据的方法，根据模板控制不同样式的改变
    final class AdsUpdateRunnable implements Runnable {

        /**
         * Entity captured at bind time; run copies it to the outer floorEntity.
         */
        private FrameAdsFloorEntity floorEntity;
        public AdsUpdateRunnable(FrameAdsFloorEntity adsFloorEntity) {
            floorEntity = adsFloorEntity;
        }

        @Override
        public final void run() {
            BabelScrollAdsView.this.floorEntity = floorEntity;
            // Both style branches build pictures the same way and differ only in the transformer
            // scale.
            if ("advertsliding_1".equals(adStyle)) {
                List<PicEntity> picEntityList = floorEntity.adsList;
                pictures.clear();
                List<PicEntity> data = new ArrayList<>();
                PicEntity firstPicEntity = new PicEntity();
                PicEntity secondPicEntity = new PicEntity();
                loopEnabled = false;

                if (null != picEntityList) {
                    //复制接口返回的广告集合
                    for (int i = 0; i < picEntityList.size(); i++)
                        data.add(picEntityList.get(i));

                    // adCount includes null entries, while pictures receives only the non-null
                    // ones.
                    adCount = data.size();
                    anchorText.setText("1/" + adCount);
                    if (adCount >= 2)
                        loopEnabled = true;

                    //循环模式下在头部补最后一张，尾部补前两张
                    for (int i = 0; i < adCount; i++) {
                        PicEntity picEntity = data.get(i);
                        if (null == picEntity)
                            continue;
                        pictures.add(picEntity);
                        if (i == 0) {
                            firstPicEntity = picEntity;
                            secondPicEntity = picEntity;
                        }
                        if (1 == i)
                            secondPicEntity = picEntity;
                        // The last ad is also inserted at index 0, and the first two are appended
                        // after the loop. For example, A, B, C becomes C, A, B, C, A, B. With only
                        // A and B it becomes B, A, B, A, B, since secondPicEntity starts as the
                        // first ad.
                        if (i == adCount - 1) {
                            if (loopEnabled)
                                pictures.add(0, picEntity);
                        }
                    }

                    if (loopEnabled) {
                        pictures.add(firstPicEntity);
                        pictures.add(secondPicEntity);
                    }
                }
                // Scale 0.9 means a page one full width off-centre is drawn at 90 % of its height.
                viewPager.setPageTransformer(true, new ScaleTransformer(0.9f));
                if (null == adapter) {
                    adapter = new AdsPagerAdapter(pictures, adStyle);
                } else {
                    adapter.updateData(pictures, adStyle);
                }
                // Setting the adapter again makes the pager rebuild its pages from the refilled
                // list.
                viewPager.setAdapter(adapter);
                if (loopEnabled) {
                    // With fewer than 13 entries, all but two pages are kept alive around the
                    // current one (4 for the six-entry example). Larger lists keep the pager's
                    // existing limit.
                    if (pictures.size() < 13)
                        viewPager.setOffscreenPageLimit(pictures.size() - 2);
                    // Index 1 is the first real ad, because index 0 holds the copy of the last.
                    viewPager.setCurrentItem(1);
                }

            } else if ("advertsliding_2".equals(adStyle)) {
                List<PicEntity> picEntityList = floorEntity.adsList;
                pictures.clear();
                List<PicEntity> data = new ArrayList<>();
                PicEntity firstPicEntity = new PicEntity();
                PicEntity secondPicEntity = new PicEntity();
                loopEnabled = false;
                if (null != picEntityList) {
                    //复制接口返回的广告集合
                    for (int i = 0; i < picEntityList.size(); i++)
                        data.add(picEntityList.get(i));

                    adCount = data.size();
                    anchorText.setText("1/" + adCount);
                    if (adCount >= 2)
                        loopEnabled = true;

                    //循环模式下在头部补最后一张，尾部补前两张
                    for (int i = 0; i < adCount; i++) {
                        PicEntity picEntity = data.get(i);
                        if (null == picEntity)
                            continue;
                        pictures.add(picEntity);
                        if (i == 0) {
                            firstPicEntity = picEntity;
                            secondPicEntity = picEntity;
                        }
                        if (1 == i)
                            secondPicEntity = picEntity;
                        if (i == adCount - 1) {
                            if (loopEnabled)
                                pictures.add(0, picEntity);
                        }
                    }

                    if (loopEnabled) {
                        pictures.add(firstPicEntity);
                        pictures.add(secondPicEntity);
                    }
                }
                // 滑动效果
                viewPager.setPageTransformer(true, new ScaleTransformer(0.8f));
                if (null == adapter) {
                    adapter = new AdsPagerAdapter(pictures, adStyle);
                } else {
                    adapter.updateData(pictures, adStyle);
                }
                viewPager.setAdapter(adapter);
                if (loopEnabled) {
                    if (pictures.size() < 13)
                        viewPager.setOffscreenPageLimit(pictures.size() - 2);
                    // As in the first style, the pager starts on the first real ad after the
                    // leading copy.
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * ViewPager适配器
     */
     final class AdsPagerAdapter extends PagerAdapter {
        /**
         * Refers to the outer view's pictures list, so clearing and refilling that list changes
         * what the adapter serves.
         */
        List<PicEntity> pictures;
        private String style;
        final int wideWidth = DimenUtils.dip2px(310);
        final int narrowWidth = DimenUtils.dip2px(260);

        public AdsPagerAdapter(List<PicEntity> pictures, String floorStyle) {
            this.pictures = pictures;
            this.style = floorStyle;
        }

        public final void updateData(List<PicEntity> pictures, String floorStyle) {
            this.pictures = pictures;
            this.style = floorStyle;
        }

        @Override
        public final int getCount() {
            return (null != pictures) ? pictures.size() : 0;
        }

        @Override
        public final float getPageWidth(int position) {
            // A single page fills the pager. With more pages, each takes 82.5 % of the width in
            // advertsliding_1 or 69.3 % otherwise, so part of the next page shows.
            if (getCount() == 1)
                return 1.0f;
            if ("advertsliding_1".equals(style))
                return 0.825f;
            else
                return 0.693f;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Looks for a view already in the container whose id equals position. New views are
            // given that id, so a later call for the same position reuses the view and its holder.
            View view = container.findViewById(position);
            AdImageViewHolder holder;
            if ("advertsliding_1".equals(style)) {
                if (view == null) {
                    view = ImageUtil.inflate(context, R.layout.babel_scroll_adview_item1, null);
                    holder = new AdImageViewHolder(view);
                    holder.imageView = view.findViewById(R.id.iv);
                    view.setTag(holder);
                    view.setId(position);
                } else {
                    holder = (AdImageViewHolder) view.getTag();
                }
            } else {
                if (view == null) {
                    view = ImageUtil.inflate(context, R.layout.babel_scroll_adview_item2, null);
                    holder = new AdImageViewHolder(view);
                    holder.imageView = view.findViewById(R.id.iv);
                    view.setTag(holder);
                    view.setId(position);
                } else {
                    holder = (AdImageViewHolder) view.getTag();
                }
            }
            // Left padding is 30 units of the 1125-wide design.
            view.setPadding(DimenUtils.designToPx(30, 1125), 0, 0, 0);
            // Position indexes the padded list, so a copy page loads the same picture as the ad it
            // repeats.
            JDImageUtils.displayImage(this.pictures.get(position).pictureUrl, holder.imageView);
            // The listener receives the padded position, not the ad's index in adsList.
            view.setOnClickListener(new AdClickListener(this, position));
            // Views are attached only when the container is a ViewPager, and destroyItem removes
            // them under the same check.
            if (container instanceof ViewPager)
                container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            if (container instanceof ViewPager)
                container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Each page is identified by the view that instantiateItem returns.
            return view == object;
        }
    }

    //缩放处理，滑动时调用
    final class ScaleTransformer implements ViewPager.PageTransformer {
        private float scale;

        public ScaleTransformer(float scale) {
            this.scale = scale;
        }

        /**
         * Position is the page's offset from centre in page widths, and only the vertical scale
         * changes. Within half a page of centre the height is full; from half to one page it falls
         * linearly to scale; beyond one page it stays at scale. For example, with 0.8 at -0.75:
         * 0.8 + 0.4 × 0.25 = 0.9, and at 0.75: 1 - 0.2 × 2 × 0.25 = 0.9.
         */
        @Override
        public final void transformPage(View page, float position) {
            if (position < -1) {
                page.setScaleY(this.scale);
            } else if (position >= -1 && position < -0.5) {
                page.setScaleY(this.scale + ((1 - this.scale) * 2) * (position + 1));
            } else if (position >= -0.5 && position <= 0.5) {
                page.setScaleY(1.0f);
            } else if (position >= 0.5 && position < 1) {
                page.setScaleY(1 + (this.scale - 1) * 2 * (position - 0.5f));
            } else if (position >= 1) {
                page.setScaleY(this.scale);
            }
        }
    }

    /**
     * Stored as the view's tag so instantiateItem can get the image view back from a found view.
     */
    final class AdImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;

        public AdImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv);
        }
    }

    //页面切换监听
    ViewPager.OnPageChangeListener pageChangeListener = new AdPageChangeListener(this);
}
