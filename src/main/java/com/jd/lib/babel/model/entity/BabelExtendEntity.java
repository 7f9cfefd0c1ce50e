/*
 * Base holder whose fields carry page ids, tracking values and list display settings; setPageInfo
 * fills them from a page info object in one call.
 */
package com.jd.lib.babel.model.entity;

/**
 * 楼层及楼层内各项实体的基类：页面信息、埋点信息和列表展示样式
 */
public class BabelExtendEntity {
    public String expoSrv;                      // 曝光上报参数
    public String p_babelId;                    // 页面babelId
    public String p_dataActivityId;             // 数据活动ID
    public String p_activityId;                 // 埋点活动ID
    public String p_pageId;                     // 页面ID，埋点的page_param
    public BabelPageInfo p_babelPageInfo;       // 页面信息
    public String p_templateAndStyleId;         // 模板_样式，决定item的展示类型
    public DecorationData p_decoration;         // item装饰
    public boolean p_isRowTwoType;              // 是否一行两个

    /**
     * 列表项带上模板和页面信息
     */
    public void setPageInfo(String template, BabelPageInfo info) {
        p_templateAndStyleId = template;
        p_babelPageInfo = info;
        // info must not be null; the ids are read at this point, so later reassignments of info's
        // id fields are not reflected here, while p_babelPageInfo still points at info.
        p_babelId = info.babelId;
        p_dataActivityId = info.dataActivityId;
        p_activityId = info.mtaActivityId;
        p_pageId = info.pageId;
    }

    public String getMtaActivityId() {
        return p_activityId;
    }

    public String getPageId() {
        return p_pageId;
    }

    public String getParmPageId() {
        return p_pageId;
    }
}
