/*
 * Turns one floor's JSON into entity fields and then answers a list adapter's per-position
 * questions about that floor. parseObject copies the page identifiers and flat layout keys and
 * derives p_templateAndStyleId. parseData then turns each optional JSON section into its entity,
 * building the shared configEntity, waresListConfig or tabConfig on first need, and ends with
 * handleData, which sets p_size and p_decoration per template key. Its boolean result tells the
 * caller whether the floor should be shown. Once p_firstProductPosition is set, the position
 * methods map adapter rows onto the tab bar, the second-level bar and the checked group's items;
 * tab selection changes p_checkedListPosition and p_size, so counts must be reread after it.
 */
package com.jd.lib.babel.model.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.floor.FloorController;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.medal.MedalCouponEntity;
import com.jd.lib.babel.model.entity.medal.MedalEntity;
import com.jd.lib.babel.model.entity.personal.FloorData;
import com.jd.lib.babel.model.entity.personal.UserDataEntity;
import com.jd.lib.babel.model.entity.puzzle.PuzzleEntity;
import com.jingdong.jdsdk.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 楼层实体
 */
public class FloorEntity extends BabelExtendEntity {
    /**
     * Read as a plain string with optString; it is not used by any logic in this class.
     */
    public String moduleId;                     // 楼层moduleId
    public String firstTabActivityId;                    // 一级活动ID
    public int height;                     // 楼层高度
    public int width;                      // 楼层宽度
    public String ofn;                     // 来源参数
    public String advertFuncId;            // PV、CLICK上报使用
    public String hasPro;                  // 是否命中推荐
    public int bgStyle;                    // 背景图的展示方式
    public String bgPic;                   // 楼层背景图
    public String backgroundColor;         // 楼层背景色
    public String bgSameColor;
    public int isLast;                     // 是否是最后一层醒目样式
    public String floorNum;                // 楼层编号
    public String template;                // 楼层模版id
    public String styleId;                 // 楼层模板样式id 兼容以前的数据结构
    public int innerBorder;                // 内留白 1：是 0：否
    public int externalBorder;             // 外留白 1：是 0：否
    public int lrBorderPx;                 // 左右留白的像素
    public int udBorderPx;                 // 楼层上下留白的像素
    public BabelFloorHeadEntity floorHead;        // 楼层头实体
    public int cardHeight;                 // 卡片高度
    public String tabStyle;                // 标签样式
    public String stageStyle;              // 兼容使用
    public PriceLabel priceLabel;                  // 价格标签
    public int sameColor;                  // 全局文字颜色类型
    public String buttonColor;             // 购物车按钮自主设置按钮颜色
    public String textColor;               // 文字颜色自主设置文字颜色
    public BtnCfgConfig btnCfg;
    public String segmentLine;             // 模块分割符1：显示 0：不显示
    public String floorBgColor;            // 楼层背景色 用于分割符的颜色
    public int slSameColor;          // 分割符同色
    public UserDataEntity p_userData;           // 用户数据
    public long p_timeMillis;                   // 解析倒计时数据时的当前时间
    public boolean p_getExtraInfos;             // 获取item的额外数据
    public String pictureUrl;
    public MedalEntity medal;               // 勋章
    public List<MedalCouponEntity> medalCoupons;              // 勋章券
    public List<AnchorEntity> anchorList;              // 主播数据
    public List<PicEntity> adsList;             // 图片
    public List<ShopEntity> shopList;           // 店铺
    public List<GuideEntity> guideInfos;        // 导航楼层的数据
    public ContentEntity contentInfo;           // 文章内容
    public List<ContentEntity> contentInfos;
    /**
     * Filled from "tabList" only after initTabConfigEntity, so each tab is built with a non-null
     * tabConfig.
     */
    public List<ProductTabEntity> tabList;             // 列表对应的标签,如果存在多少个标签，就有多少个列表，按照顺序对应
    /**
     * Only the "waresList" section fills this; the group templates in getCheckedExtendCount and
     * getBabelExtendEntity read items from the entry at p_checkedListPosition.
     */
    public List<IBabelGroupEntity> groupList;         // 列表
    public CountDownEntity countDown;                  // 倒计时
    public int picPuzzle;                  // 拼图
    public VideoEntity videoEntity;             // 视频楼层数据
    public List<CouponEntity> couponList;         // 券楼层数据
    public List<ProductEntity> preSaleList;       // 预售楼层数据
    public List<LiveEntity> liveList;             // 直播楼层
    public PuzzleEntity puzzle;              // 拼图数据（图片/商品）
    public SearchEntity searchObject;           // 搜索框的数据
    public TextEntity textEntity;
    public String passback;                     // 透传参数
    /**
     * Not filled by parseData; any values must be put here by other code.
     */
    public HashMap<String, String> flexibleData;              // 曝光点需要自定义的参数 k-v
    public CustomEntity flexibleFloor;                 // 自定义楼层
    public BizEntity bizResult;                    // 业务数据 （优惠券）
    public int themeId;                            // 主题id
    public AnnouncementEntity announcementEntity;        // 公告
    public SignEntity signInfos;                  // 签到
    public GuagualeEntity lotteryEntity;                   // 刮刮乐
    public CouponGuideEntity p_couponGuideEntity;           // 店铺优惠券下方文案和链接
    public GroupChatEntity groupChatEntity;                 // 群聊
    public TplCfgEntity tplCfg;                   // 不同楼层的独特字段
    public String showPV;                  // 是否展示pv
    public CardInfoEntity cardInfo;              // 卡片信息
    public TimeLineEntity timelineConfig;    // 时间线
    public String cardBackgroundColor; // 卡片背景色
    public VideoInfoEntity videoInfo;           // 视频的播放实体
    /**
     * Set once in parseObject from isDrawColor, so a later change to backgroundColor does not
     * update it.
     */
    public boolean drawColor;                    // 楼层背景与全局背景色不同需绘制
    /**
     * Created lazily by initConfigEntity the first time a section needs it; later sections and
     * handleData reuse the same instance.
     */
    public ConfigEntity configEntity;           // 公用模板字段
    public VideoElementCoorEntity elementPostion;   // 视频各个元素的坐标
    public HotZone hotZone;            // 视差楼层实体
    public CardConfig cardConfig;            // 楼层卡片
    public BabelConfig style;               // 页面主题数据
    public TabConfigEntity tabConfig;           // 标签的配置
    public CoordinateCfgEntity coordinate;          // 坐标配置
    /**
     * Created lazily by initWaresConfigEntity; shared by the "preSaleList" and "waresList"
     * sections.
     */
    public WaresConfigEntity waresListConfig;         // 通用控制开关
    /**
     * Index into tabList; getCheckedSecondTab and the seckill product status both read the tab at
     * this index.
     */
    public int p_checkedTabPosition = 0;         // 选中的标签
    /**
     * Index into groupList; setCheckedTabPosition can set it to -1 when no group id matches, and
     * every reader then treats the checked list as absent.
     */
    public int p_checkedListPosition = 0;        // 选中的列表

