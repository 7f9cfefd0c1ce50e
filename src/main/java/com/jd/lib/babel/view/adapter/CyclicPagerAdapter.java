package com.jd.lib.babel.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 循环翻页的适配器：真实页数大于 1 时页数近乎无限，第 position 页显示第 position % 真实页数 页；
 * 只有 0 或 1 页时不循环
 */
public abstract class CyclicPagerAdapter extends PagerAdapter {

    /**
     * 真实页数
     */
    public abstract int getRealCount();

    /**
     * 建出第 realPosition 个真实页面
     */
    protected abstract View createPage(ViewGroup container, int realPosition);

    public final int getRealPosition(int position) {
        int count = getRealCount();
        return count <= 0 ? 0 : position % count;
    }

    @Override
    public final int getCount() {
        int count = getRealCount();
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = createPage(container, getRealPosition(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 数据变化后重建所有页面
        return POSITION_NONE;
    }
}
