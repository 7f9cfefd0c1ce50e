/*
 * Background-image callback for the token floor. It passes whether the load succeeded to
 * updateContent, together with the token entity captured at construction, so both outcomes write
 * the token content.
 */
package com.jd.lib.babel.view.view.floor;

import android.graphics.Bitmap;

import com.jd.lib.babel.model.entity.LoadTokenEntity;
import com.jingdong.common.utils.BitmapKit;

/**
 * 口令展示楼层背景图：加载到了显示背景，否则隐藏背景，两种情况都写上口令
 */
final class TokenImageCallback implements BitmapKit.BitmapCallback {
    final BabelLoadTokenView view;
    final LoadTokenEntity entity;

    TokenImageCallback(BabelLoadTokenView view, LoadTokenEntity entity) {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void success(Bitmap bitmap) {
        view.updateContent(true, entity);
    }

    @Override
    public void fail(Throwable throwable) {
        view.updateContent(false, entity);
    }
}
