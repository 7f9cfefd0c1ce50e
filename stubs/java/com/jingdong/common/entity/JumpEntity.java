/*
 * Stand-in for the host's jump description (parsed from page JSON by name): where a tap goes
 * (des + params), its analytics value (srv), and for typed jumps the shop-search or native target.
 */
package com.jingdong.common.entity;

public class JumpEntity {
    public static final int JUMP_TYPE_SHOP = 1;
    public static final int JUMP_TYPE_SEARCH = 2;
    public static final int JUMP_TYPE_NATIVE = 3;

    public String des;
    public String params;
    public String srv;
    public int type;
    public SearchShopEntity searchShopEntity;
    public NativeEntity nativeEntity;

    public String getSrv() {
        return srv;
    }

    public static class SearchShopEntity {
        public String venderId;
        public String keyword;
    }

    public static class NativeEntity {
        public String nativeParam;
        public String nativeTarget;
    }
}
