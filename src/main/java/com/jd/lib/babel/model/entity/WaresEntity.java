/*
 * Parses one product group and exposes it as an indexed list. The JSON constructor maps
 * productInfoList through getProductList, then shapes it by template: three-column templates are
 * cut into rows of three products that become the positions, and two-column templates may drop a
 * trailing odd product. getListSize and getBabelExtendEntity read p_rows when it exists.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.floor.ExposureService;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组商品（一个标签下的列表），三列模板时也表示一行三个商品
 */
public class WaresEntity extends BabelExtendEntity implements IBabelGroupEntity {
    public String groupId;
    public List<ProductEntity> productInfoList;
    public boolean isLastItem;                 // 是否最后一行
    public FloorEntity p_parentFloorEntity;
    public ExposureService p_serviceManager;
    /**
     * Null unless the template is three-column; when set, indexing switches from products to rows.
     */
    private List<WaresEntity> p_rows;          // 三列模板按行分组

    public WaresEntity() {
    }

    public WaresEntity(JDJSONObject jo, String template, WaresConfigEntity config, FloorEntity parent, int sameColor, String backgroundColor, boolean allowSingle) {
        groupId = jo.optString("groupId");
        init(template, config, parent);
        productInfoList = getProductList(jo.optJSONArray("productInfoList"), template, config, parent, sameColor, backgroundColor);
        int size = productInfoList.size();
        // Only one shaping applies: a three-column template never trims, and two-column trimming
        // needs allowSingle false, e.g. five products become four.
        if (isThreeColumn(template)) {
            // 三个一行，不足三个的余数不展示
            p_rows = new ArrayList<>();
            // Only whole rows are built: seven products give rows [0,3) and [3,6), and the seventh
            // is never shown.
            for (int i = 0; i + 3 <= size; i += 3) {
                WaresEntity row = new WaresEntity();
                row.groupId = groupId;
                row.init(template, config, parent);
                // Rows are subList views of productInfoList, so structural changes to that list
                // afterwards leave the rows unusable.
                row.productInfoList = productInfoList.subList(i, i + 3);
                // True for the final full row: with six products, i=0 gives 6 > 6, false, and i=3
                // gives 9 > 6, true.
                row.isLastItem = i + 6 > size;
                p_rows.add(row);
            }
        } else if (ColorUtils.isRowTwoType(template) && !allowSingle && size % 2 == 1) {
            // 两列模板去掉最后奇数个
            productInfoList.remove(size - 1);
        }
    }

    private void init(String template, WaresConfigEntity config, FloorEntity parent) {
        p_templateAndStyleId = template;
        p_parentFloorEntity = parent;
        // With a null config the page ids stay unset.
        if (config != null) {
            p_babelId = config.p_babelId;
            p_activityId = config.p_activityId;
            p_pageId = config.p_pageId;
        }
    }

    private static boolean isThreeColumn(String template) {
        return "shangpin_putong_3".equals(template) || "group_buying_3".equals(template)
                || "preSaleProduct_3".equals(template) || "bookingProduct_3".equals(template)
                || "basement_2".equals(template) || "basement_3".equals(template);
    }

    public static List<WaresEntity> toList(JDJSONArray array, String template, WaresConfigEntity config, int sameColor, String backgroundColor, boolean allowSingle) {
        List<WaresEntity> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject jo = array.optJSONObject(i);
            if (jo != null) {
                // The parent floor passed on is null, so products built here get no
                // p_babelPageInfo.
                list.add(new WaresEntity(jo, template, config, null, sameColor, backgroundColor, allowSingle));
            }
        }
        return list;
    }

    /**
     * 解析商品，带上模板、配置和页面信息
     */
    public static List<ProductEntity> getProductList(JDJSONArray array, String template, WaresConfigEntity config, FloorEntity parent, int sameColor, String backgroundColor) {
        List<ProductEntity> list = new ArrayList<>();
        // A null array yields an empty list rather than null, so the constructor can read its size
        // directly.
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            String json = array.optString(i);
            // Elements that are null or fail to map are skipped, so positions here can differ from
            // those in the JSON array.
            ProductEntity product = json == null ? null : JDJSON.parseObject(json, ProductEntity.class);
            if (product == null) {
                continue;
            }
            product.p_templateAndStyleId = template;
            product.p_waresConfigEntity = config;
            product.p_backgroundColor = backgroundColor;
            // Page ids come from config and page info from parent; each is copied only when its
            // source is non-null.
            if (config != null) {
                product.p_babelId = config.p_babelId;
                product.p_activityId = config.p_activityId;
                product.p_pageId = config.p_pageId;
            }
            if (parent != null) {
                product.p_babelPageInfo = parent.p_babelPageInfo;
            }
            list.add(product);
        }
        return list;
    }

    @Override
    public int getListSize() {
        // Three-column groups count rows, not products: nine products give 3.
        if (p_rows != null) {
            return p_rows.size();
        }
        return productInfoList == null ? 0 : productInfoList.size();
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Returns a WaresEntity row for three-column groups and a ProductEntity otherwise.
        List<? extends BabelExtendEntity> list = p_rows != null ? p_rows : productInfoList;
        if (list == null || position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getItemViewStyle(int position) {
        return p_templateAndStyleId;
    }

    @Override
    public DecorationData getDecorationData(int position) {
        return p_decoration;
    }

    @Override
    public boolean isRowTwoType(int position) {
        return p_isRowTwoType;
    }
}
