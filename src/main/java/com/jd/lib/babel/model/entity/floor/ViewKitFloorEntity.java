/*
 * Represents a floor drawn through the engine's view kit from a DSL pair, dslRoot and dslData.
 * parseObject reads the floor's identifiers directly from the JSON. It builds a floor model only
 * when a view kit exists and the page has a DSL map; otherwise the model can be built later in
 * setFirstItemPosition or replaced by updateVKData. Once a model exists, the template is rewritten
 * once, and the row count and per-row template ids come from the model. Without a model, the floor
 * counts as a single row.
 */
package com.jd.lib.babel.model.entity.floor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.model.entity.BabelPageInfo;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.viewkit.helper.JDViewKitConstant;
import com.jd.viewkit.helper.JDViewKitFloorModel;

public class ViewKitFloorEntity extends FloorEntity {

    private String dslRoot;

    private String dslData;

    /**
     * Guards changeTemplate so the template is rewritten at most once, even when the model is
     * rebuilt.
     */
    public boolean isChangeTemplate = false;

    public JDViewKitFloorModel mJDViewKitFloorModel;

    /**
     * Copied from the page info at parse time, and set to true in setFirstItemPosition if the page
     * has a DSL map by then.
     */
    public boolean hasDslMap;

    @Override
    public boolean parseObject(@NonNull FloorController babelEngine, @NonNull JDJSONObject jsonObject, @NonNull BabelPageInfo p_babelPageInfo, boolean isDurlBg) {
        this.babelEngine = babelEngine;
        this.p_babelPageInfo = p_babelPageInfo;
        template = jsonObject.optString("template", "");
        styleId = jsonObject.optString("styleId", "");
        floorNum = jsonObject.optString("floorNum");
        moduleId = jsonObject.optString("moduleId");
        ofn = jsonObject.optString("ofn");
        dslRoot = jsonObject.optString("dslRoot");
        dslData = jsonObject.optString("dslData");
        hasDslMap = this.p_babelPageInfo.hasDslMap;

        boolean parseResult = true;
        //仅在有ViewKit且页面有DSL映射时构建model
        if (babelEngine.getViewKit() != null && hasDslMap) {
            mJDViewKitFloorModel = babelEngine.getViewKit().getFollrModelByDsl(dslRoot, dslData);
            // Parsing fails only when a model build was tried and returned null. Without a view
            // kit or a DSL map, the result stays true.
            parseResult = mJDViewKitFloorModel != null;
            changeTemplate();
        }

        p_isExtendListType = true;
        // Without a model the floor counts as one row.
        p_size = mJDViewKitFloorModel != null ? mJDViewKitFloorModel.getCount() : 1;
        p_templateAndStyleId = getTemplateAndStyleId(template, styleId, mJDViewKitFloorModel, 0);

        return parseResult;
    }

    private void changeTemplate() {
        if (!isChangeTemplate && mJDViewKitFloorModel != null) {
            template = getTemplateFromType(template, mJDViewKitFloorModel.getType(), 0);
            isChangeTemplate = true;
        }
    }

    private String getTemplateFromType(String template, String typeFunction, int pos) {
        String result = "viewkit";
        // Multi-tab types give "viewkit_multiTab" only for the item at pos 0. Every other case
        // yields "viewkit".
        if (JDViewKitConstant.viewTypeMultiTab.equals(typeFunction) || JDViewKitConstant.viewTypeMultiPlusTab.equals(typeFunction)) {
            //多tab类型的首项使用viewkit_multiTab模板
            if (pos == 0) {
                result = "viewkit_multiTab";
            }
        }
        return result;
    }

    public String getTemplateAndStyleId(String template, String styleId, JDViewKitFloorModel mModel, int pos) {
        if (mModel == null) {
            if (TextUtils.isEmpty(styleId)) {
                return template + "_ttt_unique_";
            }
            return template + "_" + styleId;
        } else {
            // With a model, the id joins the type-derived template with the floor id of the item
            // at pos, so rows in the same floor can map to different ids.
            return getTemplateFromType(template, mModel.getType(), pos) + "_ttt_unique__ASTERISK_" + mModel.get(pos).getFloorId();
        }
    }

    @Override
    public String getItemTemplateAndStyleId(int position) {
        if (mJDViewKitFloorModel == null) {
            String styleTemplate = TextUtils.isEmpty(styleId) ? template + "_ttt_unique_" : template + "_" + styleId;
            return styleTemplate;
        } else {
            // The position is made relative to the floor's first product before the model is
            // indexed.
            return getTemplateAndStyleId(template, styleId, mJDViewKitFloorModel, position - p_firstProductPosition);
        }
    }

    @Override
    public int getExtendedCount() {
        if (template == null) {
            return 0;
        }
        p_size = mJDViewKitFloorModel == null ? 1 : mJDViewKitFloorModel.getCount();
        // Returns one less than the row count, never below 0. A model of 4 gives 3, and no model
        // gives 0.
        int result = p_size - 1;
        if (result > 0) {
            return result;
        }
        return 0;
    }

    @Override
    public void setFirstItemPosition(int firstProductPosition) {
        super.setFirstItemPosition(firstProductPosition);
        if (babelEngine != null && babelEngine.getViewKit() != null) {
            //延迟实例化
            if (mJDViewKitFloorModel == null) {
                // This is the lazy build. If the page now has a DSL map, the model is built and
                // the template rewritten. If not, the method returns early and leaves p_size
                // untouched.
                if (p_babelPageInfo.hasDslMap) {
                    hasDslMap = true;
                }
                if (hasDslMap) {
                    mJDViewKitFloorModel = babelEngine.getViewKit().getFollrModelByDsl(dslRoot, dslData);
                    changeTemplate();
                } else {
                    return;
                }
            }
        }
        p_size = mJDViewKitFloorModel != null ? mJDViewKitFloorModel.getCount() : 1;
    }

    public void updateVKData(JDJSONObject vkJSONObject) {
        // 入参可能为空，直接判空处理
        if (vkJSONObject == null) return;
        JDJSONObject floorJson = vkJSONObject.optJSONObject(moduleId);
        if (floorJson == null) return;
        String vkRoot = floorJson.optString("dslRoot");
        String vkData = floorJson.optString("dslData");
        // 仅当dslRoot和dslData都下发的情况下更新VK数据
        if (vkRoot != null && vkData != null) {
            dslRoot = vkRoot;
            dslData = vkData;
            if (null != babelEngine && babelEngine.getViewKit() != null) {
                mJDViewKitFloorModel = babelEngine.getViewKit().getFollrModelByDsl(dslRoot, dslData);
                changeTemplate();
                babelEngine.notifyDataChanged();
            }
        }
    }


    public void setPosition(int position) {
        if (mJDViewKitFloorModel != null) {
            // Forwarded to the model; nothing happens before a model exists.
            mJDViewKitFloorModel.setFirstPos(position);
        }
    }
}
