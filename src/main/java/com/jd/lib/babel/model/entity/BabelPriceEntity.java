/*
 * Mutable holder for one drawing block of a price style: its kind, its text and font settings, an
 * optional bitmap, and a rectangle given by left, top, width and height plus a corner radius.
 * Every value starts at zero, null or false until the setters fill it.
 */
package com.jd.lib.babel.model.entity;

import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

/**
 * 价格样式里的一个绘制块：1 文本，2 图片，3 带边框文本，4 填充文本框
 */
public class BabelPriceEntity {
    /**
     * Holds one of the four kind codes from the class comment; the setter stores any int without
     * checking it.
     */
    private int type;
    private String text;
    private Typeface typeface;
    private float textSize;
    private int textColor;
    private boolean strikeThruText;
    private BitmapDrawable drawable;
    /**
     * Position and size are stored as floats, so fractional offsets are kept rather than rounded.
     */
    private float left;
    private float top;
    private float width;
    private float height;
    private float radius;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isStrikeThruText() {
        return strikeThruText;
    }

    public void setStrikeThruText(boolean strikeThruText) {
        this.strikeThruText = strikeThruText;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
