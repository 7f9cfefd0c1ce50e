/*
 * A scratch-card lottery floor. bindData hides the floor when there is no lottery data; otherwise
 * it inflates the scratch layout once with a tiled background. It then wires the rule button, the
 * scratch view and its image, and adds a list of winners when that is enabled. Static helpers take
 * the view as their first argument and carry the network flow. requestLottery posts a start task
 * and sends babelGetLottery, while postLotteryResult and postLotteryFailure post tasks carrying
 * the outcome. showAwardDialog fills and shows the address dialog for a qualifying prize, and
 * modifyLotteryAddress submits the address. awardEntity, dialogShown and canShowAward are the
 * state these steps share.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.common.utils.TaskUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.GuagualeAwardEntity;
import com.jd.lib.babel.model.entity.GuagualeEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jd.lib.babel.view.view.BabelGuagualeView;
import com.jd.lib.babel.view.view.dialog.AwardDialog;
import com.jd.lib.babel.view.view.lottery.LotteryWinListView;
import com.jd.sec.LogoManager;
import com.jd.stat.security.jma.JMA;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONObject;

/**
 * 刮刮乐楼层
 */
public class BabelChoujiangGuaguale extends LinearLayout implements FloorBindable {

    // 背景图片
    private int bgResId = R.drawable.babel_guaguale_bg_icon;
    // 背景
    private BitmapDrawable backgroundDrawable;

    // 刮刮乐
    BabelGuagualeView guagualeView;
    // 刮刮乐获奖信息
    private LotteryWinListView winListView;

    /**
     * Inflated once in initContentView and reused by later binds.
     */
    private View contentView;

    Context context;
    FloorEntity floorEntity;
    /**
     * Taken from awardNum on each bind and sent with both the lottery request and the address
     * request.
     */
    String lotteryCode;
    GuagualeAwardEntity awardEntity;
    /**
     * Cleared on each bind, set once the dialog is shown, and checked by showAwardDialog unless
     * force is given.
     */
    boolean dialogShown;
    /**
     * While false, showAwardDialog returns at once, even when force is set.
     */
    boolean canShowAward;
    /**
     * Created on first need and reused afterwards.
     */
    AwardDialog awardDialog;

    RelativeLayout contentLayout;

    public BabelChoujiangGuaguale(Context context) {
        this(context, null);
    }

