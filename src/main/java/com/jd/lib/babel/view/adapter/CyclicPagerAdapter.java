/*
 * Base for ViewPager adapters that loop. Subclasses give the real page count and build pages. The
 * adapter repeats the pages REPEAT times and maps each position back to a real page.
 */
package com.jd.lib.babel.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * 循环翻页的PagerAdapter：多于一页时给出很多个位置，位置对真实页数取模得到真实页
 */
public abstract class CyclicPagerAdapter extends PagerAdapter {

    /** 每一真实页重复的次数，够从第30个位置开始向两边翻 */
    private static final int REPEAT = 1000;

    /** 真实页数 */
    public abstract int getRealCount();

    /** 新建第realPosition页 */
    protected abstract View createPage(@NonNull ViewGroup container, int realPosition);

    @Override
    public int getCount() {
        int count = getRealCount();
        // Example: 5 real pages give 5000 positions. One page or none gives no repetition, so a
        // single page cannot be swiped.
        return count > 1 ? count * REPEAT : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Example: with 5 real pages, position 1237 builds real page 2.
        View page = createPage(container, position % getRealCount());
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
}
