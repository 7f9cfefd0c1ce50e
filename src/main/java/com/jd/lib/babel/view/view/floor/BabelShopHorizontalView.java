/*
 * Shows a list of shops as a horizontally swiping ViewPager in which the centred page is full
 * height and its neighbours shrink. initView must run before update, because it inflates the
 * layout, finds the pager and counters, installs ScalePageTransformer and attaches
 * ShopPagerAdapter, and update relies on sizeText and adapter. update swaps in the floor's
 * shopList, shows its size and makes the pager rebuild its pages. The adapter reports
 * Integer.MAX_VALUE pages and maps each page index into shopList by modulo. The page listener
 * writes the one-based shop index into indexText, and itemListener reads that index back when no
 * child position is given.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.base.contract.BabelFloorComponent;
import com.jd.lib.babel.base.floor.BabelFloorItemListener;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.model.entity.TplCfgEntity;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺横向滑动楼层
 */
public class BabelShopHorizontalView extends LinearLayout implements BabelFloorComponent {
    Context context;
    ViewPager viewPager;
    TextView indexText;
    TextView sizeText;
    /**
     * Starts empty so that pages built before update are blank placeholders; update replaces this
     * reference with the floor entity's own list.
     */
    List<ShopEntity> shopList = new ArrayList<>();
    ShopPagerAdapter adapter;
    public BabelShopHorizontalView(Context context) {
        super(context);
        if (Log.D) {
            Log.d("MMM", "BabelShopHorizontalView");
        }
        this.context = context;
    }

    public BabelShopHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initView(String style) {
        if (Log.D) {
            Log.d("MMM", "BabelShopHorizontalView initView style:" + style);
        }
        // Inflates the floor layout into this view, so the findViewById calls below search its
        // children.
        ImageUtil.inflate(context, R.layout.babel_shop_horizontal_view, this);
        viewPager = findViewById(R.id.babel_shop_horizontal_viewpager);
        indexText = findViewById(R.id.babel_shop_horizontal_index);
        sizeText = findViewById(R.id.babel_shop_horizontal_size);
        adapter = new ShopPagerAdapter();
        // The transformer is set before the adapter, so pages get their scale from the first
        // layout onward.
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        // Leaves a 10dp gap between neighbouring pages.
        viewPager.setPageMargin(DPIUtil.dip2px(10));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (Log.D)
                    Log.d("MMM", "bind:" + i);
                // Maps the unbounded page index to a one-based shop number; e.g. with 3 shops,
                // page 7 gives 7 % 3 + 1 = "2".
                indexText.setText("" + (i % shopList.size() + 1));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(adapter);
    }

    @Override
    public void update(@NonNull BabelExtendEntity extendEntity) {
        // Callers must pass a FloorEntity; any other BabelExtendEntity fails this cast.
        FloorEntity floorEntity = (FloorEntity)extendEntity;
        if (Log.D) {
            Log.d("MMM","BabelShopHorizontalView update");
        }
        this.shopList = floorEntity.shopList;
        sizeText.setText(""+shopList.size());
        // Goes through the adapter's override, which sets dataChanged so existing pages report
        // POSITION_NONE and are rebuilt against the new list.
        adapter.notifyDataSetChanged();
    }

    public BabelFloorItemListener itemListener = new BabelFloorItemListener() {
        @Override
        public void onItemClick(View view, int childPosition, String extraKey) {
            // A non-negative childPosition is used as given; otherwise the one-based number shown
            // in indexText is turned back into an index, e.g. "3" gives 2, and empty text gives 0.
            int position = childPosition >= 0 ? childPosition : indexText.getText().equals("") ? 0 : Integer.parseInt(indexText.getText().toString()) - 1;
            if (Log.D) {
                Log.d("MMM","position:"+position);
            }
            if (position < 0) {
                return;
            }
            // Wraps the page index into the list range; e.g. position 5 with 3 shops selects shop
            // 2.
            int dataPosition = position % shopList.size();
            if (shopList != null && !shopList.isEmpty() && dataPosition < shopList.size()) {
                ShopEntity shopEntity = shopList.get(dataPosition);
                BabelParamUtils.handleJump(context, shopEntity.jump, shopEntity.p_babelId);
            }
        }
    };

