/*
 * Shows a floor as a title plus a grid of simple cells, for floors that have no dedicated view.
 * bindData or a holder collects Item values, and show then lays them out. addFloorItems reads the
 * floor's own lists, and addItems flattens nested or grouped entities into cells. Each cell is a
 * coupon view or an inflated picture-and-text view. Its click goes to product detail, a supplied
 * listener, or a jump with click tracking, in that order of preference. The column count is fixed
 * at construction, and every show call rebuilds all rows from scratch.
 */
package com.jd.lib.babel.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.price.PriceUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CouponEntity;
import com.jd.lib.babel.model.entity.DetailListTwoEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GoodsStuffEntity;
import com.jd.lib.babel.model.entity.GroupChatEntity;
import com.jd.lib.babel.model.entity.IBabelGroupEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.model.entity.ShopEntity;
import com.jd.lib.babel.model.entity.TimeLineEntity;
import com.jd.lib.babel.model.entity.TimeLinePointEntity;
import com.jd.lib.babel.model.entity.floor.CouponCombineFloorEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.coupon.PlainCouponView;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.JDImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 没有专门楼层view的模板的通用展示：在该模板自己的布局里显示楼层标题，
 * 再按列排出实体带的图片、文字，点击走页面通用的跳转和点击埋点。
 * 布局需有 babel_plain_title（TextView）和 babel_plain_items（纵向LinearLayout）。
 */
public class PlainFloorView extends LinearLayout implements FloorBindable<BabelExtendEntity> {
    /**
     * Event id sent with every click from this view; the click listeners in this package read it.
     */
    final String clickEventId;
    /**
     * Always at least 1, so the row and padding arithmetic in show never takes a modulo by zero.
     */
    private final int columns;
    private final TextView titleView;
    private final LinearLayout itemsView;

    public PlainFloorView(Context context, int layoutId, int columns, String clickEventId) {
        super(context);
        setOrientation(VERTICAL);
        // Full width and content height, so the view can be an item in a RecyclerView directly.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.columns = Math.max(1, columns);
        this.clickEventId = clickEventId;
        // Inflated with attachToRoot true, so the layout's children belong to this view and the
        // two findViewById calls below can find them.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        titleView = findViewById(R.id.babel_plain_title);
        itemsView = findViewById(R.id.babel_plain_items);
    }

    @Override
    public void initView(String style) {
        // 样式只决定布局和列数，已在构造时给出
    }

    @Override
    public void bindData(BabelExtendEntity entity) {
        // Items collect in display order; show turns every `columns` of them into one row.
        List<Item> items = new ArrayList<>();
        String title = null;
        if (entity instanceof FloorEntity) {
            FloorEntity floor = (FloorEntity) entity;
            // The title comes from the floor head; floors without a head start with no title.
            title = floor.floorHead == null ? null : floor.floorHead.name;
            // 组合券楼层带用户持有的京豆
            if (floor instanceof CouponCombineFloorEntity && floor.p_userData != null && !TextUtils.isEmpty(floor.p_userData.holdBeans)) {
                // join puts the hold-beans line under the head name; if the name is empty, the
                // beans line alone becomes the title.
                title = join(title, getContext().getString(R.string.babel_coupon_hold_beans, floor.p_userData.holdBeans));
            }
            addFloorItems(floor, items);
        } else {
            // A non-floor entity has no title, so only its own cells are added.
            addItems(entity, items);
        }
        // The entity is passed as owner so cell clicks can report its activity and page ids.
        show(entity, title, items);
    }