    public BabelChoujiangGuaguale(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical, so the win list is stacked under the scratch content.
     */
    public BabelChoujiangGuaguale(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Clears dialogShown and returns false in every case.
     */
    static boolean resetDialogShown(BabelChoujiangGuaguale guaguale) {
        guaguale.dialogShown = false;
        return false;
    }

    @Override
    public void initView(String floorStyle) {
        // Full width, with the height left to the content: 432 scaled px, plus 369 when the win
        // list is present.
        setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The resource is tiled in both directions and bounded to the screen width by 432 scaled
        // px, the same height as contentView.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), bgResId);
        backgroundDrawable = new BitmapDrawable(bitmap);
        backgroundDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        if (backgroundDrawable != null) {
            Rect rect = new Rect(0, 0, DimenUtils.getScreenWidth(), DimenUtils.toScreenPx(432));
            Rect newRect = new Rect(rect);
            backgroundDrawable.setBounds(newRect);
        }
    }

    @Override
    public final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        this.floorEntity = floorEntity;
        // A floor without lottery data is hidden, and returns before awardEntity and dialogShown
        // are reset.
        if (floorEntity.lotteryEntity == null) {
            // 没有数据，不显示此楼层
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        // A fresh bind forgets any earlier award and dialog state.
        dialogShown = false;
        awardEntity = null;

        // 刮刮乐数据
        final GuagualeEntity guagualeEntity = floorEntity.lotteryEntity;
        if (guagualeEntity == null) {
            return;
        }
        lotteryCode = guagualeEntity.awardNum;
        // Must run before the findViewById calls below, which search contentView.
        initContentView();

        // 规则按钮
        SimpleDraweeView ruleButton = contentView.findViewById(R.id.id_guaguale_rule);
        // The rule button is shown and clickable only when showRule is "1"; otherwise it is GONE.
        if ("1".equals(guagualeEntity.showRule)) {
            ruleButton.setVisibility(VISIBLE);
            // 设置点击弹出规则
            ruleButton.setOnClickListener(new RuleClickListener(this, floorEntity,
                    guagualeEntity));
        } else {
            ruleButton.setVisibility(GONE);
        }

        // 刮刮乐
        guagualeView = contentView.findViewById(R.id.id_guaguale);
        // The flag is only ever set to true here, never cleared.
        if (LoginUserBase.hasLogin()) {
            // 已登录时标记刮刮乐为登录状态
            guagualeView.loggedIn = true;
        }

        // 设置刮开监听
        guagualeView.setListener(new ScratchListener(this, floorEntity,
                guagualeEntity));
        // 刮刮乐的背景图
        SimpleDraweeView simpleDraweeView = contentView.findViewById(R.id.id_guaguale_bg);
        // FIT_XY stretches the card image to the full view bounds.
        simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        simpleDraweeView.setVisibility(VISIBLE);
        JDImageUtils.displayImage(guagualeEntity.tcPicUrl, simpleDraweeView,
                null, new ImageLoadCallback(this, simpleDraweeView));

        // 中奖列表
        if (!"1".equals(guagualeEntity.showUserList) || guagualeEntity.latestWinList == null ||
                guagualeEntity.latestWinList.size() <= 0) {
            // If the list is disabled or empty, an existing list is hidden and the method ends.
            if (winListView != null) {
                winListView.setVisibility(GONE);
            }
            return;
        }

        // Created on the first bind that has winners and appended after contentView, 369 scaled px
        // high; later binds only show it again.
        if (winListView == null) {
            winListView = new LotteryWinListView(context);
            LayoutParams _winLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtils.toScreenPx(369));
            winListView.setLayoutParams(_winLp);
            addView(winListView);
        } else {
            winListView.setVisibility(VISIBLE);
        }
        winListView.setData(floorEntity.lotteryEntity.latestWinList,
                floorEntity.lotteryEntity.awardPicUrl, "");
    }

    private void initContentView() {
        // Inflated without a root and then added with explicit params, so the 432 scaled px height
        // comes from this code, not from the XML root.
        if (contentView == null) {
            // 用单独的xml进行布局
            contentView = LayoutInflater.from(context).inflate(R.layout.babel_guaguale_layout,
                    null);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toScreenPx(432)
            );
            addView(contentView, params);
        }

        contentLayout = contentView.findViewById(R.id.id_guaguale_content);
        if (backgroundDrawable != null) {
            // View.setBackground exists only from API 16; older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                contentLayout.setBackgroundDrawable(backgroundDrawable);
            } else {
                contentLayout.setBackground(backgroundDrawable);
            }
        }
    }

    // 请求抽奖结果
    static void requestLottery(BabelChoujiangGuaguale guaguale, FloorEntity floorEntity,
            GuagualeEntity guagualeEntity) {
        // The start task is posted to the view's queue before the request is queued.
        guaguale.post(new LotteryStartTask(guaguale));
        HttpSetting setting = new HttpSetting();
        setting.setPost(true);
        setting.setHost(Configuration.getPortalHost());
        setting.setOnTouchEvent(true);
        setting.setEffect(0);
        setting.setFunctionId("babelGetLottery");
        setting.putJsonParam("lotteryCode", guaguale.lotteryCode);
        setting.putJsonParam("authType", "2");
        // If building riskParam throws, for example on a missing page info, the request is still
        // sent without riskParam.
        try {
            JSONObject riskParam = new JSONObject();
            riskParam.put("childActivityUrl", guaguale.floorEntity.p_babelPageInfo.url);
            riskParam.put("pageClickKey", "Babel_ScratchTicket");
            riskParam.put("eid", LogoManager.getInstance(guaguale.getContext().getApplicationContext()).getLogo());
            riskParam.put("shshshfpb", JMA.getSoftFingerprint(guaguale.getContext()));
            setting.putJsonParam("riskParam", riskParam);
        } catch (Exception e) {
        }
        setting.setUseFastJsonParser(true);
        setting.setListener(new LotteryResultListener(guaguale, floorEntity, guagualeEntity));
        // Sent on the asynchronous pool; the outcome reaches LotteryResultListener.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    static void executeClearTask(BabelChoujiangGuaguale guaguale) {
        TaskUtils.execute(guaguale.context, guaguale.clearTask);
    }

    // 中奖且需要填写地址时弹出领奖对话框
    static void showAwardDialog(BabelChoujiangGuaguale guaguale, boolean force) {
        // Java reads this as (!force && dialogShown) || !canShowAward, so force skips only the
        // dialogShown check; when canShowAward is false the dialog never opens.
        if (!force && guaguale.dialogShown || !guaguale.canShowAward) {
            return;
        }
        GuagualeAwardEntity award = guaguale.awardEntity;
        // A prize qualifies only when code and subCode are "0", winner is "true" and prizeType is
        // 10; anything else leaves the dialog closed and dialogShown unchanged.
        if (award != null && "0".equals(award.code) && "0".equals(guaguale.awardEntity.subCode)
                && "true".equals(guaguale.awardEntity.winner) && 10 == guaguale.awardEntity.prizeType) {
            if (guaguale.awardDialog == null) {
                guaguale.awardDialog = new AwardDialog(guaguale.getContext());
                // The hint is hidden once, when the dialog is created.
                guaguale.awardDialog.hintView.setVisibility(View.GONE);
            }
            GuagualeAwardEntity currentAward = guaguale.awardEntity;
            AwardDialog dialog = guaguale.awardDialog;
            if (dialog != null && currentAward != null) {
                // Editable is switched on while the fields are filled, then stays editable only
                // while no address is known yet (a known address locks them) before updateState.
                dialog.setEditable(true);
                guaguale.awardDialog.nameView.setText(currentAward.name);
                guaguale.awardDialog.mobileView.setText(currentAward.mobile);
                guaguale.awardDialog.addressView.setText(currentAward.address);
                guaguale.awardDialog.setEditable(android.text.TextUtils.isEmpty(currentAward.address));
                guaguale.awardDialog.updateState();
                guaguale.awardDialog.prizeNameView.setText(currentAward.prizeName);
                // The listeners are replaced on every show, so submit always uses the award that
                // is current now.
                guaguale.awardDialog.setCloseListener(new AwardDialogCloseListener(guaguale));
                guaguale.awardDialog.setSubmitListener(new AwardDialogSubmitListener(guaguale, currentAward));
            }
            guaguale.awardDialog.show();
            // Set after show, so later non-forced calls return early.
            guaguale.dialogShown = true;
        }
    }

    static void postLotteryFailure(BabelChoujiangGuaguale guaguale, String code, String msg) {
        // The task is built with msg before code, the reverse of this method's parameter order.
        guaguale.post(new LotteryFailureTask(guaguale, msg, code));
    }

    static void postLotteryResult(BabelChoujiangGuaguale guaguale, FloorEntity floorEntity,
            GuagualeEntity guagualeEntity, GuagualeAwardEntity award) {
        guaguale.post(new LotteryResultTask(guaguale, award, guagualeEntity, floorEntity));
    }

    // 提交领奖地址
    static void modifyLotteryAddress(BabelChoujiangGuaguale guaguale, String lotteryCode, String name,
            String mobile, String address, String prizeId) {
        // Unlike requestLottery, this does not call setPost or setOnTouchEvent, and it turns off
        // user notification.
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getPortalHost());
        setting.setEffect(0);
        setting.setNotifyUser(false);
        setting.setFunctionId("babelModifyLotteryAddress");
        setting.putJsonParam("lotteryCode", lotteryCode);
        setting.putJsonParam("address", address);
        setting.putJsonParam("mobile", mobile);
        setting.putJsonParam("name", name);
        setting.putJsonParam("prizeId", prizeId);
        setting.setUseFastJsonParser(true);
        setting.setListener(new ModifyAddressListener(guaguale));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Built once per instance with this view; executeClearTask hands it to TaskUtils with the
     * stored context.
     */
    Runnable clearTask = new ClearTask(this);
}
