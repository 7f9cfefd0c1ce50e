/*
 * A tab strip that lays out subclass-built radio buttons in one horizontal row and scrolls the
 * checked one toward the center of the screen. A subclass supplies the presenter and the button
 * for each tab. createTabGroup must run before addTab and checkTab, since both use the radio group
 * it creates. loadData forwards requests to the presenter, and window visibility is reported back
 * to the presenter as a shown flag.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jd.lib.babel.R;
import com.jd.lib.babel.mvp.contract.BaseUI;
import com.jd.lib.babel.mvp.contract.ExtraCallback;
import com.jd.lib.babel.mvp.contract.MaidianData;
import com.jd.lib.babel.mvp.contract.TabGroupUI;
import com.jd.lib.babel.mvp.contract.TabItem;
import com.jd.lib.babel.mvp.contract.TabUI;
import com.jd.lib.babel.mvp.presenter.TabPresenter;
import com.jingdong.jdsdk.utils.DPIUtil;

import java.util.List;

public abstract class HorizontalScrollTabView<P extends TabPresenter> extends HorizontalScrollView
        implements BaseUI, TabUI, TabGroupUI {
    /**
     * 绑定的数据源
     */
    protected P presenter = null;
    /**
     * 附加功能回调
     */
    protected ExtraCallback extraCallback = null;
    protected MaidianData listener;
    public RadioGroup radioGroup;
    public int checkedId;
    public int tabWidth;

    /**
     * *********************初始化处理***********************
     */

    public HorizontalScrollTabView(Context context) {
        this(context, null);
    }

    public HorizontalScrollTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // createPresenter is called here before subclass field initializers have run, so it must
        // not depend on subclass fields. If it returns null, creation is retried on attach and in
        // getPresenter.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.attachUI(this);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }

    /**
     * *******************初始化子类工作********************
     */

    protected abstract P createPresenter();

    /**
     * Creates the presenter on first need and throws NullPointerException if the subclass still
     * returns null, so callers never receive null.
     */
    public final P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }

        if (presenter == null) {
            throw new NullPointerException("presenter is null ! you should create a presenter.");
        }
        return presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (presenter == null) {
            presenter = createPresenter();
        }
        // attachUI runs again on every attach, so a presenter already attached in the constructor
        // receives this view a second time.
        if (presenter != null) {
            presenter.attachUI(this);
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (presenter != null) {
            if (visibility == View.VISIBLE) {
                presenter.setIsShow(true);
            } else {
                presenter.setIsShow(false);
            }
        }
    }
    /**
     * *******************view层的可用函数******************
     */

    /**
     * loading框
     */
    public void showProgress() {

    }

    public void hideProgress() {

    }

    /**
     * 输出toast
     */
    public void showToast(final String string) {

    }

    /**
     * 是否保存停留无需重新请求
     */
    public boolean isRetain() {
        // 默认不保存停留
        return false;
    }

    /**
     * 加载标签页数据
     *
     * @param id    楼层id
     * @param model 模板id
     * @param tag   指定标签id
     * @param index tab的index
     * @param views 组件id
     */
    public final void loadData(String id, int model, String tag, int index, List<?> views) {
        getPresenter().loadData(id, model, tag, index, views);
    }

    @Override
    public final void setTabWidth(int width) {
        tabWidth = width;
    }

    @Override
    public final void createTabGroup(int height) {

        // HorizontalScrollView holds a single child, so the old group is removed before the new
        // one is added.
        removeAllViews();

        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setBackgroundResource(R.drawable.home_floor_bottomline);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        addView(radioGroup, params);
    }

    public final void setListener(MaidianData listener) {
        this.listener = listener;
    }

    @Override
    public final void checkTab(final String id, final int lastCheckedId) {
        // Acts only while the presenter reports that no tab is checked. The listener is set after
        // check, so the initial check does not scroll, while later changes scroll the newly
        // checked tab toward the center.
        if (!getPresenter().isTabChecked()) {
            radioGroup.check(lastCheckedId);
            checkedId = lastCheckedId;
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    scrollToTab(checkedId);
                }
            });
        }
    }

    /**
     * 将选中的tab滚动到屏幕中间
     */
    private void scrollToTab(int id) {
        if (radioGroup != null) {
            RadioButton rb = radioGroup.findViewById(id);
            if (rb != null && radioGroup.getWidth() > DPIUtil.getWidth()) {
                // This is the left edge that would center the button on the width
                // DPIUtil.getWidth() returns: a width of 1080 and a 200 px button give 440.
                int centerLeft = (DPIUtil.getWidth() - rb.getWidth()) >> 1;
                if (rb.getLeft() > centerLeft) {
                    int dx = rb.getLeft() - centerLeft - getScrollX();
                    // The target is clamped at the far end. With group width 2000 and scrollX 100,
                    // a button at left 1000 gives dx 460 and target 560, which is under the 920
                    // limit, so the strip scrolls by 460. A button at left 1800 would target 1360,
                    // so the strip scrolls by 2000-100-1080=820 to the end instead.
                    if (getScrollX() + dx < radioGroup.getWidth() - DPIUtil.getWidth()) {
                        smoothScrollBy(dx, 0);
                    } else {
                        smoothScrollBy(radioGroup.getWidth() - getScrollX() - DPIUtil.getWidth(), 0);
                    }
                } else if (getScrollX() != 0) {
                    smoothScrollBy(-getScrollX(), 0);
                }
            }
        }
    }

    @Override
    public final void addTab(TabItem tabItems, int index) {
        RadioButton rb = createTabButton(tabItems);
        // The tab index becomes the view id, so checkTab and scrollToTab take tab indices as ids.
        rb.setId(index);
        radioGroup.addView(rb);
    }

    protected abstract RadioButton createTabButton(TabItem tabItems);
}