    public boolean p_hasTab;                  // 是否有tab栏
    public boolean p_hasSecondTab;            // 是否有二级导航
    /**
     * Reset to 0 whenever a new first-level tab is checked on a feed template that has a
     * second-level bar.
     */
    public int p_checkedSecondTabPosition = 0;  // 选中的二级导航

    /**
     * Adapter position of the first extended row; the tab bar and second-level bar rows sit
     * immediately before it.
     */
    public int p_firstProductPosition;      // 第一个子item的position
    /**
     * Number of extended rows. handleData sets it for the templates it lists, and
     * setCheckedListPosition and getNewExtendedCount recompute it from the checked group.
     */
    public int p_size = 1;                  // 列表item的数量
    public boolean p_isHorizontal;          // 是否横向展示
    public int p_localFloorNum;             // 本地楼层编号
    /**
     * While true, getItemTemplateAndStyleId returns p_templateAndStyleId for every position and
     * skips the tab and group lookups; this class never sets it to false.
     */
    protected boolean p_canGetItemTypeWithOutPosition = true;  // 是否可以直接根据模板取item样式
    /**
     * Decides whether the position-based methods map rows onto lists; when false,
     * getDecorationData returns p_decoration and getBabelExtendEntity returns null.
     */
    public boolean p_isExtendListType;    // 是否要展示扩展列表
    /**
     * Supplies the callback that getBabelExtendEntity puts on seckill products.
     */
    public FloorController babelEngine;
    /**
     * Passed in from parseObject; lets detailed_list_3 and goodStuff_1 show an unpaired item and
     * is forwarded to WaresEntity.toList.
     */
    protected boolean p_allowSingle;  //是否允许展示单个商品

