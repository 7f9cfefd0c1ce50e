/*
 * Shows a passcode entry floor that sends the typed code to the server and switches to a result
 * layout when it is accepted. initView inflates the layout and wires the action button and text
 * watcher. bindData then reads styling and ids from the floor's LoadInputEntity, sets the
 * background, and labels the button for login or verification. requestSpecialFlow sends the code
 * asynchronously with a SpecialFlowListener. onSpecialFlowResult either shows the verified layout
 * with the message and amount, or restores the entry layout and shows an error toast.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.BizEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.LoadInputEntity;
import com.jd.lib.babel.model.entity.personal.SpecialFlow;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;
import com.jingdong.jdsdk.widget.ToastUtils;

/**
 * LoadInputView
 */
public class BabelLoadInputView extends RelativeLayout implements FloorBindable {

    Context context;

    View rootView;
    View beforeVerifiedLayout;
    View afterVerifiedLayout;
    TextView messageText;
    TextView tipText;
    EditText passwordEdit;
    Button actionButton;
    /**
     * Empty until bindData copies the floor's ids in.
     */
    String activityId = "";
    String dataActivityId = "";
    String pageId;
    private String backgroundPic;
    /**
     * Default colours, kept whenever the style data leaves them unset.
     */
    public String backgroundColor = "#f23030";
    public String buttonBgColor = "#f23030";
    public String buttonTextColor = "#ffffff";
    /**
     * "1" means the root is filled with backgroundColor when there is no background picture.
     */
    String sameColor;

    public String lightColor = "#ff8787";
    /**
     * Colour of the amount appended to the success message.
     */
    public String highlightColor = "#f02323";

    private SimpleDraweeView headImage;
    SimpleDraweeView backgroundImage;

    FloorEntity floorEntity;
    private LoadInputEntity loadInputEntity;
    private String babelId;
    String moduleId;
    String bizFunction;
    String actIdText;
    SpecialFlow specialFlow;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public BabelLoadInputView(Context context) {
        this(context, null);
    }

    public BabelLoadInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelLoadInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public final void initView(String babelTag) {
        // Must run before bindData, which uses passwordEdit, actionButton and the layouts without
        // null checks.
        inflate(getContext(), R.layout.babel_flow_sign, this);
        rootView = findViewById(R.id.flow_sign_root);
        beforeVerifiedLayout = findViewById(R.id.layout_before_verified);
        afterVerifiedLayout = findViewById(R.id.layout_after_verified);
        messageText = findViewById(R.id.tv_message);
        tipText = findViewById(R.id.tv_tip);

        headImage = findViewById(R.id.flow_sign_head_image);
        backgroundImage = findViewById(R.id.iv_background);
        passwordEdit = findViewById(R.id.edit_text);
        actionButton = findViewById(R.id.action_btn);
        // A logged-in user starts with the button disabled until text is typed; a logged-out user
        // gets it enabled, and bindData labels it as a login button.
        if (LoginUserBase.hasLogin() && TextUtils.isEmpty(passwordEdit.getText().toString())) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }
        actionButton.setOnClickListener(new ActionClickListener(this));
        passwordEdit.addTextChangedListener(new EditTextWatcher(this));
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity loadInputEntityWrapper = (FloorEntity) entity;
        floorEntity = loadInputEntityWrapper;
        activityId = floorEntity.p_activityId;
        dataActivityId = floorEntity.p_dataActivityId;
        pageId = floorEntity.p_pageId;

