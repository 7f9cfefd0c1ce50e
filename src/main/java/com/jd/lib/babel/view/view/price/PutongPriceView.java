/*
 * Binds a product's pPrice and its level-based assist price onto PriceView. An extra display mode
 * can force the main price alone.
 */
package com.jd.lib.babel.view.view.price;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.babel.model.entity.ProductEntity;

/**
 * 普通商品价格：主价格为 pPrice，副价格按商品价格等级；显示模式 0 只展示主价格
 */
public class PutongPriceView extends PriceView {

    public static final int MODE_MAIN_ONLY = 0;
    public static final int MODE_WITH_ASSIST = 1;

    private int displayMode = MODE_WITH_ASSIST;
    /**
     * The last bound product, which show reads. Calling setDisplayMode before the first bind only
     * stores the mode.
     */
    private ProductEntity product;

    public PutongPriceView(Context context) {
        this(context, null);
    }

    public PutongPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 每次绑定回到带副价格的模式，需要时之后再设 0
     */
    public final void bindData(ProductEntity product) {
        this.product = product;
        displayMode = MODE_WITH_ASSIST;
        if (product.p_waresConfigEntity != null) {
            setMainPriceColor(product.p_waresConfigEntity.mainPriceColor);
            // Products with jdPrice 2 take plusColor for the assist price; all others take
            // assistPriceColor.
            setAssistPriceColor(product.getJdPrice() == 2 ? product.p_waresConfigEntity.plusColor : product.p_waresConfigEntity.assistPriceColor);
        }
        show();
    }

    public final void setDisplayMode(int mode) {
        displayMode = mode;
        if (product != null) {
            show();
        }
    }

    private void show() {
        // 等级 4（新品）只有带新品标时展示
        int level = PriceLevel.getLevel(product.getJdPrice());
        if (level == 4 && !"1".equals(product.newTag)) {
            level = 0;
        }
        // In main-only mode the level passed on is 0, so setPrice hides the assist view even
        // though the assist price is still looked up.
        setPriceLevel(displayMode == MODE_MAIN_ONLY ? 0 : level);
        setPrice(product.getpPrice(), PriceLevel.getAssistPrice(product, level));
    }
}
