/*
 * Parses a product floor whose cards are laid out from a list of flexible nodes. Parsing the nodes
 * fills the shared waresListConfig with the floor size, the converted borders and an MD5 key of
 * those layout inputs. Tab state and the item count are then worked out, and the floor is dropped
 * when it has neither items nor a tab row.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.WuxianFlexibleEntity;
import com.jingdong.jdsdk.utils.Md5Encrypt;

import java.util.List;

/**
 * 底座商品楼层：商品卡片由灵活节点排版，1/2/3列
 */
public class BasementProductFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject jo) {
        // The base result is ignored; whether the floor shows is decided at the end.
        super.parseData(jo);
        initWaresConfigEntity(jo);
        JDJSONArray nodeList = jo.optJSONArray("flexibleNodeList");
        if (nodeList != null) {
            List<WuxianFlexibleEntity> nodes = JDJSON.parseArray(nodeList.toString(), WuxianFlexibleEntity.class);
            if (nodes != null) {
                waresListConfig.p_width = width;
                waresListConfig.p_height = height;
                // Both borders are divided by three and then passed through DimenUtils.toPx; the
                // hash below uses these converted values.
                waresListConfig.p_lrBorderPx = DimenUtils.toPx(lrBorderPx / 3);
                waresListConfig.p_udBorderPx = DimenUtils.toPx(udBorderPx / 3);
                waresListConfig.setWpElementList(nodes);
                // The key joins the raw node JSON with the width, the height and both converted
                // borders, so a change to any one of them gives a different key.
                waresListConfig.p_flexibleStyleMd5 = Md5Encrypt.md5(nodeList.toString() + width + height + waresListConfig.p_lrBorderPx + waresListConfig.p_udBorderPx);
            }
        }
        // A tab row exists only for tabStyle "1" or "2" with at least two tabs; a single tab never
        // shows a bar.
        p_hasTab = ("1".equals(tabStyle) || "2".equals(tabStyle)) && tabList != null && tabList.size() > 1;
        p_isExtendListType = true;
        p_canGetItemTypeWithOutPosition = !p_hasTab;
        p_size = getCheckedExtendCount();
        // Clearing the template and decoration and returning false hides a floor that has no items
        // and no tab row.
        if (p_size == 0 && !p_hasTab) {
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
            return false;
        }
        return true;
    }
}
