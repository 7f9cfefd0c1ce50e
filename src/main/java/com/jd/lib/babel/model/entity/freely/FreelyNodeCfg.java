package com.jd.lib.babel.model.entity.freely;

import com.jd.lib.babel.model.entity.FlexibleStyleEntity;

/**
 * 灵动楼层的节点配置：与灵活样式卡片的元素同样的位置、类型和来源
 */
public class FreelyNodeCfg extends FlexibleStyleEntity {
}
