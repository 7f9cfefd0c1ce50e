/*
 * Static helpers for freely floors; the private constructor blocks instantiation.
 */
package com.jd.lib.babel.view.view.freely.utils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.babel.model.entity.freely.FreelyNodeCfg;
import com.jingdong.jdsdk.utils.Md5Encrypt;

import java.util.List;

/**
 * 灵动楼层的工具方法
 */
public final class FreelyUtils {

    private FreelyUtils() {
    }

    /**
     * 楼层样式的MD5：节点配置(JSON)加上楼层其余样式参数；样式相同的楼层得到相同的值，用于复用卡片
     */
    public static String styleMd5(List<FreelyNodeCfg> nodeCfgs, String styleParams) {
        // Null inputs become empty strings, so a null config and an empty style hash the same as
        // their empty forms.
        String nodes = nodeCfgs == null ? "" : JDJSON.toJSONString(nodeCfgs);
        return Md5Encrypt.md5(nodes + (styleParams == null ? "" : styleParams));
    }
}
