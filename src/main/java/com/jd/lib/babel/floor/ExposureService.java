package com.jd.lib.babel.floor;

/**
 * 楼层曝光上报：商品等子项绑定时调用
 */
public interface ExposureService {

    /**
     * 曝光埋点
     *
     * @param eventId 事件id，如 Babel_CommonExpo
     * @param expoSrv 曝光参数
     */
    void sendExpo(String eventId, String expoSrv);

    /**
     * 广告方的曝光监测地址
     */
    void sendClientExposal(String clientExposalUrl);

    /**
     * 新的一页楼层：之前上报过的曝光可以再次上报
     */
    void clearExposures();
}
