package com.jd.lib.babel.model.entity.freely;

/**
 * 灵动楼层的节点配置
 */
public class FreelyNodeCfg {
}
