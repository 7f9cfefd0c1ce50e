/*
 * Base for floor holders. A holder builds a view for one row key and binds each row's data to it.
 * createView creates the view through newView and initializes it with the holder's style or the
 * row key. bind picks the row's entity and hands it to the view. Both methods check the view
 * against FloorBindable, BabelFloorComponent and IFloorView in that order, and the first match
 * wins. A view implementing none of them is neither initialized nor bound.
 */
package com.jd.lib.babel.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.babel.base.contract.BabelFloorComponent;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.presenter.contract.IFloorView;
import com.jd.lib.babel.presenter.contract.TabFloor;

/**
 * 楼层holder：按模板key注册一次，多个key和多个楼层共用同一个实例，所以不保存楼层状态。
 * 为一种行类型创建楼层view并用样式初始化，再把每一行的数据绑定到view上。
 */
public abstract class FloorHolder {

    /** 传给view初始化的样式；为空时用行的key */
    protected final String style;

    public FloorHolder() {
        this(null);
    }

    public FloorHolder(String style) {
        this.style = style;
    }

    /** 新建楼层view */
    protected abstract View newView(Context context, ViewGroup parent);

    /** 创建并初始化一种行类型的view，key为FloorEntity.getItemTemplateAndStyleId */
    public View createView(Context context, ViewGroup parent, String key) {
        View view = newView(context, parent);
        // Example: a holder built without a style initializes its view with the row key. A holder
        // with a style uses that style for every key it serves.
        String viewStyle = style != null ? style : key;
        if (view instanceof FloorBindable) {
            ((FloorBindable<?>) view).initView(viewStyle);
        } else if (view instanceof BabelFloorComponent) {
            ((BabelFloorComponent) view).initView(viewStyle);
        } else if (view instanceof IFloorView) {
            ((IFloorView<?>) view).setFloorType(viewStyle);
        }
        return view;
    }

    /** 该行绑定的数据：扩展行为扩展entity，其余为楼层本身 */
    protected BabelExtendEntity getEntity(FloorEntity floor, int position) {
        // Extended rows get their own extended entity. The floor's main row gets the floor itself.
        return floor.isExtendEntity(position) ? floor.getBabelExtendEntity(position) : floor;
    }

    /** 绑定一行 */
    @SuppressWarnings("unchecked")
    public void bind(View view, FloorEntity floor, int position) {
        BabelExtendEntity entity = getEntity(floor, position);
        // tab楼层记下自己所在的行（吸顶的tab由holder从条目view里取出后传进来）
        if (view instanceof TabFloor) {
            ((TabFloor) view).setPosition(position);
        }
        if (view instanceof FloorBindable) {
            ((FloorBindable<BabelExtendEntity>) view).bindData(entity);
        } else if (view instanceof BabelFloorComponent) {
            ((BabelFloorComponent) view).update(entity);
        } else if (view instanceof IFloorView) {
            ((IFloorView<FloorEntity>) view).bindFloor(floor);
        }
    }
}
