package com.jd.lib.babel.view.holder.product;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.BabelParamUtils;
import com.jd.lib.babel.common.utils.ImageUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.DetailListTwoEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GoodsStuffEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import java.util.List;

/**
 * 没有专用楼层view的模板用的朴素楼层：一张图、标题、文字，再加一行小卡片（楼层里的图片或商品）。
 * 只展示数据里已有的图片和文案；点击走数据里的跳转（商品进详情），埋点用构造时给的事件id。
 */
public final class PlainFloorView extends LinearLayout implements FloorBindable<BabelExtendEntity> {

    /** 点击埋点的事件id */
    public String eventId;
    private final int layoutId;
    private SimpleDraweeView imageView;
    private TextView titleView;
    private TextView textView;
    private TextView buttonView;
    private LinearLayout itemsLayout;

    public PlainFloorView(Context context, int layoutId, String eventId) {
        super(context);
        this.layoutId = layoutId;
        this.eventId = eventId;
        setOrientation(VERTICAL);
    }

    @Override
    public void initView(String style) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        imageView = findViewById(R.id.babel_plain_image);
        titleView = findViewById(R.id.babel_plain_title);
        textView = findViewById(R.id.babel_plain_text);
        buttonView = findViewById(R.id.babel_plain_button);
        itemsLayout = findViewById(R.id.babel_plain_items);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(BabelExtendEntity entity) {
        itemsLayout.removeAllViews();
        buttonView.setVisibility(GONE);
        setOnClickListener(null);
        if (entity instanceof ProductEntity) {
            bindProduct(this, (ProductEntity) entity);
        } else if (entity instanceof PicEntity) {
            bindPic(this, (PicEntity) entity);
        } else if (entity instanceof GoodsStuffEntity) {
            bindPic(this, ((GoodsStuffEntity) entity).first);
            addPic(((GoodsStuffEntity) entity).second);
        } else if (entity instanceof DetailListTwoEntity) {
            bindPic(this, ((DetailListTwoEntity) entity).first);
            addPic(((DetailListTwoEntity) entity).second);
        } else if (entity instanceof WaresEntity) {
            fill(this, null, null, null, 1f);
            addProducts(((WaresEntity) entity).productInfoList);
        } else if (entity instanceof FloorEntity) {
            bindFloor((FloorEntity) entity);
        } else {
            fill(this, null, null, null, 1f);
        }
    }

    /** 楼层级的行：楼层标题和图，下面是楼层的图片和当前列表的商品 */
    public void bindFloor(FloorEntity floor) {
        String title = floor.floorHead != null ? floor.floorHead.name : null;
        float ratio = floor.width > 0 && floor.height > 0 ? (float) floor.width / floor.height : 2f;
        fill(this, floor.pictureUrl, title, null, ratio);
        if (floor.floorHead != null && floor.floorHead.jump != null) {
            setOnClickListener(new PlainClickListener(this, floor.floorHead.jump, floor));
        }
        if (floor.adsList != null) {
            for (PicEntity pic : floor.adsList) {
                addPic(pic);
            }
        }
        IBabelGroupEntity group = floor.getCurrentGroupEntity();
        if (group instanceof WaresEntity) {
            addProducts(((WaresEntity) group).productInfoList);
        }
    }

    /** 加一张小卡片，返回它（调用方可再设点击） */
    public View addItem(String imageUrl, String title, String text) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.babel_plain_floor_item, itemsLayout, false);
        fill(item, imageUrl, title, text, 0f);
        itemsLayout.addView(item);
        return item;
    }

    public void addPic(PicEntity pic) {
        if (pic != null) {
            bindPic(addItem(null, null, null), pic);
        }
    }

    public void addProducts(List<ProductEntity> products) {
        if (products != null) {
            for (ProductEntity product : products) {
                bindProduct(addItem(null, null, null), product);
            }
        }
    }

    /** 直接展示一张图和两行文字 */
    public void show(String imageUrl, String title, String text) {
        fill(this, imageUrl, title, text, 2f);
    }

    public TextView getButton() {
        return buttonView;
    }

    public void clearItems() {
        itemsLayout.removeAllViews();
    }

    /** 在card（本view或小卡片）上展示商品，点击进商品详情 */
    void bindProduct(View card, ProductEntity product) {
        fill(card, product.pictureUrl, product.getName(), null, 1f);
        TextView price = card.findViewById(R.id.babel_plain_text);
        if (!TextUtils.isEmpty(product.getpPrice())) {
            PriceUtils.setPriceText(price, product.getpPrice(), 0.625f);
            price.setVisibility(VISIBLE);
        }
        PriceUtils.setDetailClickEvent(card, product, eventId);
    }

    /** 在card上展示图片，点击走图片的跳转 */
    void bindPic(View card, PicEntity pic) {
        if (pic == null) {
            return;
        }
        String title = !TextUtils.isEmpty(pic.name) ? pic.name : pic.title;
        fill(card, pic.pictureUrl, title, pic.desc, card == this ? 2f : 0f);
        if (pic.jump != null) {
            card.setOnClickListener(new PlainClickListener(this, pic.jump, pic));
        }
    }

    /** 填图片和两行文字，没有的隐藏；ratio>0时按宽高比显示图片 */
    static void fill(View card, String imageUrl, String title, String text, float ratio) {
        SimpleDraweeView image = card.findViewById(R.id.babel_plain_image);
        image.setVisibility(TextUtils.isEmpty(imageUrl) ? GONE : VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            if (ratio > 0) {
                image.setAspectRatio(ratio);
            }
            ImageUtils.displayImage(image, imageUrl);
        }
        setText((TextView) card.findViewById(R.id.babel_plain_title), title);
        setText((TextView) card.findViewById(R.id.babel_plain_text), text);
    }

    static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** 点击的跳转与埋点，供同包的监听类使用 */
    static void open(PlainFloorView owner, JumpEntity jump, BabelExtendEntity source) {
        BabelParamUtils.handleJump(owner.getContext(), jump, source.p_babelId);
        JDMtaUtils.onClick(owner.getContext(), owner.eventId, source.p_activityId, jump.getSrv(), source.p_pageId);
    }
}