    /** 显示标题和各项；owner 提供点击埋点的活动和页面 */
    public void show(BabelExtendEntity owner, CharSequence title, List<Item> items) {
        titleView.setText(title);
        // An empty or null title hides the title view, including the empty string join returns
        // when every part is empty.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        if (owner instanceof FloorEntity) {
            // Only floor owners set the background; for any other owner the view keeps the
            // background it already had.
            setBackgroundColor(ColorUtils.parseColor(((FloorEntity) owner).backgroundColor, 0));
        }
        // The view is rebound as it is recycled, so old rows are dropped before new ones are
        // built.
        itemsView.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts on each multiple of columns. For example, with 4 columns and 6
            // items, rows start at items 0 and 4.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                itemsView.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Weight 1 with zero width splits each row evenly between its cells.
            row.addView(newItemView(owner, items.get(i)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // 最后一行补空位，保持列宽一致
        for (int i = items.size(); row != null && i % columns != 0; i++) {
            // Continuing the example, items 6 and 7 become empty weighted views, so the two real
            // cells in the last row keep the width of a full column. With no items, row stays null
            // and nothing is padded.
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1));
        }
    }

    private View newItemView(BabelExtendEntity owner, Item item) {
        // Coupon cells use their own view. The owner is cast to FloorEntity; coupon items come
        // only from addFloorItems, where the owner is the floor.
        if (item.coupon != null) {
            return new PlainCouponView(getContext(), item.coupon, (FloorEntity) owner);
        }
        // Avatar items use the avatar layout, with the picture beside the text; all other items
        // use the plain item layout.
        View view = LayoutInflater.from(getContext()).inflate(item.avatar ? R.layout.babel_plain_avatar_item : R.layout.babel_plain_item, itemsView, false);
        ImageView image = view.findViewById(R.id.babel_plain_item_img);
        TextView text = view.findViewById(R.id.babel_plain_item_text);
        // Cells without a picture hide the image, so text-only cells such as tabs or timeline
        // points show only text.
        if (TextUtils.isEmpty(item.pictureUrl)) {
            image.setVisibility(GONE);
        } else {
            image.setVisibility(VISIBLE);
            JDImageUtils.displayImage(item.pictureUrl, image);
        }
        text.setText(item.text);
        text.setVisibility(TextUtils.isEmpty(item.text) ? GONE : VISIBLE);
        // Click handling is chosen in order: product detail, then a ready-made listener, then a
        // jump. A cell with none of these gets no click listener.
        if (item.product != null) {
            PriceUtils.setDetailClickEvent(view, item.product, clickEventId);
        } else if (item.click != null) {
            view.setOnClickListener(item.click);
        } else if (item.jump != null) {
            view.setOnClickListener(new PlainItemClickListener(this, owner, item.jump));
        }
        return view;
    }

    /** 楼层本身带的列表：配置的文本和群聊（点击进群）、楼层图、图片、店铺、券、商品 */
    public void addFloorItems(FloorEntity floor, List<Item> items) {
        // Configured text comes first and is added only when non-empty.
        if (floor.textEntity != null && !TextUtils.isEmpty(floor.textEntity.text)) {
            items.add(new Item(null, floor.textEntity.text, null));
        }
        GroupChatEntity chat = floor.groupChatEntity;
        // A group chat needs a name. Its avatar is shown beside the name and description, and the
        // chat's jump opens the chat.
        if (chat != null && !TextUtils.isEmpty(chat.name)) {
            Item item = new Item(chat.avatar, join(chat.name, chat.desc), chat.jump);
            item.avatar = true;
            items.add(item);
        }
        if (!TextUtils.isEmpty(floor.pictureUrl)) {
            // The floor picture uses the floor head's jump, or no jump if the floor has no head.
            items.add(new Item(floor.pictureUrl, null, floor.floorHead == null ? null : floor.floorHead.jump));
        }
        if (floor.adsList != null) {
            for (PicEntity pic : floor.adsList) {
                addItems(pic, items);
            }
        }
        if (floor.shopList != null) {
            for (ShopEntity shop : floor.shopList) {
                addItems(shop, items);
            }
        }
        if (floor.couponList != null) {
            for (CouponEntity coupon : floor.couponList) {
                // 券：面额、门槛、状态，点击领券
                Item item = new Item(null, null, null);
                item.coupon = coupon;
                items.add(item);
            }
        }
        // Rows of the entity returned by getCheckedListEntity are flattened one by one through
        // addItems; a null result adds nothing.
        IBabelGroupEntity group = floor.getCheckedListEntity();
        for (int i = 0; group != null && i < group.getListSize(); i++) {
            addItems(group.getBabelExtendEntity(i), items);
        }
    }

    /** 一行实体带的图片、文字和跳转 */
    public void addItems(BabelExtendEntity entity, List<Item> items) {
        // Entity types that match no branch below, including null, add nothing.
        if (entity instanceof PicEntity) {
            PicEntity pic = (PicEntity) entity;
            // The name is preferred over the title, and the description goes on the next line. For
            // example, an empty name, title "T" and description "D" give "T\nD".
            items.add(new Item(pic.pictureUrl, join(first(pic.name, pic.title), pic.desc), pic.jump));
        } else if (entity instanceof ShopEntity) {
            ShopEntity shop = (ShopEntity) entity;
            // The logo is preferred over the picture, and the slogan over the label; the name sits
            // above that line.
            items.add(new Item(first(shop.logo, shop.pictureUrl), join(shop.name, first(shop.slogan, shop.label)), shop.jump));
        } else if (entity instanceof ProductEntity) {
            ProductEntity product = (ProductEntity) entity;
            // The price line is added with a "¥" prefix only when pPrice is non-empty. The jump
            // stays null because the product field takes the click through PriceUtils.
            Item item = new Item(product.pictureUrl, join(product.name, TextUtils.isEmpty(product.pPrice) ? null : "¥" + product.pPrice), null);
            item.product = product;
            items.add(item);
        } else if (entity instanceof DetailListTwoEntity) {
            // Both halves of the two-item entity are added recursively, first then second.
            addItems(((DetailListTwoEntity) entity).first, items);
            addItems(((DetailListTwoEntity) entity).second, items);
        } else if (entity instanceof GoodsStuffEntity) {
            addItems(((GoodsStuffEntity) entity).first, items);
            addItems(((GoodsStuffEntity) entity).second, items);
        } else if (entity instanceof TimeLineEntity && ((TimeLineEntity) entity).pointList != null) {
            for (TimeLinePointEntity point : ((TimeLineEntity) entity).pointList) {
                // Each timeline point becomes one text cell: the start and end time joined by " -
                // ", then the two point texts on their own lines.
                items.add(new Item(null, join(point.startTime + " - " + point.endTime, point.pointText1, point.pointText2), null));
            }
        } else if (entity instanceof IBabelGroupEntity) {
            // 商品行等成组的行：逐项展示
            IBabelGroupEntity group = (IBabelGroupEntity) entity;
            for (int i = 0; i < group.getListSize(); i++) {
                addItems(group.getBabelExtendEntity(i), items);
            }
        }
    }

    /** 第一个非空文字 */
    static String first(String a, String b) {
        // Returns b whenever a is null or empty, even if b is empty too.
        return TextUtils.isEmpty(a) ? b : a;
    }

    /** 非空文字逐行拼接 */
    static String join(String... texts) {
        // Skips null and empty parts and puts a newline only between kept parts. For example,
        // ("a", null, "b") gives "a\nb", and no kept parts give "".
        StringBuilder builder = new StringBuilder();
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(text);
            }
        }
        return builder.toString();
    }

    /** 一项：图片、文字，及点击的跳转（或商品详情、现成的点击、领券）；avatar 时图片作头像放在文字左边 */
    public static final class Item {
        /**
         * The picture, text and jump are fixed at construction; the click, product, coupon and
         * avatar fields are set afterwards by whoever builds the item.
         */
        public final String pictureUrl;
        public final String text;
        public final JumpEntity jump;
        public View.OnClickListener click;
        public ProductEntity product;
        public CouponEntity coupon;
        public boolean avatar;

        public Item(String pictureUrl, String text, JumpEntity jump) {
            this.pictureUrl = pictureUrl;
            this.text = text;
            this.jump = jump;
        }
    }
}