    /**
     * 解析实体对象
     */
    public boolean parseObject(@NonNull FloorController engine, @NonNull JDJSONObject fjo, @NonNull BabelPageInfo info, boolean allowSingle) {
        // The engine, page identifiers and page info are stored before any parsing.
        // initConfigEntity and initWaresConfigEntity copy p_babelId, p_activityId and p_pageId,
        // and isDrawColor reads p_babelPageInfo, so these assignments must stay first.
        this.babelEngine = engine;
        p_allowSingle = allowSingle;
        p_babelId = info.babelId;
        p_dataActivityId = info.dataActivityId;
        p_activityId = info.mtaActivityId;
        p_pageId = info.pageId;
        p_babelPageInfo = info;
        firstTabActivityId = info.firstTabActivityId;
        template = fjo.optString("template", "");
        styleId = fjo.optString("styleId", "");
        // Combines the two keys, e.g. template "live" with styleId "1" gives "live_1", and an
        // empty styleId leaves just "live".
        p_templateAndStyleId = getTemplateAndStyleId(template, styleId);
        innerBorder = fjo.optInt("innerBorder");
        externalBorder = fjo.optInt("externalBorder");
        lrBorderPx = fjo.optInt("lrBorderPx");
        udBorderPx = fjo.optInt("udBorderPx");
        width = fjo.optInt("width");
        height = fjo.optInt("height");
        floorNum = fjo.optString("floorNum");
        tabStyle = fjo.optString("tabStyle");
        // stageStyle always mirrors tabStyle here.
        stageStyle = tabStyle;
        sameColor = fjo.optInt("sameColor");
        bgStyle = fjo.optInt("bgStyle");
        bgPic = fjo.optString("bgPic");
        backgroundColor = fjo.optString("backgroundColor");
        // Must follow the backgroundColor assignment above, because isDrawColor compares that
        // field with the page background.
        drawColor = isDrawColor();
        passback = fjo.optString("passback");
        advertFuncId = fjo.optString("advertFuncId");
        moduleId = fjo.optString("moduleId");
        hasPro = fjo.optString("hasPro");
        // Unlike the other string keys, a missing "showPV" defaults to "0".
        showPV = fjo.optString("showPV", "0");
        themeId = fjo.optInt("themeId");
        ofn = fjo.optString("ofn");
        cardBackgroundColor = fjo.optString("cardBackgroundColor");
        isLast = fjo.optInt("isLast");
        cardHeight = fjo.optInt("cardHeight");
        buttonColor = fjo.optString("buttonColor");
        textColor = fjo.optString("textColor");
        segmentLine = fjo.optString("segmentLine");
        floorBgColor = fjo.optString("floorBgColor");
        slSameColor = fjo.optInt("slSameColor");
        expoSrv = fjo.getString("expoSrv");
        // Runs after themeId is read, because the articletheme_0 rewrite depends on it.
        changeStyleId();
        // parseData's result is returned as-is; false tells the caller not to show this floor.
        return parseData(fjo);
    }
    /**
     * Joins with an underscore only when styleId is non-empty, e.g. ("detailed_list", "3") gives
     * "detailed_list_3" and ("timeline", "") gives "timeline".
     */
    protected String getTemplateAndStyleId(String template, String styleId){
        return TextUtils.isEmpty(styleId) ? template : template + "_" + styleId;
    }
    /**
     * 解析数据
     */
    protected boolean parseData(JDJSONObject jo) {
        // bizResult
        JDJSONObject bizResultJson = jo.optJSONObject("bizResult");
        // Sections are parsed one after another and are each optional. A missing or empty key
        // leaves the matching field null, so any mix of sections can appear in one floor.
        if (bizResultJson != null) {
            bizResult = new BizEntity(bizResultJson);
        }
        //楼层头
        String floorHeadJson = jo.optString("floorHead");
        if (!TextUtils.isEmpty(floorHeadJson)) {
            floorHead = JDJSON.parseObject(floorHeadJson, BabelFloorHeadEntity.class);
            // A floor head with styleId "1" overrides the floor's own styleId and rebuilds the
            // key. Because this runs after changeStyleId, it replaces a styleId set there, and
            // every later section here is given the updated key.
            if (floorHead!=null&&"1".equals(floorHead.styleId)) {
                styleId = floorHead.styleId;
                p_templateAndStyleId = getTemplateAndStyleId(template, styleId);
            }
        }
        // tplCfg
        String tplCfgJson = jo.optString("tplCfg");
        if (!TextUtils.isEmpty(tplCfgJson)) {
            // A tplCfg that fails to parse becomes an empty TplCfgEntity, so the shop section
            // below still has an object to attach the coupon guide to; a missing "tplCfg" key
            // leaves it null.
            try {
                tplCfg = JDJSON.parseObject(tplCfgJson, TplCfgEntity.class);
            } catch (Exception e) {
                tplCfg = new TplCfgEntity();
            }
        }
        //勋章
        String medalStr = jo.optString("medal");
        if (!TextUtils.isEmpty(medalStr)) {
            medal = JDJSON.parseObject(medalStr, MedalEntity.class);
        }
        //勋章券
        String medalCouponStr = jo.optString("medalCoupons");
        if (!TextUtils.isEmpty(medalCouponStr)) {
            medalCoupons =JDJSON.parseArray(medalCouponStr,MedalCouponEntity.class);
        }
        // 图片楼层
        JDJSONArray adsListJson = jo.optJSONArray("adsList");
        if (adsListJson != null) {
            // The config is created before the list is built so a non-null configEntity is passed
            // in; tplCfg is already parsed at this point because its section comes first.
            initConfigEntity(jo);
            adsList = PicEntity.toList(adsListJson, p_templateAndStyleId, p_babelPageInfo, hasPro, sameColor, backgroundColor, configEntity,tplCfg, this);
        }

        // 店铺楼层
        JDJSONArray shopListJson = jo.optJSONArray("shopList");
        if (shopListJson != null) {
            // The coupon guide is built from flat top-level keys, each defaulting to an empty
            // string, and is put on tplCfg before ShopEntity.toList so the shops receive it
            // through tplCfg.
            p_couponGuideEntity = new CouponGuideEntity();
            p_couponGuideEntity.plusUrl = jo.optString("plusUrl", "");
            p_couponGuideEntity.plusCopywrite = jo.optString("plusCopywrite", "");
            p_couponGuideEntity.plusRenewCopywrite = jo.optString("plusRenewCopywrite", "");
            p_couponGuideEntity.loginUrl = jo.optString("loginUrl", "");
            p_couponGuideEntity.loginCopywrite = jo.optString("loginCopywrite", "");
            if (tplCfg != null) {
                tplCfg.p_couponGuideEntity = p_couponGuideEntity;
            }
            shopList = ShopEntity.toList(shopListJson, p_templateAndStyleId, p_babelPageInfo, tplCfg);
        }

        // 导航楼层
        String json = jo.optString("guideInfos");
        if (!TextUtils.isEmpty(json)) {
            guideInfos = JDJSON.parseArray(json, GuideEntity.class);
        }

        // 文章
        json = jo.optString("contentInfo");
        if (!TextUtils.isEmpty(json)) {
            // Articles need configEntity because handleData reads it to decide the article
            // separator.
            initConfigEntity(jo);
            contentInfo = JDJSON.parseObject(json, ContentEntity.class);
        }
        // 文章 多篇
        json = jo.optString("contentInfos");
        if (!TextUtils.isEmpty(json)) {
            initConfigEntity(jo);
            contentInfos = JDJSON.parseArray(json, ContentEntity.class);
        }

        // 搜索框
        json = jo.optString("searchObject");
        if (!TextUtils.isEmpty(json)) {
            searchObject = JDJSON.parseObject(json, SearchEntity.class);
            // The search box gets the page title and page info, which the JSON does not carry.
            if (searchObject != null) {
                searchObject.p_channelTitle = p_babelPageInfo.titleName;
                searchObject.p_babelPageInfo = p_babelPageInfo;
            }
        }

        json = jo.optString("hotZone");
        if (!TextUtils.isEmpty(json)) {
            hotZone = JDJSON.parseObject(json, HotZone.class);
        }
        json = jo.optString("priceLabel");
        if (!TextUtils.isEmpty(json)) {
            priceLabel = JDJSON.parseObject(json, PriceLabel.class);
        }

        // 视频楼层
        json = jo.optString("video");
        if (!TextUtils.isEmpty(json)) {
            videoEntity = JDJSON.parseObject(json, VideoEntity.class);
        }

        // 预售
        JDJSONArray preSaleListJson = jo.optJSONArray("preSaleList");
        if (preSaleListJson != null) {
            // The same waresListConfig instance is shared with the "waresList" section below,
            // since initWaresConfigEntity returns early once it exists.
            initWaresConfigEntity(jo);
            preSaleList = WaresEntity.getProductList(preSaleListJson, p_templateAndStyleId, waresListConfig, null, sameColor, backgroundColor);
        }

        // 自定义楼层
        json = jo.optString("flexibleFloor");
        if (!TextUtils.isEmpty(json)) {
            flexibleFloor = JDJSON.parseObject(json, CustomEntity.class);
        }

        // 倒计时
        json = jo.optString("countDown");
        if (!TextUtils.isEmpty(json)) {
            // The time is taken only when a countdown is present; otherwise p_timeMillis keeps its
            // default of 0.
            p_timeMillis = System.currentTimeMillis();
            countDown = JDJSON.parseObject(json, CountDownEntity.class);
        }

        // 公告
        json = jo.optString("annConfig");
        if (!TextUtils.isEmpty(json)) {
            announcementEntity = JDJSON.parseObject(json, AnnouncementEntity.class);
        }

        // 直播
        JDJSONArray livesJson = jo.optJSONArray("lives");
        if (livesJson != null) {
            // The live cases in handleData read configEntity.segmentLine, so the config is created
            // before the list.
            initConfigEntity(jo);
            liveList = LiveEntity.toList(livesJson, p_templateAndStyleId, configEntity, sameColor, backgroundColor, this);
        }

        // 主播
        json = jo.optString("anchorList");
        if (!TextUtils.isEmpty(json)) {
            initConfigEntity(jo);
            anchorList = JDJSON.parseArray(json, AnchorEntity.class);
        }

        // 标签
        JDJSONArray tabListJson = jo.optJSONArray("tabList");
        if (tabListJson != null) {
            // initTabConfigEntity never leaves tabConfig null, so tabConfig.color can be read on
            // the next line.
            initTabConfigEntity(jo);
            tabList = ProductTabEntity.toList(tabListJson, tabConfig.color, tabConfig);
        }

        JDJSONArray waresListJson = jo.optJSONArray("waresList");
        if (waresListJson != null) {
            initWaresConfigEntity(jo);
            // A new list is created here, so groupList holds exactly the groups produced from
            // "waresList".
            groupList = new ArrayList<>();
            groupList.addAll(WaresEntity.toList(waresListJson, p_templateAndStyleId, waresListConfig, sameColor, backgroundColor, p_allowSingle));
        }

        // 刮刮乐
        json = jo.optString("lotteryGuaGuaLe");
        if (!TextUtils.isEmpty(json)) {
            lotteryEntity = JDJSON.parseObject(json, GuagualeEntity.class);
        }

        // 签到
        json = jo.optString("signInfos");
        if (!TextUtils.isEmpty(json)) {
            initConfigEntity(jo);
            signInfos = JDJSON.parseObject(json, SignEntity.class);
            // A non-positive height is read again as a float and truncated by intValue, so 120.7
            // becomes 120; any failure, such as a missing key, is caught and the height keeps its
            // earlier value.
            if (height <= 0) {
                try {
                    height = jo.getFloat("height").intValue();
                } catch (Throwable e) {}
            }
        }

        // 时间线
        json = jo.optString("timelineConfig");
        if (!TextUtils.isEmpty(json)) {
            timelineConfig = JDJSON.parseObject(json, TimeLineEntity.class);
        }

        // 文本
        json = jo.optString("textConfig");
        if (!TextUtils.isEmpty(json)) {
            textEntity = JDJSON.parseObject(json, TextEntity.class);
        }

        // 坐标转化
        json = jo.optString("coordinate");
        if (!TextUtils.isEmpty(json)) {
            initConfigEntity(jo);
            coordinate = JDJSON.parseObject(json, CoordinateCfgEntity.class);
            // The digest is built from the coordinate's text plus three config flags, so it
            // changes whenever any of them changes. initConfigEntity above always leaves
            // configEntity set, so the check mainly guards a failed coordinate parse.
            if (coordinate != null && configEntity != null) {
                coordinate.coorMD5 = Md5Encrypt.md5(coordinate.toString() + configEntity.showSubTitle + configEntity.showPublisher + configEntity.showCollectCount);
            }
        }

        // 视频的实体
        json = jo.optString("videoInfo");
        if (!TextUtils.isEmpty(json)) {
            videoInfo = JDJSON.parseObject(json, VideoInfoEntity.class);
        }

        // 视频的各个元素的坐标
        json = jo.optString("elementPostion");
        if (!TextUtils.isEmpty(json)) {
            elementPostion = JDJSON.parseObject(json, VideoElementCoorEntity.class);
        }

        // 卡片信息
        json = jo.optString("cardInfo");
        if (!TextUtils.isEmpty(json)) {
            cardInfo = JDJSON.parseObject(json, CardInfoEntity.class);
        }

        // 卡片配置
        json = jo.optString("cardConfig");
        if (!TextUtils.isEmpty(json)) {
            cardConfig = JDJSON.parseObject(json, CardConfig.class);
        }

        // 灵活楼层
        JDJSONArray flexibleNodeList = jo.optJSONArray("flexibleNodeList");
        // initFlexible only fills nodes when configEntity already exists; no call here creates it,
        // so the nodes are kept only if an earlier section built the config. It also reads
        // cardConfig, which is why that section comes first.
        if (flexibleNodeList != null) {
            initFlexible(flexibleNodeList, cardConfig);
        }
        //群聊
        String chatJson = jo.optString("chatConfig");
        if (!TextUtils.isEmpty(chatJson)) {
            groupChatEntity = JDJSON.parseObject(chatJson, GroupChatEntity.class);
        }
        // handleData sizes the lists parsed above, so it must run after every section.
        handleData();
        // 根据模板设置边框样式
        setDecorationType(template, externalBorder, innerBorder);
        // Checks the raw template, so every style of time_limit_activity is rejected when the
        // height is not positive.
        if ("time_limit_activity".equals(template)) {
            if (height <= 0) {
                // 高度无效时不展示
                return false;
            }
        }
        // The floor is rejected only when the first group is a WaresEntity holding fewer than
        // three products; an empty groupList or another group type passes.
        if("product_banner_2".equals(p_templateAndStyleId)){
            if(groupList!=null&&groupList.size()>0&&groupList.get(0) instanceof WaresEntity){
                WaresEntity waresEntity= (WaresEntity) groupList.get(0);
                if(waresEntity.productInfoList==null||waresEntity.productInfoList.size()<3){
                    // 商品数量小于3个时不展示
                    return false;
                }
            }
        }
        // Reaching here means the floor should be shown.
        return true;
    }
    private void changeStyleId(){
        // Only articletheme_0 is rewritten: with themeId 0 the styleId becomes "00" and the key
        // becomes "articletheme_00"; every other key is left unchanged.
        switch (p_templateAndStyleId){
            case "articletheme_0":{
                if(themeId==0) {
                    styleId="00";
                    p_templateAndStyleId = getTemplateAndStyleId(template, styleId);
                }
                break;
            }
        }
    }
    /**
     * Copies the floor's size, background and color settings into configEntity, stamps the current
     * time, and rebuilds flexibleNodeList from the array. Each call replaces the list, empty
     * entries are skipped, and nothing happens when configEntity is null.
     */
    public void initFlexible(JDJSONArray flexibleNodeArray, CardConfig config) {
        if (configEntity != null) {
            configEntity.width = width;
            configEntity.height = height;
            configEntity.bgStyle = String.valueOf(bgStyle);
            configEntity.bgPic = bgPic;
            configEntity.backgroundColor = backgroundColor;
            configEntity.sameColor = sameColor;
            configEntity.p_timeMillis = System.currentTimeMillis();
            configEntity.mCardConfig = config;
            configEntity.flexibleNodeList = new ArrayList<>();
            if (flexibleNodeArray != null && !flexibleNodeArray.isEmpty()) {
                for (int i = 0; i < flexibleNodeArray.size(); i++) {
                    String json = flexibleNodeArray.optString(i);
                    if (!TextUtils.isEmpty(json)) {
                        configEntity.flexibleNodeList.add(JDJSON.parseObject(json, FlexibleNodeConfig.class));
                    }
                }
            }
        }

    }

