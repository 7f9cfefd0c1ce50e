/*
 * Parses a category list in which each category is one list row. The floor's template and page
 * tracking fields are copied onto every row, and adapter positions are mapped back to categories.
 */
package com.jd.lib.babel.model.entity.floor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.CategoryEntity;
import com.jd.lib.babel.model.entity.FloorEntity;

import java.util.List;

/**
 * 分类楼层，每个分类一行
 */
public class CategoryFloorEntity extends FloorEntity {
    public List<CategoryEntity> categoryList;

    @Override
    protected boolean parseData(JDJSONObject jo) {
        super.parseData(jo);
        JDJSONArray array = jo.optJSONArray("categoryList");
        if (array != null) {
            categoryList = JDJSON.parseArray(array.toString(), CategoryEntity.class);
        }
        // An absent or empty list makes parsing fail, so the floor is not shown.
        if (categoryList == null || categoryList.isEmpty()) {
            return false;
        }
        for (CategoryEntity category : categoryList) {
            category.p_templateAndStyleId = p_templateAndStyleId;
            category.p_babelPageInfo = p_babelPageInfo;
            category.p_babelId = p_babelId;
            category.p_activityId = p_activityId;
            category.p_pageId = p_pageId;
        }
        p_isExtendListType = true;
        p_size = categoryList.size();
        return true;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Positions are adapter-wide. For example, with p_firstProductPosition 4, position 6 gives
        // index 2, and positions before 4 or past the end return null.
        int pos = position - p_firstProductPosition;
        return categoryList != null && pos >= 0 && pos < categoryList.size() ? categoryList.get(pos) : null;
    }
}
