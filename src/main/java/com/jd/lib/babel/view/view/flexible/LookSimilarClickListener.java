/*
 * Click handler for the find-same and find-similar buttons: it picks an event id and sends a click
 * event whose payload is the product's jsonSrv with jud added. It then always opens the list for
 * product.skuId with isLookSame.
 */
package com.jd.lib.babel.view.view.flexible;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jingdong.common.deeplinkhelper.DeepLinkProductDetailHelper;
import com.jingdong.jdsdk.mta.JDMtaUtils;

/**
 * 找同款 / 找相似：发点击埋点（jsonSrv 加 jud：1 同款，2 相似），再经宿主跳转打开该 skuId 的列表页
 */
final class LookSimilarClickListener implements View.OnClickListener {
    final FlexibleImageView imageView;
    final boolean isLookSame;
    final ProductEntity product;

    LookSimilarClickListener(FlexibleImageView imageView, boolean isLookSame, ProductEntity product) {
        this.imageView = imageView;
        this.isLookSame = isLookSame;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // The style's srvId is used when present; otherwise a fixed id is chosen by isLookSame.
        String eventId = imageView.styleEntity != null && !TextUtils.isEmpty(imageView.styleEntity.srvId)
                ? imageView.styleEntity.srvId : (isLookSame ? "Babel_AgilitySame" : "Babel_AgilitySimilar");
        try {
            // An empty jsonSrv starts a fresh object, so the payload is at least {"jud":"1"} or
            // {"jud":"2"}; a parse error drops to the catch, which sends product.srv instead.
            JDJSONObject object = TextUtils.isEmpty(product.jsonSrv) ? null : JDJSON.parseObject(product.jsonSrv);
            if (object == null) {
                object = new JDJSONObject();
            }
            object.put("jud", isLookSame ? "1" : "2");
            JDMtaUtils.onClick(v.getContext(), eventId, product.p_activityId, object.toString(), product.p_pageId);
        } catch (RuntimeException e) {
            // 埋点失败不影响跳转
            JDMtaUtils.onClick(v.getContext(), eventId, product.p_activityId, product.srv, product.p_pageId);
        }
        DeepLinkProductDetailHelper.startFindSimilar(v.getContext(), product.skuId, isLookSame, null);
    }
}
