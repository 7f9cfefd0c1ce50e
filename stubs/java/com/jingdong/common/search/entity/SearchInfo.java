/*
 * Stand-in for the host's search request: the channel it comes from and its filters.
 */
package com.jingdong.common.search.entity;

public class SearchInfo {
    public String channelName;
    public String channelTitle;
    // 限定的字段和类目，如 fields "cid1" + cids
    public String fields;
    public String cids;
    // "yes" 时只搜超市商品
    public String supermarket;
}