        BizEntity objectEntity = loadInputEntityWrapper.bizResult;
        // Without biz data only the ids are stored, and the view keeps its previous look.
        if (objectEntity == null || objectEntity.bizDataEntity == null) {
            return;
        }
        // Biz data of any other type is ignored.
        if (objectEntity.bizDataEntity instanceof LoadInputEntity) {
            loadInputEntity = (LoadInputEntity) objectEntity.bizDataEntity;

            LoadInputEntity.StyleData styleData = loadInputEntity.p_styleData;
            if (styleData != null) {
                // Empty or missing button colours fall back to the defaults; backgroundColor and
                // sameColor are taken as they are and may be null.
                buttonBgColor = TextUtils.isEmpty(styleData.btnBkgClor) ? "#f23030" : styleData.btnBkgClor;
                buttonTextColor = TextUtils.isEmpty(styleData.btnTxtClor) ? "#ffffff" : styleData.btnTxtClor;
                backgroundPic = styleData.bkgPic;
                sameColor = styleData.sameColor;
                backgroundColor = styleData.backgroundColor;
            }

            babelId = loadInputEntityWrapper.p_babelId;
            moduleId = loadInputEntityWrapper.moduleId;
            bizFunction = loadInputEntityWrapper.ofn;
            // Appending an empty string turns actId into text, so 123 becomes "123".
            actIdText = loadInputEntity.actId + "";

            passwordEdit.setOnClickListener(new EditClickListener(this));
            passwordEdit.setOnFocusChangeListener(new EditFocusListener(this));

            // A background picture takes priority; otherwise the image is hidden, and the root is
            // coloured only when sameColor is "1" and a colour is given, falling back to #f23030
            // if parsing fails.
            if (!TextUtils.isEmpty(backgroundPic)) {
                JDImageUtils.displayImage(backgroundPic, backgroundImage, new ImageLoadListener(this));
            } else if ("1".equals(sameColor) && !TextUtils.isEmpty(backgroundColor)) {
                backgroundImage.setVisibility(View.INVISIBLE);
                try {
                    rootView.setBackgroundColor(ColorUtils.parseColor(backgroundColor, Color.parseColor("#f23030")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                backgroundImage.setVisibility(View.INVISIBLE);
            }

            // Reapplies the button colours just read, keeping the button's current enabled state.
            setButtonEnabled(actionButton.isEnabled());

            if (LoginUserBase.hasLogin()) {
                actionButton.setText(R.string.babel_verify_password);
            } else {
                actionButton.setText(R.string.babel_login);
            }
        }
    }

    private void setButtonEnabled(boolean enabled) {
        Drawable bgDrawable = actionButton.getBackground();
        String bgColor = buttonBgColor;
        String textColor = buttonTextColor;

        // The disabled state keeps the background colour but switches the text to translucent
        // white, ignoring buttonTextColor.
        if (!enabled) {
            textColor = "#4dffffff";
        }

        try {
            // SRC mode replaces the drawable's pixels with the colour, so the button shape is
            // painted solid; an unparsable colour falls back to #f23030.
            bgDrawable.setColorFilter(Color.parseColor(bgColor), PorterDuff.Mode.SRC);
        } catch (Exception e) {
            bgDrawable.setColorFilter(Color.parseColor("#f23030"), PorterDuff.Mode.SRC);
        }

        try {
            actionButton.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            // The text fallback is the same red as the background default.
            actionButton.setTextColor(Color.parseColor("#f23030"));
        }
    }

    /**
     * Static wrapper that gives callers holding the view access to the private setButtonEnabled.
     */
    static void updateButtonState(BabelLoadInputView view, boolean enabled) {
        view.setButtonEnabled(enabled);
    }

    //请求口令对应的流量结果
    static void requestSpecialFlow(BabelLoadInputView view, String actCode, String actId, String babelId) {
        // Calls getSpecialFlow with the code, activity id and babel id as JSON parameters, parsed
        // with fastjson and run on the asynchronous pool; the response goes to a
        // SpecialFlowListener bound to this view.
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("getSpecialFlow");
        setting.putJsonParam("actCode", actCode);
        setting.putJsonParam("actId", actId);
        setting.putJsonParam("baybellId", babelId);
        setting.setEffect(1);
        setting.setHost(Configuration.getNgwHost());
        setting.setUseFastJsonParser(true);
        setting.setListener(new SpecialFlowListener(view));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    //根据请求结果切换验证前后的布局
    static void onSpecialFlowResult(BabelLoadInputView view, SpecialFlow flow) {
        // Three outcomes: a null flow, a flow with an errorCode, or success when errorCode is
        // empty.
        if (flow != null) {
            if (TextUtils.isEmpty(flow.errorCode)) {
                view.beforeVerifiedLayout.setVisibility(View.GONE);
                view.afterVerifiedLayout.setVisibility(View.VISIBLE);
                String defaultMessage = view.getContext().getString(R.string.babel_pass_is_right);
                // Uses the server message or a default string, with every "_M" removed.
                String message = (!TextUtils.isEmpty(flow.message) ? flow.message : defaultMessage).replace("_M", "");
                String[] lines = message.split("\n");
                // A single line is used as it is; with exactly two lines the second goes to
                // tipText; three or more lines keep the whole text.
                if (lines.length == 1) {
                    message = lines[0];
                } else if (lines.length == 2) {
                    message = lines[0];
                    view.tipText.setText(lines[1]);
                }
                if (!TextUtils.isEmpty(flow.data)) {
                    long flowValue;
                    try {
                        // Unparsable data counts as 0, which adds nothing to the message.
                        flowValue = Long.parseLong(flow.data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        flowValue = 0L;
                    }
                    if (flowValue > 0L) {
                        // The amount is data divided by 100 with integer division, wrapped in a
                        // highlighted font tag; 2048 shows as 20M.
                        message = message + String.format("<font color='%s'>" + flowValue / 100L + "M</font>", view.highlightColor);
                    }
                }
                // Html.fromHtml makes the font tag render as colour instead of showing as literal
                // text.
                view.messageText.setText(Html.fromHtml(message));
                return;
            }
            // A non-empty errorCode keeps the entry layout visible and shows errorMessage, or a
            // default, as a toast.
            view.beforeVerifiedLayout.setVisibility(View.VISIBLE);
            view.afterVerifiedLayout.setVisibility(View.GONE);
            String defaultError = view.getContext().getString(R.string.babel_data_error);
            String error = !TextUtils.isEmpty(flow.errorMessage) ? flow.errorMessage : defaultError;
            ToastUtils.showToastInCenter(view.context, (byte) 1, error, 1);
            return;
        }
        // A null flow is treated as a failure and shows the default error text.
        view.beforeVerifiedLayout.setVisibility(View.VISIBLE);
        view.afterVerifiedLayout.setVisibility(View.GONE);
        ToastUtils.showToastInCenter(view.context, (byte) 1, view.getContext().getString(R.string.babel_data_error), 1);
    }
}
