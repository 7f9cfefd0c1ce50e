/*
 * ViewPager adapter with one page per GuideEntity. Each page is inflated from a 3- or 4-column
 * layout, and the wares row is filled with one product view per column. setData replaces the
 * guides and the style. Because getItemPosition returns POSITION_NONE, every page is rebuilt after
 * a change. Each product view gets a GuideWareClickListener built with this adapter, the guide,
 * the product and the page index.
 */
package com.jd.lib.babel.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.model.entity.GuideEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导购楼层的页：每页一个导购，styleId "3" 一行 3 个商品，"4" 一行 4 个
 */
public class GuideAdapter extends PagerAdapter {

    /**
     * 点了导购里的一个商品；由监听方跳转和上报
     */
    public interface OnGuideClickListener {
        void onGuideClick(GuideEntity guide, ProductEntity product, int page);
    }

    private final Context context;
    private final List<GuideEntity> guides = new ArrayList<>();
    private String styleId;
    /**
     * Set through setListener and reachable by classes in this package.
     */
    OnGuideClickListener listener;

    public GuideAdapter(Context context, List<GuideEntity> guides, String styleId, String babelId) {
        this.context = context;
        setData(guides, styleId);
    }

    /**
     * 调用方会复用并清空传入的列表，这里保留一份拷贝
     */
    public void setData(List<GuideEntity> guides, String styleId) {
        // The old guides are cleared before copying, so a null list leaves the adapter with zero
        // pages.
        this.guides.clear();
        if (guides != null) {
            this.guides.addAll(guides);
        }
        this.styleId = styleId;
        notifyDataSetChanged();
    }

    public void setListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    private int getColumnCount() {
        // Any other styleId, including null, gives 3 columns.
        return "4".equals(styleId) ? 4 : 3;
    }

    @Override
    public int getCount() {
        return guides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    // 数据更换后所有页重建
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Without this, ViewPager would keep pages built from the old guides and style.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int columns = getColumnCount();
        View page = LayoutInflater.from(context).inflate(columns == 4 ? R.layout.babel_guide_type4 : R.layout.babel_guide_type3, container, false);
        LinearLayout wares = page.findViewById(R.id.babel_guide_wares);
        GuideEntity guide = guides.get(position);
        List<ProductEntity> products = guide.waresList;
        // Products past the column count are dropped. Example: 5 products in style "3" show the
        // first 3.
        for (int i = 0; products != null && i < products.size() && i < columns; i++) {
            // Zero width with weight 1 splits the row evenly among the products added. Two
            // products in a 3-column layout each take half.
            wares.addView(createWareView(guide, products.get(i), position),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // 商品图、名称、价格
    private View createWareView(GuideEntity guide, ProductEntity product, int page) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // 4dp converted to pixels for this device.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        item.setPadding(pad, pad, pad, pad);
        SimpleDraweeView image = new SimpleDraweeView(context);
        // A square image the width of its column.
        image.setAspectRatio(1f);
        item.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        JDImageUtils.displayImage(product.pictureUrl, image);
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        name.setTextColor(0xFF333333);
        name.setText(product.name);
        item.addView(name);
        // The price line is added only when pPrice is not empty. It is prefixed with the
        // babel_coupon_discount_symbol string.
        if (!TextUtils.isEmpty(product.pPrice)) {
            TextView price = new TextView(context);
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            price.setTextColor(0xFFF23030);
            price.setText(context.getString(R.string.babel_coupon_discount_symbol) + product.pPrice);
            item.addView(price);
        }
        // The page index is passed along with the guide and product.
        item.setOnClickListener(new GuideWareClickListener(this, guide, product, page));
        return item;
    }
}
