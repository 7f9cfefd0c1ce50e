/*
 * Holds the url of one small product picture in a puzzle.
 */
package com.jd.lib.babel.model.entity.puzzle;

/**
 * 拼图商品小图
 */
public class PuzzlePicEntity {
    public String pictureUrl;
}
