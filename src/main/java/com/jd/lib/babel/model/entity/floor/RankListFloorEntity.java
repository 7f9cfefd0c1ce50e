/*
 * Parses a ranking-list floor. The "config" object becomes the floor's style and a typed ranking
 * config, and "adsList" becomes the entries. handleData then sets the row count and an optional
 * divider. Each ranking entry is one extended list row, found by its offset from the floor's first
 * product position.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelConfig;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.DecorationData;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.RlCfgEntity;

/**
 * 排行榜楼层
 */
public class RankListFloorEntity extends FloorEntity {

    /**
     * Holds the same object as style after a successful parse. It stays null when "config" is
     * absent or fails to parse, and then no divider is drawn.
     */
    private RlCfgEntity mRlCfgEntity;

    @Override
    protected boolean parseData(JDJSONObject object) {
        initBabelConfig(object);
        if(object.optJSONArray("adsList") != null){
            adsList = PicEntity.toList(object.optJSONArray("adsList"),p_templateAndStyleId,
                    p_babelPageInfo,hasPro,sameColor,backgroundColor,configEntity,tplCfg,this);
        }
        handleData();
        p_isExtendListType = true;
        return true;
    }

    /**
     * 将config解析为RlCfgEntity
     */
    private void initBabelConfig(JDJSONObject object) {
        JDJSONObject styleObject = object.optJSONObject("config");
        if (styleObject != null) {
            try {
                // A parse failure is only printed: style keeps its earlier value and mRlCfgEntity
                // stays null.
                style = (BabelConfig) JDJSON.parseObject(styleObject.toString(), RlCfgEntity.class);
                mRlCfgEntity = (RlCfgEntity) style;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleData() {
        p_isRowTwoType = ColorUtils.isRowTwoType(p_templateAndStyleId);
        p_isExtendListType = true;
        p_canGetItemTypeWithOutPosition = false;
        p_size = adsList != null ? adsList.size() : 0;

        // The divider appears only when isShowLine is exactly "1". lineColor falls back to a fixed
        // grey, and lineSameColor "1" maps to 1 while anything else maps to 0.
        if (mRlCfgEntity != null && mRlCfgEntity.isShowLine != null && "1".equals(mRlCfgEntity.isShowLine)) {
            p_decoration = new DecorationData(12, mRlCfgEntity.lineColor != null ? mRlCfgEntity.lineColor : "#E3E5EB", "1".equals(mRlCfgEntity.lineSameColor) ? 1 : 0);
        }
        //如果数据是空的，则不展示
        if (p_isExtendListType && p_size == 0 && !p_hasTab && !p_hasSecondTab) { //异常处理
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
        }
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Position is global, so subtracting the first product position gives the index into
        // adsList. For example, first product 5 and position 7 give entry 2. Only the
        // "ranking_list" template returns entries.
        position = position - p_firstProductPosition;
        if (template.equals("ranking_list")) {
            if (adsList != null && position < adsList.size()) {
                return adsList.get(position);
            }
        }
        return null;
    }
}
