/*
 * Parses a custom flexible product floor: optional tabs, a wares list, flexible element configs,
 * card and "view more" configs, and margins. These are pushed into waresListConfig, so every
 * WaresEntity built from it draws with the same settings. A style MD5 over the size, margins, card
 * config and elements is appended to the item view type, so ViewHolders are only reused between
 * floors whose style matches. handleData then sets the list flags and bottom decoration, and
 * parsing fails for an extend list with no items and no tab.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.CardConfig;
import com.jd.lib.babel.model.entity.DecorationData;
import com.jd.lib.babel.model.entity.FlexibleMoreEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.ProductTabEntity;
import com.jd.lib.babel.model.entity.WaresConfigEntity;
import com.jd.lib.babel.model.entity.WaresEntity;
import com.jd.lib.babel.model.entity.freely.FreelyNodeCfg;
import com.jd.lib.babel.view.view.freely.utils.FreelyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义商品楼层
 */
public class FreelyCusProductFloorEntity extends FloorEntity {

    public FlexibleMoreEntity moreConfig;// 查看更多
    public CardConfig cardConfig; //卡片类配置
    public int showMore; //1有 0无
    public int lrMargin;// 楼层内容与楼层边距 左右
    public String freelyStyleMd5;//灵动样式MD5
    public int udMargin;// 楼层内容与楼层边距 上下
    public int productSpace;// 列距

    private DecorationData decorationData;
    private int bottomGap;//装饰高度

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        //处理tab的数据
        if (jsonObject.optJSONArray("tabList") != null) {
            // Must run before the next line, which reads tabConfig.
            initTabConfigEntity(jsonObject);
            tabList = ProductTabEntity.toList(jsonObject.optJSONArray("tabList"), tabConfig.color, tabConfig);
            tabStyle = tabConfig != null ? tabConfig.tabStyle : "";
        }

        if (jsonObject.optJSONArray("waresList") != null) {
            //处理矩阵的数据
            initWaresConfigEntity(jsonObject);
            groupList = new ArrayList<>();
            groupList.addAll(toList(jsonObject.optJSONArray("waresList"), p_templateAndStyleId, waresListConfig, sameColor, backgroundColor, p_allowSingle));
        }

        List<FreelyNodeCfg> freelyNodeCfgs = null;
        if (jsonObject.optJSONArray("elements") != null) {
            freelyNodeCfgs = JDJSON.parseArray(jsonObject.optJSONArray("elements").toString(), FreelyNodeCfg.class);
        }

        //卡片类楼层
        if (jsonObject.optJSONObject("cardConfig") != null) {
            cardConfig = JDJSON.parseObject(jsonObject.optJSONObject("cardConfig").toString(), CardConfig.class);
        }

        //查看更多
        showMore = jsonObject.optInt("showMore", 0);
        if (jsonObject.optJSONObject("moreConfig") != null) {
            moreConfig = JDJSON.parseObject(jsonObject.optJSONObject("moreConfig").toString(), FlexibleMoreEntity.class);
        }

        lrMargin = jsonObject.optInt("lrMargin");
        udMargin = jsonObject.optInt("udMargin");
        productSpace = jsonObject.optInt("productSpace");

        if (waresListConfig != null){
            //后续商品绘制中会互相影响处理到的点的参数
            waresListConfig.p_width = this.width;
            waresListConfig.p_height = this.height;

            // Margins are divided by 3 with integer division before the dp conversion, so 30 and
            // 32 both become 10 dp.
            waresListConfig.p_lrBorderPx = DimenUtils.dip2px(lrMargin / 3);
            waresListConfig.p_udBorderPx = DimenUtils.dip2px(udMargin / 3);
            waresListConfig.p_productSpace = DimenUtils.dip2px(productSpace / 3);
            waresListConfig.setElements(freelyNodeCfgs);
            waresListConfig.moreConfig = moreConfig;
            waresListConfig.cardConfig = cardConfig;
            waresListConfig.showMore = showMore;

            /*  以当前楼层全部参数的MD5值来作为楼层样式MD5值用于ViewHolder复用  */
            StringBuilder p_flexibleStyleBuilder = new StringBuilder("")
                    .append(width + "_" + height + "_" + waresListConfig.p_lrBorderPx + "_" + waresListConfig.p_udBorderPx + "_" + waresListConfig.p_productSpace);
            if (cardConfig != null) {
                p_flexibleStyleBuilder.append(cardConfig.toString());
            }
            freelyStyleMd5 = FreelyUtils.styleMd5(freelyNodeCfgs, p_flexibleStyleBuilder.toString());
            waresListConfig.p_flexibleStyleMd5 = freelyStyleMd5;
        }

