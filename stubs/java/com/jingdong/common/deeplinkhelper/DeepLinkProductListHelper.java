/*
 * Stand-in for the host's deep links to search results: starts the search Intent with the shown
 * and true keywords, the search info as JSON, and the two flags as given.
 */
package com.jingdong.common.deeplinkhelper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jingdong.common.search.entity.SearchInfo;

public class DeepLinkProductListHelper {

    public static final String ACTION_SEARCH = "com.jingdong.common.deeplinkhelper.SEARCH";
    public static final String ACTION_GLOBAL_SEARCH = "com.jingdong.common.deeplinkhelper.GLOBAL_SEARCH";

    // 全球购搜索
    public static void globelToSearch(Context context, String keyword, String trueKeyword, SearchInfo info) {
        DeepLinkBabelHelper.start(context, searchIntent(ACTION_GLOBAL_SEARCH, keyword, trueKeyword, info));
    }

    public static void bebalToSearch(Context context, boolean flag, String keyword, String trueKeyword, SearchInfo info, boolean flag2) {
        DeepLinkBabelHelper.start(context, searchIntent(ACTION_SEARCH, keyword, trueKeyword, info)
                .putExtra("flag", flag).putExtra("flag2", flag2));
    }

    private static Intent searchIntent(String action, String keyword, String trueKeyword, SearchInfo info) {
        return new Intent(action).putExtra("keyword", keyword).putExtra("trueKeyword", trueKeyword)
                .putExtra("searchInfo", JSON.toJSONString(info));
    }
}