    public static double getTextWidth(String str) {
        double result = 0.0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                result += 1.0;
            } else {
                result += 0.5;
            }
        }
        return Math.ceil(result);
    }

    /**
     * Returns the index of the last character that still fits in 4 width units, counted as in
     * getTextWidth, or -1 for an empty string. For example, in "abcdefghij" the running width
     * reaches 4.5 at index 8, so 7 is returned; a string that never exceeds 4 returns its last
     * index.
     */
    public static int getTruncateIndex(String str) {
        int index = -1;
        double result = 0.0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4e00-\u9fa5]")) {
                result += 1.0;
            } else {
                result += 0.5;
            }
            if (Math.ceil(result) > 4.0) {
                index = i - 1;
                break;
            }

            if (i == str.length() - 1) {
                index = str.length() - 1;
                break;
            }
        }
        return index;
    }

    /**
     * Scales pages vertically only: pages within half a page of centre keep full height, and
     * height falls linearly to minScale at one page away or further.
     */
    final class ScalePageTransformer implements ViewPager.PageTransformer {
        /**
         * Smallest vertical scale, used for pages a full page or more from centre.
         */
        private float minScale = 0.6f;

        public ScalePageTransformer() {
        }

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // (-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleY(minScale);
            } else if (position >= -1 && position < -0.5) { // [-1,-1/2)
                // Grows from minScale at -1 to 1 at -0.5; e.g. position -0.75 gives 0.6 + 0.8 *
                // 0.25 = 0.8.
                view.setScaleY(minScale + 2 * (1 - minScale) * (1 + position));
            } else if (position >= -0.5 && position <= 0.5) { // [-1/2,1/2]
                view.setScaleY(1f);
            } else if (position >= 0.5 && position < 1) { // [1/2,1)
                // Mirrors the left side; e.g. position 0.75 gives 1 - 0.8 * 0.25 = 0.8, and
                // position 1 is handled by the next branch.
                view.setScaleY(1 + 2 * (minScale - 1) * (position - 1 / (float) 2));
            } else if (position >= 1) { // [1,+Infinity)
                // This page is way off-screen to the right.
                view.setScaleY(minScale);
            }

        }
    }

    final class ShopPagerAdapter extends PagerAdapter {
        /**
         * Set by notifyDataSetChanged and cleared after a page is built, so getItemPosition asks
         * the pager to rebuild pages only right after new data arrives.
         */
        private boolean dataChanged;

        private ShopPagerAdapter() {
        }

        /**
         * The pager reports Integer.MAX_VALUE pages so it can be swiped without end; every page
         * index is mapped back into shopList with position % shopList.size(); while the list is
         * empty, instantiateItem supplies a blank page instead.
         */
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its own view, as instantiateItem returns it.
            return view == o;
        }

        @Override
        public float getPageWidth(int position) {
            // Each page is 310dp wide as a fraction of the width DPIUtil.getWidth returns; e.g.
            // 930px over 1080px gives about 0.86, so part of the next page shows.
            float width = (float) DPIUtil.dip2px(310) / DPIUtil.getWidth();
            return width;
        }

        @Override
        public void notifyDataSetChanged() {
            // The flag is set before super runs, because the pager calls getItemPosition during
            // that call.
            dataChanged = true;
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy the page and call instantiateItem again for
            // it.
            return dataChanged ? POSITION_NONE : POSITION_UNCHANGED;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container instanceof ViewPager) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // While no data is loaded, a blank view is added so the pager still has a view for the
            // key it returns.
            if (shopList.isEmpty()) {
                View emptyView = new View(context);
                container.addView(emptyView);
                return emptyView;
            }
            int newPosition = position % shopList.size();
            // Looks in the container for a view whose id equals the data index and reuses its
            // holder from the tag; otherwise a new item view and holder are inflated.
            View view = container.findViewById(newPosition);
            ShopViewHolder holder;
            if (view == null) {
                view = ImageUtil.inflate(context, R.layout.babel_shop_horizontal_item, null);
                holder = new ShopViewHolder(view);
                // The title's button text stays hidden on every new item.
                holder.btnText.setVisibility(INVISIBLE);
                view.setTag(holder);
            } else {
                holder = (ShopViewHolder) view.getTag();
            }

            int padding = DPIUtil.dip2px(10.5f);
            holder.titleView.setPadding(padding,padding,padding,padding);

            // Only a ViewPager container gets the view added, matching destroyItem, which only
            // removes from a ViewPager.
            if (container instanceof ViewPager) {
                ((ViewPager) container).addView(view);
            }

            // Stretches the title row to the full page width.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleRelativeLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                holder.titleRelativeLayout.setLayoutParams(layoutParams);
            }

            final ShopEntity shopEntity = shopList.get(newPosition);
            if (shopEntity == null) {
                return view;
            }

            TplCfgEntity p_tplConfig = shopEntity.p_tplConfig;
            // The first three hot pictures fill the three image slots in order; any further
            // pictures are ignored, and with fewer pictures the remaining slots are not touched.
            if (shopEntity.hotPics != null && shopEntity.hotPics.size() > 0) {
                int size = shopEntity.hotPics.size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        JDImageUtils.displayImage(shopEntity.hotPics.get(i), holder.firstImage);
                    } else if (i == 1) {
                        JDImageUtils.displayImage(shopEntity.hotPics.get(i), holder.secondImage);
                    } else if (i == 2) {
                        JDImageUtils.displayImage(shopEntity.hotPics.get(i), holder.thirdImage);
                    }
                }
            }

            // 楼层信息
            if (!TextUtils.isEmpty(shopEntity.logo)) {
                JDImageUtils.displayImage(shopEntity.logo, holder.logoImage);
                holder.logoImage.setVisibility(VISIBLE);
            } else {
                holder.logoImage.setVisibility(GONE);
            }

            // The auxiliary picture is shown only when the template sets showAuxPic to 1 and a URL
            // is present.
            if (p_tplConfig != null && p_tplConfig.showAuxPic == 1 && !TextUtils.isEmpty(shopEntity.auxPic)) {
                JDImageUtils.displayImage(shopEntity.auxPic, holder.auxPicImage, null, false, new BabelDisplayISImageLoadingListener(holder.auxPicImage), null);
            } else {
                holder.auxPicImage.setVisibility(GONE);
            }

            if (p_tplConfig != null && p_tplConfig.showCps == 1 && !shopEntity.coupon) {
                holder.couponImage.setVisibility(VISIBLE);
            } else {
                holder.couponImage.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(shopEntity.name)) {
                holder.nameText.setText(shopEntity.name);
                holder.nameText.setVisibility(VISIBLE);
            } else {
                holder.nameText.setVisibility(GONE);
            }

            if (p_tplConfig != null && p_tplConfig.showAttn == 1 && !TextUtils.isEmpty(shopEntity.atten)) {
                holder.attentionText.setText(shopEntity.atten);
                holder.attentionText.setVisibility(VISIBLE);
            } else {
                holder.attentionText.setVisibility(GONE);
            }

            if (p_tplConfig != null && p_tplConfig.showSlgn == 1 && !TextUtils.isEmpty(shopEntity.slogan)) {
                holder.promotionText.setText(shopEntity.slogan);
                holder.promotionText.setVisibility(VISIBLE);
            } else {
                holder.promotionText.setVisibility(GONE);
            }

            // The label is shown only when the template sets showLbl to 1. A label wider than 4
            // units is cut to fit and written back into the entity, so later binds see the shorter
            // text; e.g. "abcdefghij" (width 5) becomes "abcdefgh".
            if (p_tplConfig != null && p_tplConfig.showLbl == 1 && !TextUtils.isEmpty(shopEntity.label)) {
                if (getTextWidth(shopEntity.label) > 4) {
                    int index = getTruncateIndex(shopEntity.label) + 1;
                    if (index > shopEntity.label.length()) {
                        index = shopEntity.label.length();
                    }
                    shopEntity.label = shopEntity.label.substring(0, index);
                }

                holder.labelText.setText(shopEntity.label);
                holder.labelText.setVisibility(VISIBLE);
            } else {
                holder.labelText.setVisibility(GONE);
            }

            // The auxiliary row collapses when coupon, label and attention are all hidden; the
            // auxiliary picture alone does not keep it visible.
            if (holder.couponImage.getVisibility() == GONE && holder.labelText.getVisibility() == GONE && holder.attentionText.getVisibility() == GONE) {
                holder.auxLayout.setVisibility(GONE);
            } else {
                holder.auxLayout.setVisibility(VISIBLE);
            }

            // Each page captures its own shop, so a tap opens that shop's jump target; no jump is
            // made when jump is null.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shopEntity.jump != null) {
                        BabelParamUtils.handleJump(context, shopEntity.jump, shopEntity.p_babelId);
                    }
                }
            });

            // Clearing the flag after this page is built means later getItemPosition calls keep
            // existing pages until the next notifyDataSetChanged.
            if (dataChanged) {
                dataChanged = false;
            }

            return view;
        }
    }

    /**
     * Holds the item view's child views so a reused page can be rebound without repeated lookups;
     * RecyclerView.ViewHolder serves only as a container for itemView.
     */
    final class ShopViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout titleView;
        RelativeLayout titleRelativeLayout;
        LinearLayout auxLayout;

        private SimpleDraweeView logoImage;
        private SimpleDraweeView auxPicImage;
        private TextView nameText;
        private SimpleDraweeView couponImage;
        private TextView attentionText;
        private TextView labelText;
        private TextView btnText;

        private SimpleDraweeView firstImage;
        private SimpleDraweeView secondImage;
        private SimpleDraweeView thirdImage;

        private TextView promotionText;

        public ShopViewHolder(View itemView) {
            super(itemView);

            // Title widgets are searched under the title layout, while the promotion text and the
            // three picture slots are searched under the whole item.
            titleView = itemView.findViewById(R.id.babel_shop_horizontal_title);
            auxLayout = titleView.findViewById(R.id.babel_shop_title_aux_layout);
            titleRelativeLayout = titleView.findViewById(R.id.babel_shop_title_relativelayout);
            logoImage = titleView.findViewById(R.id.babel_shop_title_logo);
            auxPicImage = titleView.findViewById(R.id.babel_shop_title_aux_pic);
            nameText = titleView.findViewById(R.id.babel_shop_title_name);
            couponImage = titleView.findViewById(R.id.babel_shop_title_coupon);
            attentionText = titleView.findViewById(R.id.babel_shop_title_attention);
            labelText = titleView.findViewById(R.id.babel_shop_title_label);
            btnText = titleView.findViewById(R.id.babel_shop_title_btn);

            promotionText = itemView.findViewById(R.id.babel_shop_horizontal_promotion);

            firstImage = itemView.findViewById(R.id.babel_shop_horizontal_img1);
            secondImage = itemView.findViewById(R.id.babel_shop_horizontal_img2);
            thirdImage = itemView.findViewById(R.id.babel_shop_horizontal_img3);
        }
    }
}
