/*
 * Stand-in for the host's icon-font icon: a name and the character that draws it.
 */
package com.jingdong.wireless.iconfont.widget;

public class IconImpl {
    public final String key;
    public final String character;

    public IconImpl(String key, String character) {
        this.key = key;
        this.character = character;
    }
}