        handleData();
        // An extend-list template with no counted items and no tab is rejected, and its key and
        // decoration are cleared so nothing renders.
        if (p_isExtendListType && p_size == 0 && !p_hasTab) {
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        return true;
    }

    /**
     * 装饰处理
     */
    private void handleData() {
        p_hasTab = hasTab();
        // Values computed in parseData are turned into the list flags used by the position
        // getters.
        p_isRowTwoType = ColorUtils.isRowTwoType(p_templateAndStyleId);
        p_isExtendListType = true;

        switch (p_templateAndStyleId) {
            case "custom_product_flexible_1":
            case "custom_product_flexible_2":
            case "custom_product_flexible_3":
            case "custom_product_flexible_4":
                // Without a tab, the item type can be resolved without a position.
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                break;
            default:
                // Any template other than the four flexible ones is not treated as an extend list.
                p_isExtendListType = false;
                break;
        }

        // Converts the top and bottom border from px back to dp; udBorderPx 30 at density 3 gives
        // 20.
        bottomGap = (int) ((waresListConfig.p_udBorderPx * 2) / DimenUtils.getDensity());
        decorationData = new DecorationData(true, backgroundColor, 0, 0, 0, bottomGap);
    }

    //是否有tab
    private boolean hasTab() {
        // A tab shows only with more than one tab entry and tabStyle "1" or "2".
        boolean hasTabData = null != tabList && tabList.size() > 1;
        return ("1".equals(tabStyle) || "2".equals(tabStyle)) && hasTabData;
    }


    @Override
    public String getItemTemplateAndStyleId(int position) {
        //tab的数据
        if (isTab(position)) {
            // Each of the four templates gives the same tab key, made unique per local floor
            // number; floor 3 gives "ttt_normal_tab_ttt_unique_3".
            switch (p_templateAndStyleId) {
                case "custom_product_flexible_1":
                    return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
                case "custom_product_flexible_2":
                    return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
                case "custom_product_flexible_3":
                    return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
                case "custom_product_flexible_4":
                    return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
            }
            return null;
        }
        /* 根据当前楼层的MD5作为楼层ViewHolder渲染时的类型 确保样式一致的复用 */
        if (TextUtils.isEmpty(freelyStyleMd5)) {
            return p_templateAndStyleId;
        } else {
            return p_templateAndStyleId + "_ttt_unique_" + freelyStyleMd5;
        }
    }

    @Override
    public DecorationData getDecorationData(int position) {
        // Decoration goes only on the last item for styles 1 and 3, and on the last two for style
        // 2; with first position 4 and p_size 6, position 9 (and 8 for style 2) gets it. Style 4
        // gets none.
        switch (p_templateAndStyleId) {
            case "custom_product_flexible_1":
                if (position == p_firstProductPosition + p_size - 1) {
                    return decorationData;
                }
                break;
            case "custom_product_flexible_2":
                if (position == p_firstProductPosition + p_size - 1 || position == p_firstProductPosition + p_size - 2) {
                    return decorationData;
                }
                break;
            case "custom_product_flexible_3":
                if (position == p_firstProductPosition + p_size - 1) {
                    return decorationData;
                }
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * 转换waresEntity数据
     */
    private ArrayList<WaresEntity> toList(JDJSONArray array, String template, WaresConfigEntity configEntity, int sameColor, String backgroundColor, boolean allowSingle) {
        // Returns an empty list, never null, for a null or empty array, and null array entries are
        // skipped.
        ArrayList<WaresEntity> list = new ArrayList<>();
        if (array == null || array.size() <= 0) {
            return list;
        }
        for (int i = 0; i < array.size(); i++) {
            JDJSONObject jsonObject = array.optJSONObject(i);
            if (jsonObject != null) {
                list.add(new WaresEntity(jsonObject, template, configEntity, null, sameColor, backgroundColor, allowSingle));
            }
        }
        return list;
    }

}
