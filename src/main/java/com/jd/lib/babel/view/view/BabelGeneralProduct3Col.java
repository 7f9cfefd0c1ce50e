/*
 * Shows three products side by side in one horizontal row. initView inflates the frame into this
 * view, finds the three column views and gives each the same source type. bindData then passes the
 * first three products of a WaresEntity to those columns in order, copying the entity's service
 * manager onto each one first. The row takes its background from the first product, and its item
 * style depends on whether it is the last item. initView must run before bindData, because the
 * column fields are only assigned there.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.ViewUtils2;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;

import java.util.List;

/**
 * 通用三商品 排块
 */

public class BabelGeneralProduct3Col extends LinearLayout implements FloorBindable {

    public BabelGeneralProduct3Col(Context context) {
        this(context, null);
    }



    public BabelGeneralProduct3Col(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public BabelGeneralProduct3Col(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 第一个商品控件
     */
    private BabelPutongProduct1Col column1;
    /**
     * 第二个商品控件
     */
    private BabelPutongProduct1Col column2;
    /**
     * 第三个商品控件
     */
    private BabelPutongProduct1Col column3;


    @Override
    public final void initView(String babelSource) {
        // With attachToRoot set to true, the inflated children go straight into this LinearLayout,
        // which is why findViewById on this view finds the columns.
        LayoutInflater.from(getContext()).inflate(R.layout.babel_product_putong_frame, this, true);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        column1 = findViewById(R.id.babel_product_carousel_column_1);
        column2 = findViewById(R.id.babel_product_carousel_column_2);
        column3 = findViewById(R.id.babel_product_carousel_column_3);
        column1.initViews();
        column2.initViews();
        column3.initViews();
        column1.setSourceType("Babel_CommonDetails");
        column2.setSourceType("Babel_CommonDetails");
        column3.setSourceType("Babel_CommonDetails");
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity floorEntity) {
        // The entity must be a WaresEntity whose product list is non-null and holds at least three
        // items. A shorter list makes List.get throw IndexOutOfBoundsException, and products after
        // the third are ignored.
        WaresEntity entity = (WaresEntity) floorEntity;
        List<ProductEntity> productInfo = entity.productInfoList;
        ProductEntity bean1 = productInfo.get(0);
        column1.bindData(attachServiceManager(bean1, entity));

        ProductEntity bean2 = productInfo.get(1);
        column2.bindData(attachServiceManager(bean2, entity));

        ProductEntity bean3 = productInfo.get(2);
        column3.bindData(attachServiceManager(bean3, entity));
        setBackgroundColor(ColorUtils.parseColor(bean1.p_backgroundColor, 0xfff9f9f9));
        // The last row gets its own style from ViewUtils2, and every other row gets the regular
        // item style.
        if (entity.isLastItem) {
            ViewUtils2.applyLastItemStyle(this);
        } else {
            ViewUtils2.applyItemStyle(this);
        }
    }

    /**
     * The method writes into the given product object rather than into a copy, so the
     * ProductEntity keeps the service manager after binding; a null product is returned as null.
     */
    private static ProductEntity attachServiceManager(ProductEntity product, WaresEntity entity) {
        if (product == null) {
            return null;
        }
        product.p_serviceManager = entity.p_serviceManager;
        return product;
    }
}
