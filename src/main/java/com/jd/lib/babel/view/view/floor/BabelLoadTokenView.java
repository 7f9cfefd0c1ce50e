/*
 * Shows a token floor that displays a prompt message with an activity code, over either a loaded
 * background image or a plain color. The constructors only build the layout root. initView must
 * run before bindData, because it inflates the layout and caches the child views that bindData and
 * updateContent write to. bindData reads a LoadTokenEntity from the floor's bizResult. When a
 * background picture is configured, display is handed to an image callback built with this view
 * and the entity. Otherwise updateContent fills the message at once with the image hidden, and a
 * configured background color may be applied.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.BizEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.LoadTokenEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 口令楼层
 */
public class BabelLoadTokenView extends RelativeLayout implements FloorBindable {
    View rootView;
    SimpleDraweeView backgroundView;
    TextView messageView;
    TextView tipView;
    View pwdLayout;
    @Override
    public final void bindData(@NonNull BabelExtendEntity babelExtendEntity) {
        // The cast assumes the floor entity type, so any other BabelExtendEntity subtype throws
        // ClassCastException here.
        FloorEntity floorEntity = (FloorEntity) babelExtendEntity;
        BizEntity bizEntity = floorEntity.bizResult;
        // With no biz data the view keeps whatever it showed before, because nothing is reset.
        if (bizEntity == null || bizEntity.bizDataEntity == null) {
            return;
        }
        // Biz data of any other type is ignored without error.
        if (bizEntity.bizDataEntity instanceof LoadTokenEntity) {
            LoadTokenEntity entity = (LoadTokenEntity) bizEntity.bizDataEntity;
            if (entity.p_styleData != null && !TextUtils.isEmpty(entity.p_styleData.bkgPic)) {
                // updateContent is not called on this path; the callback receives this view and
                // the entity instead.
                JDImageUtils.displayImage(entity.p_styleData.bkgPic, backgroundView, new TokenImageCallback(this, entity));
            } else {
                updateContent(false, entity);
                // The color is applied only when a color string exists and sameColor is exactly
                // "1"; for example "true" or "01" leave the root background unchanged.
                if (entity.p_styleData != null && !TextUtils.isEmpty(entity.p_styleData.backgroundColor) && "1".equals(entity.p_styleData.sameColor)) {
                    try {
                        rootView.setBackgroundColor(ColorUtils.parseColor(entity.p_styleData.backgroundColor, Color.parseColor("#f23030")));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    public BabelLoadTokenView(Context context) {
        this(context, null);
    }

    public BabelLoadTokenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelLoadTokenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(String templateId) {
        inflate(getContext(), R.layout.babel_flow_sign_pwd, this);
        rootView = findViewById(R.id.flow_sign_pwd_root_view);
        backgroundView = findViewById(R.id.bakcground);
        messageView = findViewById(R.id.tv_message);
        tipView = findViewById(R.id.tv_tip);
        pwdLayout = findViewById(R.id.pwd_layout);
    }

    final void updateContent(boolean experiment, LoadTokenEntity entity) {
        if (experiment) {
            backgroundView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the image keeps its space in the layout.
            backgroundView.setVisibility(INVISIBLE);
        }
        String message = getContext().getString(R.string.babel_flow_pass);
        String color = "#f23030";
        if (entity != null && !TextUtils.isEmpty(entity.actCode)) {
            if (entity.p_styleData != null && !TextUtils.isEmpty(entity.p_styleData.actCodeClor)) {
                color = entity.p_styleData.actCodeClor;
            }
            // htmlEncode escapes the code before it goes into the font tag, so an actCode of "A<B"
            // is shown as literal text rather than parsed as markup.
            message += String.format("<font color='%s'>%s</font>", color, TextUtils.htmlEncode(entity.actCode));
        }
        // fromHtml parses the whole message, so the base string resource is read as HTML too.
        messageView.setText(Html.fromHtml(message));
    }
}
