/*
 * Builds a detail-list or "good stuff" floor from "adsList" and an optional "coordinate" block.
 * The coordinate gets an MD5 fingerprint that also covers three display switches from
 * configEntity. handleData maps the combined template-and-style id to a row count and an optional
 * divider. getBabelExtendEntity turns a row position back into one ad, an ad pair or a wrapped
 * goods entity. parseData reports success only when at least one row results, so a floor with no
 * usable rows is rejected.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CoordinateCfgEntity;
import com.jd.lib.babel.model.entity.DecorationData;
import com.jd.lib.babel.model.entity.DetailListTwoEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GoodsStuffEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jingdong.jdsdk.utils.Md5Encrypt;

/**
 * 楼层详情列表
 */
public class SplitAdsFloorEntity extends FloorEntity {

    @Override
    protected boolean parseData(JDJSONObject object) {
        initConfigEntity(object);

        if(object.optJSONArray("adsList") != null){
            adsList = PicEntity.toList(object.optJSONArray("adsList"),p_templateAndStyleId,
                    p_babelPageInfo,hasPro,sameColor,backgroundColor,configEntity,tplCfg,this);
        }

        if (object.optJSONObject("coordinate") != null) {
            coordinate = JDJSON.parseObject(object.optJSONObject("coordinate").toString(), CoordinateCfgEntity.class);
            // The hash combines the coordinate's string form with showSubTitle, showPublisher and
            // showCollectCount, so it changes when either the layout or any of those switches
            // changes.
            if (coordinate != null && configEntity != null) {
                coordinate.coorMD5 = Md5Encrypt.md5(coordinate.toString() + configEntity.showSubTitle
                        + configEntity.showPublisher + configEntity.showCollectCount);
            }
        }

        handleData();
        // The result depends on handleData having set p_size. A style id outside the six handled
        // cases leaves p_size as it was.
        return p_size > 0;
    }

    private void handleData() {
        p_isRowTwoType = ColorUtils.isRowTwoType(p_templateAndStyleId);
        p_isExtendListType = true;
        int tempSize = adsList != null ? adsList.size() : 0;
        // Each case sets p_size to the number of rows. A divider is added only when segmentLine is
        // "1", using floorBgColor (with a grey fallback in most cases) and sameColor or
        // slSameColor.
        switch (p_templateAndStyleId) {
            case "detailed_list_0":
                p_size = tempSize;
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor, configEntity.sameColor);
                }
                break;
            case "detailed_list_1":
                p_size = tempSize;
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.sameColor);
                }
                break;
            case "detailed_list_2":
                // The two-column layout drops an odd last ad: 7 ads give 6 rows' worth, 8 give 8,
                // and no list gives 0.
                p_size = adsList != null ? adsList.size() % 2 == 0 ? adsList.size() : adsList.size() - 1 : 0;
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.sameColor);
                }
                break;
            case "detailed_list_3":
                if (adsList != null) {
                    // Each row holds a pair, so 5 ads give 2 rows. With p_allowSingle, a single ad
                    // still yields 1 row instead of 0.
                    p_size = adsList.size() / 2;
                } else {
                    p_size = 0;
                }
                if (p_allowSingle && p_size == 0 && tempSize > 0) {
                    p_size = 1;
                }
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor, configEntity.sameColor);
                }
                break;
            case "goodStuff_0":
                p_size = tempSize;
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.slSameColor);
                }
                break;
            case "goodStuff_1":
                p_size = tempSize;
                // Unless single items are allowed, ads are paired per row, so 5 ads give 2 rows.
                p_size = p_allowSingle ? p_size : p_size / 2;
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.slSameColor);
                }
                break;
        }

    }

    @Override
    public DecorationData getDecorationData(int position) {
        // Position is ignored: every row shares the one divider set in handleData, or null.
        return p_decoration;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        position = position - p_firstProductPosition;
        // The shifted position must fall inside adsList; otherwise null is returned.
        if (position >= 0 && adsList != null && position < adsList.size()) {
            if (template.equals("detailed_list")) {
                if ("detailed_list_3".equals(p_templateAndStyleId) || "ttt_nest_feeds_detail_list_3".equals(p_templateAndStyleId)) {
                    // Row n uses ads 2n and 2n+1 (nested in feeds too); if the second is missing,
                    // the ad at index n is returned on its own.
                    int nextPosition = position * 2 + 1;
                    // For example, with 5 ads row 2 would pair indices 4 and 5. Index 5 is out of
                    // range, so adsList.get(2) is returned alone.
                    if (nextPosition < adsList.size()) {
                        return new DetailListTwoEntity(adsList.get(position * 2), adsList.get(nextPosition), configEntity);
                    }
                }
                return adsList.get(position);
            }
            if (template.equals("goodStuff")) {
                if ("goodStuff_1".equals(p_templateAndStyleId)) {
                    int nextPosition = position * 2 + 1;
                    // Row n pairs ads 2n and 2n+1. When 2n+1 is past the end, the goods entity
                    // wraps adsList.get(n) alone, so 5 ads at row 2 wrap index 2.
                    if (nextPosition < adsList.size()) {
                        return new GoodsStuffEntity(width, coordinate, configEntity, adsList.get(position * 2), adsList.get(nextPosition));
                    }
                    return new GoodsStuffEntity(width, coordinate, configEntity, adsList.get(position));
                } else if ("ttt_nest_feeds_goodStuff_1".equals(p_templateAndStyleId)) {
                    // The nested-feeds variant returns the ad itself after attaching the floor's
                    // coordinate to it, changing that PicEntity in place.
                    PicEntity picEntity = adsList.get(position);
                    picEntity.p_coordinate = coordinate;
                    return picEntity;
                } else {
                    // Every other goodStuff style wraps a single ad together with the width,
                    // coordinate and config.
                    return new GoodsStuffEntity(width, coordinate, configEntity, adsList.get(position));
                }
            }
        }
        return null;
    }
}
