/*
 * Represents one picture or advert item and builds lists of them from floor JSON. toList parses
 * each array element on its own, drops elements that are missing or fail to map, and attaches the
 * shared floor settings to every survivor. All items from one call reference the same config,
 * tplCfg and floor style objects, so mutating one item's settings changes them for its siblings.
 */
package com.jd.lib.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.lib.babel.model.entity.personal.ProductData;
import com.jd.lib.babel.model.entity.puzzle.PuzzlePicEntity;
import com.jingdong.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片（广告）
 */
public class PicEntity extends BabelExtendEntity {
    public String advertId;
    public String name;
    public String title;
    public String desc;
    public String type;
    public String pictureUrl;
    public JumpEntity jump;
    public String clickUrl;
    public String exposalUrl;
    public String extension_id;
    public String channelId;                   // 关注的频道
    public int isUserFollowChannel;            // 1：已关注
    public String followJsonSrv;
    public String push_msg;
    public String push_url;
    public long push_time;
    public String isLive;                      // 1：直播中
    public String liveStateIcon;
    public List<PuzzlePicEntity> proList;      // 拼图商品小图
    public List<ProductData> skuList;          // 图片下挂的商品（广告商品、排行榜）
    public ConfigEntity config;
    public TplCfgEntity tplCfg;
    public BabelConfig babelCfg;
    public CoordinateCfgEntity p_coordinate;
    public boolean p_hasExpo;                  // 已曝光

    public static List<PicEntity> toList(JDJSONArray array, String template, BabelPageInfo info, String hasPro, int sameColor, String backgroundColor, ConfigEntity config, TplCfgEntity tplCfg, FloorEntity floor) {
        List<PicEntity> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            String json = array.optString(i);
            // A null string or an unmappable element is skipped rather than aborting the list.
            PicEntity pic = json == null ? null : JDJSON.parseObject(json, PicEntity.class);
            if (pic == null) {
                continue;
            }
            pic.setPageInfo(template, info);
            pic.config = config;
            pic.tplCfg = tplCfg;
            // floor must be non-null whenever any element parses, because its style is read for
            // each item.
            pic.babelCfg = floor.style;
            list.add(pic);
        }
        return list;
    }
}