    private void handleData() {
        // p_isExtendListType starts true and stays true only for the template keys listed below;
        // the default branch turns it off.
        p_isRowTwoType = ColorUtils.isRowTwoType(p_templateAndStyleId);
        p_isExtendListType = true;
        switch (p_templateAndStyleId) {
            case "shopping_guide_1":
            case "shopping_guide_2":
            case "shopping_guide_4":
                p_size = shopList == null ? 0 : shopList.size();
                break;
            case "shop_entrance_0":
                // shop_entrance_0 shows at most one row, however many shops arrive.
                p_size = shopList == null || shopList.size() <= 0 ? 0 : 1;
                break;
            case "shopping_guide_0":
            case "shopping_guide_5":
                p_size = shopList == null ? 0 : shopList.size();
                // Rows show two shops each, so an odd count drops the last shop, e.g. 5 shops give
                // p_size 4.
                p_size -= p_size % 2; //去掉最后奇数个
                p_decoration = new DecorationData(8, backgroundColor, sameColor);
                break;
            case "live_0":
            case "live_1":
            case "live_2":
                p_size = liveList == null ? 0 : liveList.size();
                //Type为2时特殊处理，默认分割符颜色取floorBgColor
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    // Type 2 separator; "#E3E5EB" is the fallback when floorBgColor is null. The
                    // live cases use slSameColor, while detailed_list_0 and detailed_list_1 use
                    // sameColor.
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.slSameColor);
                }
                break;
            case "ranking_list_0":
                p_size = adsList == null ? 0 : adsList.size();
                break;
            case "detailed_list_0":
                p_size = adsList == null ? 0 : adsList.size();
                //Type为2时特殊处理，默认分割符颜色取floorBgColor
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    // Unlike the neighbouring cases, no fallback color is applied, so a null
                    // floorBgColor is passed as it is.
                    p_decoration = new DecorationData(2, configEntity.floorBgColor, configEntity.sameColor);
                }
                break;
            case "detailed_list_1":
                p_size = adsList == null ? 0 : adsList.size();
                //Type为2时特殊处理，默认分割符颜色取floorBgColor
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.sameColor);
                }
                break;
            case "detailed_list_2":
                if (adsList != null) {
                    // An odd count drops the last ad, e.g. 7 ads give 6 rows.
                    p_size = adsList.size() % 2 == 0 ? adsList.size() : adsList.size() - 1;
                } else {
                    p_size = 0;
                }
                //Type为2时特殊处理，默认分割符颜色取floorBgColor
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.sameColor);
                }
                break;
            case "detailed_list_3":
                if(adsList!=null) {
                    // Each row pairs two ads, e.g. 7 ads give 3 rows; getBabelExtendEntity builds
                    // the matching pair for each row.
                    p_size = adsList.size() / 2;
                } else {
                    p_size = 0;
                }
                //允许单个，且数量显示不下，并且有一个卡片
                if (p_allowSingle && p_size == 0 && adsList != null && adsList.size() > 0) {
                    p_size = 1;
                }
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor, configEntity.sameColor);
                }
                break;
            case "advertWords_theme_0":
                // One row per ad; the separator uses slSameColor, as in the live and goodStuff
                // cases.
                p_size = adsList == null ? 0 : adsList.size();
                //Type为2时特殊处理，默认分割符颜色取floorBgColor
                if ("1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.slSameColor);
                }
                break;
            case "advertProduct_theme_2":
            case "advertProduct_theme_3":
                p_size = adsList == null ? 0 : adsList.size();
                break;
            case "timeline":
                // A timeline is one row, shown only when every point passes isTimeLineLegal.
                p_size = isTimeLineLegal() ? 1 : 0;
                break;
            case "articletheme_0":
            case "articletheme_00":
            case "articletheme_1":
            case "articletheme_2":
            case "articletheme_3":
            case "articletheme_4":
            case "articletheme_5": {
                // Article templates are not extended lists, so only their separator decoration is
                // decided here.
                p_isExtendListType = false;
                ContentEntity contentInfo = this.contentInfo;
                // When more than one article is present, the second one's showSL decides the
                // separator; otherwise the single contentInfo does.
                if(contentInfos!=null && contentInfos.size()>1){
                    contentInfo=contentInfos.get(1);
                }
                if (contentInfo != null && configEntity != null && contentInfo.showSL == 1) {
                    p_decoration = new DecorationData(2, configEntity.slColor, configEntity.slSameColor);
                }
                break;
            }
            case "goodStuff_0":
                p_size = adsList == null ? 0 : adsList.size();
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.slSameColor);
                }
                break;
            case "goodStuff_1":
                p_size = adsList == null ? 0 : adsList.size();
                // Without allowSingle, ads are paired per row, e.g. 5 ads give 2 rows. With it,
                // there is one row per ad, and getBabelExtendEntity pairs only the rows whose
                // partner index fits, e.g. 5 ads give pairs at rows 0 and 1 and single ads 2, 3
                // and 4 at rows 2 to 4.
                p_size = p_allowSingle ? p_size : p_size / 2;
                if (configEntity != null && "1".equals(configEntity.segmentLine)) {
                    p_decoration = new DecorationData(2, configEntity.floorBgColor != null ? configEntity.floorBgColor : "#E3E5EB", configEntity.slSameColor);
                }
                break;
            case "video_0":
            case "video":
                // Video floors use the floor's own segmentLine, floorBgColor and slSameColor
                // rather than the values in configEntity.
                p_size = 0;
                p_isExtendListType = false;
                if ("1".equals(segmentLine)) {
                    p_decoration = new DecorationData(2, floorBgColor != null ? floorBgColor : "#E3E5EB", slSameColor);
                }
                break;
            case "time_limit_activity":
            case "time_limit_activity_0":
                p_size = adsList == null ? 0 : adsList.size();
                // 显示分割线
                if (configEntity != null) {
                    if ("1".equals(configEntity.segmentLine)) {
                        p_decoration = new DecorationData(2, configEntity.slColor, configEntity.slSameColor);
                    }
                }
                break;
            default:
                p_isExtendListType = false;
        }
        // An extended template with no rows and no tab bars is downgraded: its key is cleared to
        // an empty string and its decoration dropped, e.g. shopping_guide_0 with one shop gives
        // p_size 0 and becomes non-extended.
        if (p_isExtendListType && p_size == 0 && !(p_hasTab || p_hasSecondTab)) {//没有数据时扩展列表属性置空
            p_templateAndStyleId = "";
            p_decoration = null;
            p_isExtendListType = false;
        }
    }


    /**
     * 背景色是否和页面背景色相同
     *
     * @return true 相同 false 不同
     */
    public boolean isBgColorSameWithPageBg() {
        // Exact string comparison, so differently written forms of the same color count as
        // different; a null page color always returns false.
        if (p_babelPageInfo.pageBgColor != null && p_babelPageInfo.pageBgColor.equals(backgroundColor)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要绘制背景色，和页面背景色不同的时候才需要绘制
     *
     * @return true需要绘制 false不需要绘制
     */
    public boolean isDrawColor() {
        // The inverse of isBgColorSameWithPageBg; the result is stored in drawColor by
        // parseObject.
        return !isBgColorSameWithPageBg();
    }

    /**
     * The same test against a caller-supplied color instead of the floor's backgroundColor.
     */
    public boolean isBgColorSameWithPageBg(String backgroundColor) {
        if (p_babelPageInfo.pageBgColor != null && p_babelPageInfo.pageBgColor.equals(backgroundColor)) {
            return true;
        }
        return false;
    }

    /**
     * 判断节点是否正常
     */
    private boolean isTimeLineLegal() {
        // A missing config or point list fails, but an empty point list passes because the loop
        // never runs.
        if (timelineConfig == null || timelineConfig.pointList == null) {
            return false;
        }

        for (TimeLinePointEntity entity : timelineConfig.pointList) {
            // Each point needs both a start and an end time plus pointText1; when num is 2 it also
            // needs pointText2. A point missing any of these fails the whole timeline.
            boolean isTimeLam = !TextUtils.isEmpty(entity.startTime) && !TextUtils.isEmpty(entity.endTime);
            boolean isTextLam = !TextUtils.isEmpty(entity.pointText1);
            if (timelineConfig.num == 2) {
                isTextLam = isTextLam && !TextUtils.isEmpty(entity.pointText2);
            }
            if (!(isTimeLam && isTextLam)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Runs at most once per floor because of the early return. A parse failure is only logged, and
     * an empty config is used instead, so waresListConfig is never null afterwards and always
     * carries the page identifiers.
     */
    protected void initWaresConfigEntity(JDJSONObject jo) {
        if (waresListConfig != null) {
            return;
        }
        String json = jo.optString("waresListConfig");
        if (!TextUtils.isEmpty(json)) {
            try {
                waresListConfig = JDJSON.parseObject(json, WaresConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (waresListConfig == null) {
            waresListConfig = new WaresConfigEntity();
        }
        waresListConfig.p_babelId = p_babelId;
        waresListConfig.p_activityId = p_activityId;
        waresListConfig.p_pageId = p_pageId;
    }

    protected void initTabConfigEntity(JDJSONObject jo) {
        // Unlike the other config initialisers, this has no early return, so every call parses
        // "tabConfig" again. A failed parse falls back to an empty TabConfigEntity, and the page
        // info is attached either way.
        JDJSONObject tabJsonObject = jo.optJSONObject("tabConfig");
        if (tabJsonObject != null) {
            try {
                tabConfig = JDJSON.parseObject(tabJsonObject.toString(), TabConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tabConfig == null) {
            tabConfig = new TabConfigEntity();
        }
        tabConfig.p_babelPageInfo = p_babelPageInfo;
    }

    protected void initConfigEntity(JDJSONObject jo) {
        // Idempotent: the first section to call this builds configEntity, and later sections reuse
        // it. A parse failure is logged and an empty config is used instead.
        if (configEntity != null) {
            return;
        }
        String json = jo.optString("config");
        if (!TextUtils.isEmpty(json)) {
            try {
                configEntity = JDJSON.parseObject(json, ConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (configEntity == null) {
            configEntity = new ConfigEntity();
        }
        configEntity.p_babelId = p_babelId;
        configEntity.p_activityId = p_activityId;
        configEntity.p_pageId = p_pageId;
        // These four values come from the floor's top-level keys, not from "config"; the picture
        // size defaults to 0 and subTitle and picStyle to "0".
        configEntity.picHeight = jo.optInt("picHeight", 0);
        configEntity.picWidth = jo.optInt("picWidth", 0);
        configEntity.subTitle = jo.optString("subTitle", "0");
        configEntity.picStyle = jo.optString("picStyle", "0");
    }

    /**
     * 根据模板设置装饰样式
     *
     * @param template    模板
     * @param externalBox 是否有外边距
     * @param InnerBox    是否有内边距
     */
    private void setDecorationType(String template, int externalBox, int InnerBox) {
        // Keyed on the raw template, not the style key. guanggao_lunbo always gets a decoration,
        // type 7 with an external border and type 0 without; medal gets type 2 only with an inner
        // border; any other template gets nothing.
        if (p_decoration == null && template != null) {
            boolean hasOut = externalBox == 1;
            boolean hasIn = InnerBox == 1;
            switch (template) {
                case "guanggao_lunbo":
                    if (hasOut) {
                        p_decoration = new DecorationData(7, backgroundColor, sameColor);
                    } else {
                        p_decoration = new DecorationData(0, backgroundColor, sameColor);
                    }
                    break;
                case "medal":
                    if (hasIn) {
                        p_decoration = new DecorationData(2, backgroundColor, sameColor);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 当前position是否显示tab栏
     */
    protected boolean isTab(int position) {
        // The tab bar sits one row above the second-level bar when both exist. For example, with
        // the first product at 10 the tab is row 8 with both bars, or row 9 with only a tab bar.
        return p_hasTab && position == p_firstProductPosition - (p_hasSecondTab ? 1 : 0) - 1;
    }

    /**
     * 当前position是否显示二级导航栏
     */
    protected boolean isSecondTab(int position) {
        // The second-level bar is always the row just before the first product.
        return p_hasSecondTab && position == p_firstProductPosition - 1;
    }

    /**
     * 获取item样式
     */
    public String getItemTemplateAndStyleId(int position) {
        if (p_canGetItemTypeWithOutPosition) {
            return p_templateAndStyleId;
        }
        // Tab rows return a key suffixed with p_localFloorNum, so floors with different local
        // numbers get different keys; product_auction uses the seckill tab key only when tabStyle
        // is "3". Templates not listed return null.
        if (isTab(position)) {
            switch (p_templateAndStyleId) {
                case "advert_try_0":
                case "advert_try_2":
                    return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
                case "multiModuleTab":
                    return "multiModuleTab_ttt_unique_" + p_localFloorNum;
                case "custom_product_flexible_1":
                case "custom_product_flexible_2":
                case "custom_product_flexible_3":
                case "custom_product_flexible_4":
                case "basement_0":
                case "basement_1":
                case "basement_2":
                case "basement_3":
                    return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
                case "product_auction_0":
                case "product_auction_1":
                case "product_auction_2":
                    if ("3".equals(tabStyle)) {
                        return "ttt_shangpin_miaosha_tab_ttt_unique_" + p_localFloorNum;
                    } else {
                        return "ttt_normal_tab_ttt_unique_" + p_localFloorNum;
                    }
                case "shangpin_miaosha_10":
                case "shangpin_miaosha_11":
                case "shangpin_miaosha_12":
                    return "ttt_shangpin_miaosha_tab_ttt_unique_" + p_localFloorNum;
                default:
                    return null;
            }
        } else if (isSecondTab(position)) {
            switch (p_templateAndStyleId) {
                case "product_auction_0":
                case "product_auction_1":
                case "product_auction_2":
                    return "ttt_shangpin_auction_countdown";
                case "shangpin_miaosha_10":
                case "shangpin_miaosha_11":
                case "shangpin_miaosha_12":
                    return "ttt_shangpin_miaosha_countdown";
                default:
                    return null;
            }
        } else if ("multiModuleTab".equals(p_templateAndStyleId)) {
            return getGroupItemViewStyle(position);
        }
        return p_templateAndStyleId;
    }

    /**
     * 获取decoration
     */
    public DecorationData getDecorationData(int position) {
        // A non-extended floor returns the same decoration for every position.
        if (!p_isExtendListType) {
            return p_decoration;
        }
        // With the first product at 10 and p_size 4, the last row is 13 and the second-to-last is
        // 12.
        boolean isLastAllImgItem = position == p_firstProductPosition + p_size - 2;
        boolean isLastItem = position == p_firstProductPosition + p_size - 1;
        // Tab and second-level bar rows never get a decoration.
        if (isTab(position) || isSecondTab(position)) {
            return null;
        }
        switch(p_templateAndStyleId) {
            case "group_buying_0":
            case "advert_try_0":
            case "shangpin_miaosha_10":
            case "product_auction_0":
            case "preSaleProduct_2":
            case "bookingProduct_2":
            case "shangpin_cuxiao_5":
            case "shangpin_putong_8":
            case "shangpin_putong_0":
            case "shopping_guide_5":
            case "shopping_guide_0":
                // 最后两个item单独设置间距
                if (isLastItem) {
                    return new DecorationData(true, backgroundColor, DimenUtils.dpToPx(2.5f), DimenUtils.dpToPx(5.0f), DimenUtils.dpToPx(10.0f), DimenUtils.dpToPx(5.0f));
                } else if (isLastAllImgItem) {
                    return new DecorationData(true, backgroundColor, DimenUtils.dpToPx(10.0f), DimenUtils.dpToPx(5.0f), DimenUtils.dpToPx(2.5f), DimenUtils.dpToPx(5.0f));
                }
                return p_decoration;
            case "ttt_nest_feeds": // 嵌套瀑布流
            case "multiModuleTab": { // 模块tab楼层
                // These templates take their decoration from the checked group without changes.
                return getGroupDecorationData(position);
            } case "shangpin_wuxianxiala":
            case "shangpin_wuxianxiala_flexible":
            case "staggered_waterfall_flow":
            case "staggered_waterfall_flow_0":
            case "shangpin_wuxianxiala_flexible_0":
            { // 使用列表的decoration，颜色取楼层的
                // The group's decoration is recolored with the floor's colors before it is
                // returned, so the object the group supplies is changed in place; null when no
                // group is checked.
                DecorationData groupDecorationData = getGroupDecorationData(position);
                if (groupDecorationData != null) {
                    groupDecorationData.sameColor = sameColor;
                    groupDecorationData.backgroundColor =  backgroundColor;
                    return groupDecorationData;
                }
                return null;
            } default: {
                return p_decoration;
            }
        }
    }

    /**
     * 获取对应position的item是否是两行
     */
    public boolean isRowTwo(int position) {
        // Non-extended floors and the two bar rows are never two-row.
        if (!p_isExtendListType) {
            return false;
        }
        if (isTab(position) || isSecondTab(position)) {
            return false;
        }
        switch (p_templateAndStyleId) {
            case "shangpin_wuxianxiala_flexible":
            case "shangpin_wuxianxiala_flexible_0":
            case "shangpin_wuxianxiala":
            case "shangpin_wuxianxiala_0":
            case "staggered_waterfall_flow":
            case "staggered_waterfall_flow_0":
            case "staggered_waterfall_flow_1":
            case "ttt_nest_feeds":
            case "multiModuleTab":
                // Feed and group templates ask the checked group per item; all others use the flag
                // handleData computed from the style key.
                return isGroupPositionRowTwo(position);
            default:
                return p_isRowTwoType;
        }
    }

    /**
     * 设置第一个item的postion
     */
    public void setFirstItemPosition(int position) {
        // Must be called before the position-based methods, since they all measure positions from
        // this value.
        p_firstProductPosition = position;
    }

    /**
     * 获取扩展数据的数量
     */
    public int getExtendedCount() {
        if (template == null) {
            return 0;
        }
        int result = 0;
        // Counts rows beyond the floor's first row: p_size plus one for each bar, minus one. For
        // example, p_size 5 with only a tab bar gives 5, and a negative result is clamped to 0.
        result = p_size + (p_hasTab ? 1 : 0) + (p_hasSecondTab ? 1 : 0) - 1;
        if (result > 0) {
            return result;
        }
        return 0;
    }

    /**
     * 新样式获取默认扩展数据的数量
     */
    public int getNewExtendedCount() {
        // For these two templates p_size is first recomputed from the checked group, so this call
        // changes p_size.
        if ("multiModuleTab".equals(template) || "ttt_nest_feeds".equals(template)) {
            this.p_size = getCheckedExtendCount();
        }
        return getExtendedCount();
    }

    /**
     * 获取当前被选中的tab扩展数据的数量
     */
    public int getCheckedExtendCount() {
        if (template == null) {
            return 0;
        }
        // A horizontal list is always one row.
        if (p_isHorizontal) {
            return 1;
        }
        // Matched on the raw template. These group templates count the checked group's items;
        // every other template returns 0, so setCheckedListPosition sets their p_size to 0.
        if (template.equals("shangpin_miaosha") || template.equals("basement") || template.equals("custom_product_flexible")
                || template.equals("multiModuleTab") || "advert_try".equals(template) || template.equals("ttt_nest_feeds") || "product_auction".equals(template)) {
            int currentPosition = p_checkedListPosition;
            if (groupList != null && currentPosition >= 0 && currentPosition < groupList.size()) {
                return groupList.get(currentPosition).getListSize();
            }
        }
        return 0;
    }

    /**
     * 是否为扩展数据
     */
    public boolean isExtendEntity(int position) {
        // True only for rows from the first product up to p_size - 1 after it. For example, with
        // the first product at 10 and p_size 3, rows 10 to 12 count; horizontal floors never do.
        if (p_isExtendListType && !p_isHorizontal) {
            int pos = position - p_firstProductPosition;
            return pos >= 0 && pos < p_size;
        }
        return false;
    }

    /**
     * 获取指定position的扩展entity
     */
    public BabelExtendEntity getBabelExtendEntity(int position) {
        if (!p_isExtendListType) {
            return null;
        }
        // pos is the row's offset from the first product; rows above it belong to the bars and
        // return null.
        int pos = position - p_firstProductPosition;
        if (pos < 0) {
            return null;
        }
        if (template.equals("shangpin_miaosha") || template.equals("basement") || template.equals("custom_product_flexible")
                || template.equals("multiModuleTab") || "advert_try".equals(template) || template.equals("ttt_nest_feeds") || "product_auction".equals(template)) {
            if (groupList == null) {
                return null;
            }
            int currentIndex = p_checkedListPosition;
            BabelExtendEntity g = null;
            // The offset must fall within the checked group's item count and the checked index
            // must be valid; otherwise g stays null.
            if (pos < getCheckedExtendCount() && currentIndex >= 0 && currentIndex < groupList.size()) {
                g = groupList.get(currentIndex).getBabelExtendEntity(pos);
            }
            if (g != null && g instanceof ProductEntity) {
                // Seckill products get the stage status of the checked tab and the engine's
                // callback.
                if (template.equals("shangpin_miaosha") && tabList != null && p_checkedTabPosition < tabList.size()) {
                    ((ProductEntity) g).p_status = tabList.get(p_checkedTabPosition).stageStatus;
                    ((ProductEntity) g).p_serviceManager = babelEngine.getCallback();
                }
            }
            return g;

        } else if (("shopping_guide".equals(template) || "shop_entrance".equals(template)) && !p_templateAndStyleId.equals("shopping_guide_3")) {
            if (shopList != null && pos < shopList.size()) {
                return shopList.get(pos);
            }
        } else if (template.equals("live")) {
            if (liveList != null && pos < liveList.size()) {
                return liveList.get(pos);
            }
        } else if (template.equals("detailed_list")) {
            if (adsList != null && pos < adsList.size()) {
                // For detailed_list_3, row pos pairs ads 2pos and 2pos+1, e.g. row 1 gives ads 2
                // and 3; when the partner index is out of range the single ad at pos is returned.
                if ("detailed_list_3".equals(p_templateAndStyleId) && (pos * 2) + 1 < this.adsList.size()) {
                    return new DetailListTwoEntity(adsList.get(pos * 2), adsList.get(pos * 2 + 1), configEntity);
                }
                return adsList.get(pos);
            }
        } else if (template.equals("ranking_list")) {
            if (adsList != null && pos < adsList.size()) {
                return adsList.get(pos);
            }
        } else if (template.equals("advertWords_theme")) {
            if (adsList != null && pos < adsList.size()) {
                return adsList.get(pos);
            }
        } else if (template.equals("advertProduct_theme")) {
            if (adsList != null && pos < adsList.size()) {
                return adsList.get(pos);
            }
        } else if (template.equals("timeline")) {
            // A timeline returns its config for any non-negative offset.
            if (timelineConfig!=null) {
                return timelineConfig;
            }
        }else if (template.equals("goodStuff")) {
            if (adsList != null && pos < adsList.size()) {
                if ("goodStuff_1".equals(p_templateAndStyleId)) {
                    if ((pos * 2) + 1 < adsList.size()) {
                        // A new wrapper is built on every call, so callers get a different object
                        // each time for the same row.
                        return new GoodsStuffEntity(width, this.coordinate, this.configEntity, adsList.get(pos * 2), adsList.get(pos * 2 + 1));
                    }
                }
                return new GoodsStuffEntity(width, this.coordinate, this.configEntity, adsList.get(pos));
            }
        } else if (template.equals("time_limit_activity") || template.equals("time_limit_activity_0")) {
            if (adsList != null && pos < adsList.size()) {
                return adsList.get(pos);
            }
        } else if (template.equals("viewkit") || template.equals("viewkit_multiTab")) {
            // viewkit floors act as their own extended entity.
            return this;
        }

        return null;
    }

    /**
     * 获取当前的列表entity
     */
    public IBabelGroupEntity getCurrentGroupEntity() {
        // Same lookup as getCheckedListEntity: a checked index of -1 or one past the end gives
        // null.
        if (groupList != null) {
            if (p_checkedListPosition >= 0 && p_checkedListPosition < groupList.size()) {
                return groupList.get(p_checkedListPosition);
            }
        }
        return null;
    }

    /**
     * 设置当前选中的标签
     */
    public void setCheckedTabPosition(int position, String groupId) {
        // The tab index is stored first, because getCheckedSecondTab reads it straight away.
        p_checkedTabPosition = position;
        // With a second-level bar, the feeds group their products by second tab: a new tab checks
        // its first second tab, whose list the floor's handler then loads.
        if (p_hasSecondTab && ("shangpin_wuxianxiala".equals(template) || "staggered_waterfall_flow".equals(template)
                || "shangpin_wuxianxiala_flexible".equals(template))) {
            p_checkedSecondTabPosition = 0;
            ProductTabEntity child = getCheckedSecondTab(0);
            setCheckedSecondTabId(child != null ? child.secondTabId : "");
            return;
        }

        // 如果groupId为空，则根据tab的index选中
        if (TextUtils.isEmpty(groupId)) {
            // Without a group id, the list index is taken to be the same as the tab index.
            setCheckedListPosition(position);
            return;
        }

        // 需要匹配导航上的groupId,选中对应的内容
        if (groupList == null || groupList.isEmpty()) {
            return;
        }

        // Checks the group at the tab's own index first, then scans all groups for the id. When
        // nothing matches, the list index becomes -1, leaving no checked group and giving p_size 0
        // unless the floor is horizontal.
        if (position < groupList.size() && groupId.equals(groupList.get(position).getGroupId())) {
            setCheckedListPosition(position);
        } else {
            int size = groupList.size();
            for (int i = 0; i < size; i++) {
                if (groupId.equals(groupList.get(i).getGroupId())) {
                    setCheckedListPosition(i);
                    return;
                }
            }
            setCheckedListPosition(-1);
        }
    }

    /**
     * 获取当前选中的二级导航标签
     */
    public ProductTabEntity getCheckedSecondTab(int position) {
        // Null when there are no tabs or the checked tab index is past the end of tabList.
        if (tabList != null && p_checkedTabPosition < tabList.size()) {
            return tabList.get(p_checkedTabPosition).getSecondTab(position);
        }
        return null;
    }

    /**
     * 设置当前选中的列表
     */
    protected void setCheckedListPosition(int position) {
        p_checkedListPosition = position;
        // p_size follows the newly checked list, so getExtendedCount, isExtendEntity and the
        // position mapping reflect the new group.
        p_size = getCheckedExtendCount();
    }

    /**
     * 获取当前选中的列表
     */
    public IBabelGroupEntity getCheckedListEntity() {
        if (groupList != null) {
            if (p_checkedListPosition >= 0 && p_checkedListPosition < groupList.size()) {
                return groupList.get(p_checkedListPosition);
            }
        }
        return null;
    }

    /**
     * 获取扩展的item样式
     */
    protected String getGroupItemViewStyle(int position) {
        // Converts the adapter position into an offset within the checked group before asking it;
        // null when no group is checked.
        int pos = position - p_firstProductPosition;
        if (groupList != null) {
            if (p_checkedListPosition >= 0 && p_checkedListPosition < groupList.size()) {
                return groupList.get(p_checkedListPosition).getItemViewStyle(pos);
            }
        }
        return null;
    }

    /**
     * 获取扩展的decoration
     */
    protected DecorationData getGroupDecorationData(int position) {
        // Same offset conversion as getGroupItemViewStyle; null when no group is checked.
        int pos = position - p_firstProductPosition;
        if (groupList != null) {
            if (p_checkedListPosition >= 0 && p_checkedListPosition < groupList.size()) {
                return groupList.get(p_checkedListPosition).getDecorationData(pos);
            }
        }
        return null;
    }

    /**
     * 扩展的item内容是否是两行
     */
    private boolean isGroupPositionRowTwo(int position) {
        // Same offset conversion; false when no group is checked.
        int pos = position - p_firstProductPosition;
        if (groupList != null) {
            if (p_checkedListPosition >= 0 && p_checkedListPosition < groupList.size()) {
                return groupList.get(p_checkedListPosition).isRowTwoType(pos);
            }
        }
        return false;
    }

    /**
     * 更新用户数据
     */
    public void setUserData(FloorData floorData, UserDataEntity userData) {
        // Keeps the first non-null user data and ignores later ones.
        if (p_userData == null && userData != null) {
            p_userData = userData;
        }
        if (!"coupon_new".equals(template)) {
            // For choujiang_wheel, the lottery chances are copied only while p_chances still holds
            // -1. Every template other than coupon_new stops here.
            if ("choujiang_wheel".equals(template)) {
                if (lotteryEntity != null && lotteryEntity.p_chances == -1) {
                    lotteryEntity.p_chances = floorData.chance;
                }
            }
            return;
        }
        if (couponList == null || floorData.coupon_newList == null) {
            return;
        }

        int p;
        int pc;
        int size = couponList.size();
        int cSize = floorData.coupon_newList.size();
        // Merges coupon status by cpId. Local coupons with an empty id are skipped, the first
        // matching server coupon wins, and the status is changed only while the local status is
        // still 0.
        for (p = 0; p < size; p++) {
            String key = couponList.get(p).cpId;
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            for (pc = 0; pc < cSize; pc++) {
                if (!key.equals(floorData.coupon_newList.get(pc).cpId)) {
                    continue;
                }
                if (couponList.get(p).status == 0) {
                    couponList.get(p).status = floorData.coupon_newList.get(pc).status;
                }
                break;
            }
        }
    }

    public boolean hasTabFloorShow() {
        // True with a tab bar, or when the first tab has more than one second-level tab.
        return p_hasTab || (tabList.get(0).secondTabList != null && tabList.get(0).secondTabList.size() > 1);
    }

    public int getFirstAdapterPosition() {
        if (p_isExtendListType) {
            // For extended floors this steps back over the bar rows. For example, with the first
            // product at 10 and both bars it returns 8; a non-extended floor returns the first
            // product position itself.
            return p_firstProductPosition - (p_hasTab ? 1 : 0) - (p_hasSecondTab ? 1 : 0);
        }
        return p_firstProductPosition;
    }

    public FloorEntity getParentFloorEntity(int position) {
        // Returns this floor for every position.
        return this;
    }

    /**
     * The body is empty, so the call from setCheckedTabPosition has no further effect in this
     * class.
     */
    public void setCheckedSecondTabId(String tabId) {
    }
}
