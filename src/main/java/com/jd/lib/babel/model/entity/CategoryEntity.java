/*
 * Plain holder for a category: name, slogan, jump target and its list of pictures.
 */
package com.jd.lib.babel.model.entity;

import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 分类：标题、标语和分类图片
 */
public class CategoryEntity extends BabelExtendEntity {
    public String name;
    public String slogan;
    public JumpEntity jump;
    public List<PicEntity> list;
}
