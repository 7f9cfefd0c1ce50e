/*
 * Wraps one list of ProductEntity items shown in a guide block.
 */
package com.jd.lib.babel.model.entity;

import java.util.List;

/**
 * 导购(guideInfos)
 */
public class GuideEntity {
    public List<ProductEntity> waresList;
}
