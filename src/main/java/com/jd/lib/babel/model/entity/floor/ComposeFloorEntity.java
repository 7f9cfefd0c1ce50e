/*
 * Parses a composite floor whose "composeList" array holds child floors, builds each child through
 * the engine's floor registry, and flattens the accepted ones into composeList as renderable
 * items. Each recognised child template/style key is remapped to a "ttt_" item key, and ad and
 * product children get their width and height fitted to the large or small item width. handleData
 * then uses styleId to choose between a single fixed item ("1") and a two-column extend list of at
 * most two positions. The position getters subtract p_firstProductPosition to index composeList,
 * so they depend on parseData having filled it.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.BabelPageInfo;
import com.jd.lib.babel.model.entity.DecorationData;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.model.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个楼层同时包含不同样式的组件的排版组合模块，或是包含上下两部分组件的布局组合模块。
 */
public class ComposeFloorEntity extends FloorEntity {

    /* 布局组合模块样式ID */
    private static final String NUM_ONE = "1";

    /**
     * 存储楼层子楼层
     */
    public List<BabelExtendEntity> composeList;

    @Override
    protected boolean parseData(JDJSONObject jsonObject) {
        // Read first because handleData and getItemTemplateAndStyleId compare it with NUM_ONE; a
        // missing key yields "" and so the list layout.
        styleId = jsonObject.optString("styleId", "");
        JDJSONArray jsonArray;
        if (jsonObject.optJSONArray("composeList") != null) {
            jsonArray = jsonObject.optJSONArray("composeList");
            int t_size = jsonArray.size();
            List<FloorEntity> t_entityList = new ArrayList<>(t_size);
            for (int i = 0; i < t_size; i++) {
                JDJSONObject object = jsonArray.optJSONObject(i);
                // Null entries and entries without a template are skipped, but i still advances,
                // so p_localFloorNum below keeps the index in the JSON array.
                if (object == null) {
                    continue;
                }
                String template = object.optString("template", "");
                if (TextUtils.isEmpty(template)) {
                    continue;
                }
                FloorEntity floorEntity = babelEngine.getFloorRegistry().createFloorEntity(template);
                // Each child is parsed with the same engine and page info, and only children whose
                // parseObject returns true are kept.
                if (floorEntity.parseObject(babelEngine, object, p_babelPageInfo, true)) {
                    //子楼层独立插标
                    floorEntity.p_localFloorNum = i;
                    t_entityList.add(floorEntity);
                }
            }
            if (t_entityList.size() > 0) {
                int subSize = t_entityList.size();
                // Created only when at least one child parsed; otherwise composeList stays null
                // and parseData returns false.
                composeList = new ArrayList<>();
                for (int i = 0; i < subSize; i++) {
                    FloorEntity entity = t_entityList.get(i);
                    // Children whose key is not listed fall to default and are dropped, so
                    // composeList can still end up empty.
                    switch (entity.p_templateAndStyleId) {
                        case "guanggao_beishu_0":
                            entity.p_templateAndStyleId = "ttt_compose_ad";
                            //先独立处理长宽再比
                            if (entity.width > 0 && entity.height > 0) {
                                // Keeps the aspect ratio at the large item width while width keeps
                                // its parsed value; e.g. 750x600 with a large width of 300 gives
                                // 600*300/750 = 240.
                                entity.height = (int) ((float) (entity.height * ColorUtils.ItemSize.getLargeItemWidth()) / entity.width);
                            } else {
                                entity.width = ColorUtils.ItemSize.getLargeItemWidth();
                                // Without a usable size the 335:516 ratio is applied with integer
                                // division; a large width of 335 gives a height of 516.
                                entity.height = 516 * ColorUtils.ItemSize.getLargeItemWidth() / 335;
                            }
                            composeList.add(entity);
                            break;
                        case "guanggao_beishu_3":
                            entity.p_templateAndStyleId = "ttt_compose_ad";
                            //先独立处理长宽再比
                            if (entity.width > 0 && entity.height > 0) {
                                // Same aspect-ratio scaling as above, but against the small item
                                // width.
                                entity.height = (int) ((float) (entity.height * ColorUtils.ItemSize.getSmallItemWidth()) / entity.width);
                            } else {
                                entity.width = ColorUtils.ItemSize.getSmallItemWidth();
                                // Fallback ratio 216:376; a small width of 216 gives 376, and
                                // other widths truncate.
                                entity.height = 376 * ColorUtils.ItemSize.getSmallItemWidth() / 216;
                            }
                            composeList.add(entity);
                            break;
                        case "goodStuff_1":
                            //特色栏取第一个数据，转换为picEntity
                            if (entity.adsList != null && entity.adsList.size() > 0) {
                                // Only the first ad is kept, and it replaces the child floor,
                                // taking over the child's coordinate and config.
                                PicEntity picEntity = entity.adsList.get(0);
                                picEntity.p_templateAndStyleId = "ttt_compose_goodStuff";
                                picEntity.p_coordinate = entity.coordinate;
                                picEntity.config = entity.configEntity;
                                composeList.add(picEntity);
                            }
                            break;
                        case "articletheme_4":
                            entity.p_templateAndStyleId = "ttt_articletheme_4";
                            composeList.add(entity);
                            break;
                        case "articletheme_5":
                            entity.p_templateAndStyleId = "ttt_articletheme_5";
                            composeList.add(entity);
                            break;
                        case "basement_1":
                            if (entity.groupList != null && entity.groupList.size() > 0) {
                                // Uses the first item of the first group, and adds it only if it
                                // is a ProductEntity.
                                BabelExtendEntity babelExtendEntity = entity.groupList.get(0).getBabelExtendEntity(0);
                                if (babelExtendEntity != null && babelExtendEntity instanceof ProductEntity) {
                                    babelExtendEntity.p_templateAndStyleId = "ttt_basement_1";
                                    int width = entity.width;
                                    int height;
                                    if (entity.width > 0 && entity.height > 0) {
                                        // Height comes from the child's own width at 335:516 and
                                        // is rounded, so the parsed height is ignored; width 300
                                        // gives 154800/335 = 462.09, stored as 462.
                                        height = (int) Math.round(entity.width * 516 / 335d);
                                    } else {
                                        width = ColorUtils.ItemSize.getLargeItemWidth();
                                        height = ColorUtils.ItemSize.getLargeItemWidth() * 516 / 335;
                                    }
                                    ProductEntity productEntity = (ProductEntity) babelExtendEntity;
                                    productEntity.p_waresConfigEntity.p_width = width;
                                    productEntity.p_waresConfigEntity.p_height = height;
                                    // The product's own background colour is cleared when it is
                                    // placed in the compose floor.
                                    productEntity.p_backgroundColor = "";
                                    composeList.add(babelExtendEntity);
                                }
                            }
                            break;
                        case "basement_4":
                            if (entity.groupList != null && entity.groupList.size() > 0) {
                                BabelExtendEntity babelExtendEntity = entity.groupList.get(0).getBabelExtendEntity(0);
                                if (babelExtendEntity != null && babelExtendEntity instanceof ProductEntity) {
                                    babelExtendEntity.p_templateAndStyleId = "ttt_basement_4";
                                    int width = entity.width;
                                    int height;
                                    if (entity.width > 0 && entity.height > 0) {
                                        // Integer division truncates here, unlike the rounding in
                                        // basement_1; width 200 gives 75200/216 = 348.
                                        height = entity.width * 376 / 216;
                                    } else {
                                        width = ColorUtils.ItemSize.getSmallItemWidth();
                                        height = ColorUtils.ItemSize.getSmallItemWidth() * 376 / 216;
                                    }
                                    ProductEntity productEntity = (ProductEntity) babelExtendEntity;
                                    productEntity.p_waresConfigEntity.p_width = width;
                                    productEntity.p_waresConfigEntity.p_height = height;
                                    productEntity.p_backgroundColor = "";
                                    composeList.add(babelExtendEntity);
                                }
                            }
                            break;
                        case "detailed_list_3":
                            // Unlike goodStuff_1, the child floor itself is added, with its first
                            // ad retagged as well; getParentFloorEntity relies on this tag to
                            // return the child.
                            if (entity.adsList != null && entity.adsList.size() > 0) {
                                PicEntity adsEntity = entity.adsList.get(0);
                                entity.p_templateAndStyleId = "ttt_detail_list_3";
                                adsEntity.p_templateAndStyleId = "ttt_detail_list_3";
                                adsEntity.config = entity.configEntity;
                                composeList.add(entity);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // parseData succeeds only if at least one item survived the mapping above.
        if (composeList != null && composeList.size() > 0) {
            handleData();
            return true;
        }
        return false;
    }

    /**
     * 处理楼层数据
     */
    private void handleData() {
        //单行
        if (NUM_ONE.equals(styleId)) {
            // Style "1" is not an extend list; getItemTemplateAndStyleId then returns the fixed
            // three-pit key for every position.
            p_isExtendListType = false;
            p_isRowTwoType = false;
            //基础组件
        } else {
            p_isExtendListType = true;
            p_isRowTwoType = true;
            p_canGetItemTypeWithOutPosition = false;
            //初始化矩阵+分割线
            p_size = composeList != null ? composeList.size() : 0;
            if (p_size > 2) {
                p_size = 2;
            }
            // One decoration object is shared by every position through getDecorationData.
            p_decoration = new DecorationData(5, backgroundColor, sameColor);
        }
    }

    @Override
    public String getItemTemplateAndStyleId(int position) {
        //单行
        if (NUM_ONE.equals(styleId)) {
            return "ttt_compose_three_pit";
        }
        //基础组件
        int tempPos = position - p_firstProductPosition;
        // Positions past the end of composeList give null.
        if (composeList == null || tempPos >= composeList.size()) {
            return null;
        } else {
            return composeList.get(tempPos).p_templateAndStyleId;
        }
    }

    @Override
    public DecorationData getDecorationData(int position) {
        // Returns the same decoration for every position; handleData assigns it only for styles
        // other than "1".
        return p_decoration;
    }

    @Override
    public boolean isRowTwo(int position) {
        return p_isRowTwoType;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Positions are made relative to the first item position of this floor before indexing
        // composeList.
        int tmpPos = position - p_firstProductPosition;
        if (composeList == null || tmpPos >= composeList.size()) {
            return null;
        } else {
            return composeList.get(tmpPos);
        }
    }

    /**
     * 获取item的父楼层，单独拎出来 适配detail_list_3
     */
    @Override
    public FloorEntity getParentFloorEntity(int position) {
        int tmpPos = position - p_firstProductPosition;
        BabelExtendEntity entity = null;
        if (composeList != null && tmpPos < composeList.size()) {
            entity = composeList.get(tmpPos);
        }
        // Only detailed_list_3 children are stored as whole FloorEntity items with this tag; every
        // other item, and any position past the list, reports this compose floor as parent.
        if (entity instanceof FloorEntity && "ttt_detail_list_3".equals(entity.p_templateAndStyleId)) {
            return (FloorEntity) entity;
        }
        return this;
    }
}
