/*
 * Draws a fixed-size reminder button whose look is rebuilt by setState. Each setState call removes
 * the children and re-adds a reused icon view and text view, arranged for that state. onDraw
 * paints a rounded background in the colour passed to setState. Paint and bounds are created
 * lazily in setState, so nothing custom is drawn until setState has run once. In the cancel state
 * a white inner rectangle covers the fill, leaving only a coloured border, and the label takes
 * that colour.
 */
package com.jd.lib.babel.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jingdong.wireless.iconfont.JDIconFontUtil;

/**
 * 提醒按钮
 */
public class BabelActivityNotifyButton extends LinearLayout {
    /**
     * Starts as IDLE; setState overwrites it and getState reads it back.
     */
    private int state = ButtonState.IDLE;
    private int backgroundColor;
    private ImageView iconView;
    private TextView textView;

    private Paint paint;
    private RectF bounds;
    /**
     * cornerRadius and strokeInset go to the canvas as raw pixels, not dp.
     */
    private static int cornerRadius = 3; //圆角

    private static int strokeInset = 2; //BUTTON描边宽度
    /**
     * Public and static, so every instance shares them; they are computed once, when the class
     * loads.
     */
    public static int buttonWidth = DimenUtils.dpToPx(81f);//按钮宽度
    public static int buttonHeight = DimenUtils.dpToPx(27f);//按钮高度

    public BabelActivityNotifyButton(Context context) {
        this(context, null);
    }

    public BabelActivityNotifyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelActivityNotifyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A non-null background also lets this LinearLayout run onDraw, which a view group
        // otherwise skips.
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state, int bgColor) {
        this.state = state;
        this.backgroundColor = bgColor;

        if (paint == null) {
            paint = new Paint();
        }
        if (bounds == null) {
            bounds = new RectF();
        }
        // Clears the previous state's children so the reused views can be added again; adding a
        // view that already has a parent would throw.
        removeAllViews();
        Context context = getContext();
        // The icon is created only for REMIND and LOOK and is then kept; CANCEL and IDLE leave it
        // unused.
        if ((this.state == ButtonState.REMIND || this.state == ButtonState.LOOK)
                && iconView == null) {
            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Both children have zero width and share the 81dp by weight: the icon gets about 28dp
            // (0.35) and the text about 53dp (0.65).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DimenUtils.dpToPx(15));
            params.weight = 0.35f;
            params.gravity = Gravity.CENTER;
            iconView.setLayoutParams(params);
        }

        if (textView == null) {
            textView = new TextView(context);
            textView.setLines(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 0.65f;
            textView.setLayoutParams(params);
            textView.setTextSize(15);
        }

        // REMIND places the icon, then left-aligned text; LOOK reverses this to right-aligned text
        // followed by the icon, so in both cases the text sits against the icon.
        if (this.state == ButtonState.REMIND) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setText(context.getString(R.string.babel_activity_notify_remind));
            textView.setTextColor(Color.WHITE);
            JDIconFontUtil.setImageIcon1(
                    iconView,
                    context.getString(R.string.babel_iconfont_path_1),
                    context.getString(R.string.babel_iconfont_activity_notify_remind)).color(Color.WHITE);

            addView(iconView);
            addView(textView);

        } else if (this.state == ButtonState.LOOK) {
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            textView.setText(context.getString(R.string.babel_activity_notify_look));
            textView.setTextColor(Color.WHITE);
            JDIconFontUtil.setImageIcon1(
                    iconView,
                    context.getString(R.string.babel_iconfont_path_1),
                    context.getString(R.string.babel_iconfont_activity_notify_look)).color(Color.WHITE);

            addView(textView);
            addView(iconView);
        } else if (this.state == ButtonState.CANCEL) {
            textView.setGravity(Gravity.CENTER);
            textView.setText(context.getString(R.string.babel_activity_notify_cancel));
            textView.setTextColor(backgroundColor);

            addView(textView);
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // paint stays null until the first setState.
        if (paint == null) {
            return;
        }
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = this.getWidth();
        bounds.bottom = this.getHeight();
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        // The white rectangle, inset by strokeInset on every side, covers the fill and leaves a
        // 2px coloured frame; its square corners sit inside the rounded outer shape.
        if (state == ButtonState.CANCEL) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(strokeInset, strokeInset, this.getWidth() - strokeInset, this.getHeight() - strokeInset, paint);
        }
    }

    /**
     * Integer codes 1 to 4 (IDLE, REMIND, LOOK, CANCEL) for setState and getState.
     */
    public static final class ButtonState {
        /**
         * 默认（初始状态）
         */
        public static final int IDLE = 1;

        /**
         * 提醒
         */
        public static final int REMIND = IDLE + 1;

        /**
         * 查看
         */
        public static final int LOOK = REMIND + 1;

        /**
         * 取消
         */
        public static final int CANCEL = LOOK + 1;

        private static final int[] values = new int[]{IDLE, REMIND, LOOK, CANCEL};

        protected ButtonState() {
        }
    }
}
