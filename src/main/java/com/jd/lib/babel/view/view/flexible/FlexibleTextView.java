/*
 * Text element for a product card: initView applies font, color, size, alignment and an optional
 * background from the style, and updateBelt reads the value under style.key. A JSON value shows
 * its text at once and, when it names an icon, starts an asynchronous download whose
 * DownloadPicListener receives this view and the text; any other value is shown as plain text.
 */
package com.jd.lib.babel.view.view.flexible;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FlexibleStyleEntity;
import com.jd.lib.babel.model.entity.ProductEntity;
import com.jd.lib.babel.presenter.flexible.FlexibleView;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字元素：文字取自商品 flexibleData 中 style.key 的值。值为 JSON {"text","icon","ratio"} 时，
 * 先显示文字，再下载 icon 放在文字前（宽为字号乘 ratio）
 */
public class FlexibleTextView extends TextView implements FlexibleView {

    /**
     * 样式（DownloadPicListener 按其字号定图片高度）
     */
    FlexibleStyleEntity textView;
    /**
     * 行内图片宽高比
     */
    float ratio = 1f;

    public FlexibleTextView(Context context) {
        super(context);
    }

    @Override
    public final void setBasement(String basement) {
        // 与容器无关
    }

    @Override
    public final void initView(FlexibleStyleEntity style) {
        // The style is stored in the field named textView; updateBelt reads the key from it.
        textView = style;
        setIncludeFontPadding(false);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        getPaint().setFakeBoldText(style.isBold == 1);
        setTextColor(ColorUtils.parseColor(style.textColor, 0xFF333333));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTextSize());
        setGravity("1".equals(style.textAlign) ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(style.backgroundColor)) {
            // With no backgroundColor, the existing background is left unchanged.
            setBackgroundColor(ColorUtils.parseColor(style.backgroundColor, 0));
        }
    }

    @Override
    public final void setData(String str) {
        // Only sets the text; unlike updateBelt, it neither parses JSON nor loads icons.
        setText(str);
    }

    @Override
    public final void updateBelt(@NonNull BabelExtendEntity entity) {
        if (textView == null) {
            throw new IllegalStateException("Can't call updateBelt before initView");
        }
        ProductEntity product = (ProductEntity) entity;
        String value = product.flexibleData == null ? null : product.flexibleData.get(textView.key);
        // A value starting with '{' after trimming is parsed; on a parse error it falls through
        // and is shown raw.
        if (value != null && value.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(value);
                String text = json.optString("text");
                setText(text);
                String icon = json.optString("icon");
                if (!TextUtils.isEmpty(icon)) {
                    // ratio defaults to 1 when the JSON has none, and it is set before the
                    // download starts.
                    ratio = (float) json.optDouble("ratio", 1d);
                    loadIcon(icon, text);
                }
                return;
            } catch (JSONException e) {
                // 不是 JSON 时按普通文字显示
            }
        }
        // A missing value clears the text with an empty string.
        setText(value == null ? "" : value);
    }

    /**
     * 下载图片，成功后 DownloadPicListener 把它放在文字前
     */
    private void loadIcon(String url, String text) {
        HttpSetting setting = new HttpSetting();
        setting.setUrl(url);
        setting.setListener(new DownloadPicListener(this, text));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }
}
