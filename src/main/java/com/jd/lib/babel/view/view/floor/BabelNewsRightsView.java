/*
 * Shows rights cards one at a time in a vertical flipper, counts per-type daily exposures and
 * clicks in memory, and merges those counts into shared preferences when the page pauses.
 * initViews builds the flipper with one of two reusable item views. bindData styles both items,
 * adds the second one when there is more than one ad, binds the first two ads, counts an exposure
 * for the first and chooses auto-flip. EventBus events whose message equals babelId drive the
 * pause and resume handling. On pause, saveExpoRecord for types "0" to "3" adds today's counts to
 * the stored record through ExpoRecord, and the exposure flags are re-enabled.
 */
package com.jd.lib.babel.view.view.floor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.babel.R;
import com.jd.lib.babel.common.color.ColorUtils;
import com.jd.lib.babel.common.utils.DimenUtils;
import com.jd.lib.babel.model.entity.BabelExtendEntity;
import com.jd.lib.babel.model.entity.FloorEntity;
import com.jd.lib.babel.model.entity.PicEntity;
import com.jd.lib.babel.presenter.contract.FloorBindable;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.utils.CommonBase;
import com.jingdong.sdk.log.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 新权益卡片
 */
public
class BabelNewsRightsView extends RelativeLayout implements FloorBindable {
    /**
     * Starts with one item view; bindData adds the second only when there is more than one ad.
     */
    private BabelSingleFlipperView flipper;
    /**
     * Always exactly two item views, created in initViews and reused for every bind, so at most
     * the first two ads are bound directly.
     */
    private List<RightsItemView> itemViews = new ArrayList<>();
    private String babelId;
    /**
     * Static sizes are shared by all instances; onConfigurationChanged recomputes flipperUnit,
     * itemHeight and cornerRadius but not itemGap.
     */
    private static int flipperUnit = DimenUtils.getScaledSize(30f);
    private static int itemHeight = DimenUtils.getScaledSize(80f);
    private static int itemGap = DimenUtils.getScaledSize(20f);
    private static int cornerRadius = DimenUtils.getScaledSize(10f);

    /**
     * 本地保存的曝光与点击次数记录，格式："总曝光_当日曝光_点击-年_月_日"
     */
    public static final class ExpoRecord {

        /**
         * Splits at the first '-': the left part holds the "_"-separated counts and the right part
         * holds the date, and the result is {total, today, clicks}. The today count is kept only
         * when the stored date equals the calendar's year, zero-based month and day. For example
         * "5_2_1-Y_M_D" gives {5,2,1} on that same day and {5,0,1} on any other. Fewer than three
         * counts gives {0,0,0}. A value with no '-', or one whose numbers or date parts fail to
         * parse, gives null.
         */
        public static int[] parseExpoRecord(String value, Calendar calendar) {
            if(value.contains("-")) {
                String[] records = value.substring(0,value.indexOf("-")).split("_");
                if(records.length < 3) {
                    return new int[]{0, 0, 0};
                }
                try {
                    String[] date = value.substring(value.indexOf("-") + 1).split("_");
                    int[] result = {0, 0, 0};
                    int expo = Integer.parseInt(records[0]);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int newExpo = (String.valueOf(year).equals(date[0]) && String.valueOf(month).equals(date[1]) && String.valueOf(day).equals(date[2])) ?
                            Integer.parseInt(records[1]) : 0;
                    result[0] = expo;
                    result[1] = newExpo;
                    result[2] = Integer.parseInt(records[2]);
                    return result;

                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        /**
         * Reads the stored record under key_userName and adds the new counts to it. When nothing
         * is stored, it starts from a zero record with an old date. For example, stored {5,2,1}
         * from today plus expo 3 and click 1 gives "8_5_2"; stored on another day it gives
         * "8_3_2". The returned string has no date, and the caller appends one. A null parse
         * result raises NullPointerException here, and the pause handler catches that type.
         */
        public static String buildExpoRecord(String key, int expo, int click, Calendar calendar) {
            String oldValue = prefs.getString(key + "_" + userName, "0_0_0-1970_1_1");
            int[] parsedValue = parseExpoRecord(oldValue, calendar);
            int newExpo = expo + parsedValue[0],
                    expoNew = expo + parsedValue[1],
                    newClick = click + parsedValue[2];
            return "" + newExpo + "_" + expoNew + "_" + newClick;
        }
    }
    /**
     * 当日的曝光与点击计数，键中含用户名与日期
     */
    HashMap<String, Integer> clickCounts = new HashMap<>();
    /**
     * A value of "1" lets the next reportExposure for that type count; it becomes "0" after one
     * count and returns to "1" on pause, so each type is counted at most once between pauses.
     */
    private HashMap<String, String> expoFlags = new HashMap<>();
    List<PicEntity> adList;
    /**
     * adCount is the size of the last bound ad list; resume restarts flipping only when it is
     * above 1.
     */
    int adCount, visibleCount;
    /**
     * This date is captured once in initViews, with a zero-based month, and is used both for count
     * keys and for stored records, so a view kept past midnight still uses the earlier date.
     */
    int year, month, day;
    private Calendar calendar;
    /**
     * These are read once per class load and shared by every instance; edits are applied together
     * on pause.
     */
    final static String userName = LoginUserBase.getLoginUserName();
    private final static SharedPreferences prefs = CommonBase.getJdSharedPreferences();
    private final static SharedPreferences.Editor prefsEditor = prefs.edit();


    public BabelNewsRightsView(Context context) {
        super(context);
        initViews();
    }

    public BabelNewsRightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private
    void initViews() {
        this.flipper = new BabelSingleFlipperView(getContext());
        // The flipper and each of its items are two flipperUnits tall, centered vertically inside
        // the taller floor.
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, flipperUnit * 2);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        flipper.setOrientation(RecyclerView.VERTICAL);
        flipper.setLayoutParams(params);
        flipper.setItemHeight(2 * flipperUnit);
        for(int i = 0; i < 2; i++) {
            RightsItemView item = new RightsItemView(getContext());
            // Each listener receives both this host and its item view.
            item.setOnClickListener(new ItemClickListener(this, item));
            itemViews.add(item);
        }
        flipper.addItem(itemViews.get(0), itemGap);
        this.addView(flipper);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Enables exposure counting for every type bindEntity knows.
        initExpoFlags();

    }

    private
    void initExpoFlags() {
        expoFlags.put("0","1");
        expoFlags.put("1","1");
        expoFlags.put("2","1");
        expoFlags.put("3","1");
    }

    @Override
    public
    final void initView(String savedPosition) {
        // Sets the floor height for the RecyclerView; onConfigurationChanged later updates this
        // height in place.
        this.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
        ));
    }

    @Override
    protected
    void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips registering again when the view is reattached while still registered.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected
    void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the main-thread EventBus handler; only events whose message equals this floor's babelId
     * are acted on. Pause stops flipping and persists the counts, and resume restarts flipping
     * only when there are several ads.
     */
    public
    void onEventMainThread(BaseEvent event) {
        Log.d("newRightsView",event.getMessage());
        if (event.getMessage() == null || TextUtils.isEmpty(babelId) || !babelId.equals(event.getMessage())) {
            return;
        }
        switch (event.getType()) {
            case "babel_module_onpause":
                flipper.setAutoFlip(false);
                try {
                    // Saving must happen before clickCounts is cleared, or today's increments
                    // would be lost. Clearing afterwards keeps the next pause from adding the same
                    // increments to the stored totals again.
                    saveExpoRecord("0");
                    saveExpoRecord("1");
                    saveExpoRecord("2");
                    saveExpoRecord("3");
                    prefsEditor.apply();
                    clickCounts.clear();
                } catch (NullPointerException e) {}
                initExpoFlags();
                break;

            case "babel_module_onresume":
                if ( adCount > 1 ) {
                    flipper.setAutoFlip(true);
                    flipper.startFlip();
                }
                break;
        }
    }

    private
    void saveExpoRecord(String key) {
        // Keys are built with the same date as reportExposure uses, so getClickCount's date check
        // passes.
        int expo = getClickCount(key + "_expo_" + userName + "-" + year + "_" + month + "_" + day);
        int click = getClickCount(key + "_click_" + userName + "-" + year + "_" + month + "_" + day);
        String value = ExpoRecord.buildExpoRecord(key, expo, click, calendar);
        // The stored value has the form "total_today_clicks-Y_M_D"; the date lets parseExpoRecord
        // reset the today count on a later day.
        prefsEditor.putString(key + "_" + userName, value + "-" + year + "_" + month + "_" + day);
    }

    /**
     * Reads the date after the first '-' in the key and returns 0 unless it equals the captured
     * year, month and day. Otherwise it returns the map value, or 0 when the key is absent. A key
     * with no '-' also gives 0.
     */
    final
    int getClickCount(String key) {
        if (key.contains("-")) {
            String[] date = key.substring(key.indexOf("-") + 1).split("_");
            if (!("" + year).equals(date[0]) || !("" + month).equals(date[1]) || !("" + day).equals(date[2]))
                return 0;
            Integer result = clickCounts.get(key);
            return result == null ? 0 : result;
        } else {
            return 0;
        }
    }

    private
    void setItemTextColor(int color) {
        for (RightsItemView item : itemViews) {
            item.setAdTextColor(color);
        }
    }

    @Override
    public
    final void bindData(@NonNull BabelExtendEntity entity) {
        FloorEntity floorEntity = (FloorEntity) entity;
        if (floorEntity == null) {
            return;
        }
        babelId = floorEntity.p_babelId;
        flipper.setFlipTag(babelId);

        // Card color comes from the config with white as the fallback; the floor background uses
        // the config color only when drawColor is set.
        int color = ColorUtils.parseColor(floorEntity.configEntity.cardBgColor, com.jingdong.common.R.color.white);
        setBackgroundColor(floorEntity.drawColor ?
                ColorUtils.parseColor(floorEntity.configEntity.backgroundColor, R.color.transparent)
                :
                getResources().getColor(R.color.transparent));
        float alpha = 1f;
        // White cards are drawn slightly translucent at 0.9 alpha; any other color stays opaque.
        if(color == Color.WHITE) {
            alpha = 0.9f;
        }

        // Eight radii give the x and y radius for each of the four corners; one drawable is shared
        // by both item views.
        final ShapeDrawable unclickedBackground = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null));
        unclickedBackground.getPaint().setColor(color);
        unclickedBackground.getPaint().setAntiAlias(true);
        unclickedBackground.getPaint().setStyle(Paint.Style.FILL);
        for(RightsItemView itemView : itemViews) {
            itemView.setBackground(unclickedBackground);
            itemView.setAlpha(alpha);
        }

        setItemTextColor(ColorUtils.parseColor(floorEntity.configEntity.textColor, com.jingdong.common.R.color.black));

        adList = floorEntity.adsList;
        adCount = adList.size();
        // The child-count check keeps a rebind from adding the second item again, so the flip
        // listener keeps the entity from the first bind that had several ads.
        if (adCount > 1 && flipper.getChildCount() < 2) {
            flipper.addItem(itemViews.get(1), itemGap);
            flipper.setFlipListener(new FlipperListener(this, floorEntity));
        }
        visibleCount = 1;
        List<ViewGroup> viewGroups = flipper.getItems();
        if (viewGroups != null) {
            // At most two ads are bound. Only the first counts an exposure here, which is limited
            // by expoFlags.
            for (int i = 0; i < 2 && i < adCount; i++) {
                ViewGroup child = viewGroups.get(i);
                if(!(child instanceof RightsItemView)) {
                    continue;
                }
                RightsItemView itemView = (RightsItemView) child;
                PicEntity pe = adList.get(i);
                if(i==0) {
                    itemView.reportExposure(pe);
                }
                itemView.bindEntity(pe);
            }

            boolean shouldAutoFlip = false;
            // Auto-flip is on when babelId equals firstTabActivityId or contains "_" plus it, or
            // when firstTabActivityId is null.
            if(babelId.contains("_" + floorEntity.firstTabActivityId) || babelId.equals(floorEntity.firstTabActivityId)
                    || floorEntity.firstTabActivityId == null) {
                shouldAutoFlip = true;
            }
            flipper.setAutoFlip(shouldAutoFlip);
            if ( shouldAutoFlip
                    && floorEntity.adsList != null && floorEntity.adsList.size() > 0
                    && floorEntity.babelEngine != null) {
                // The server exposure for the first ad is sent only for a floor that auto-flips.
                floorEntity.babelEngine.getCallback().sendExpo("Babel_NewRightsExpo", floorEntity.adsList.get(0).expoSrv);
            }
        }
    }

    @Override
    protected
    void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Scaled sizes are recomputed for the new configuration, and the existing layout params
        // are then changed in place.
        flipperUnit = DimenUtils.getScaledSize(30f);
        itemHeight = DimenUtils.getScaledSize(80f);
        cornerRadius = DimenUtils.getScaledSize(10f);
        ViewGroup.LayoutParams lyparam = null;
        if (this.getLayoutParams() != null) {
            lyparam = this.getLayoutParams();
            lyparam.height = itemHeight;
        }
        if (flipper != null && flipper.getLayoutParams() != null) {
            lyparam = flipper.getLayoutParams();
            lyparam.height = 2 * flipperUnit;
            flipper.setItemHeight(2 * flipperUnit);
            // After relayoutItems, each item's height is set again to two flipperUnits.
            if (flipper.getChildCount() > 0) {
                flipper.relayoutItems();
                for (int i = 0; i < flipper.getChildCount(); i++) {
                    View child = flipper.getChildAt(i);
                    if (child instanceof RightsItemView) {
                        RightsItemView itemView = (RightsItemView) child;
                        itemView.getLayoutParams().height = 2 * flipperUnit;
                    }
                }
            }
        }
    }

    /**
     * An inner class, so item views read and update the host's date, user counts and exposure
     * flags directly.
     */
    public final
    class RightsItemView extends RelativeLayout {

        private SimpleDraweeView iconView;
        private TextView adTextView, operateTextView;

        public final
        void setAdTextColor(int color) {
            adTextView.setTextColor(color);
        }

        public RightsItemView(Context context) {
            super(context);
            View con = LayoutInflater.from(getContext()).inflate(R.layout.babel_view_new_rights_flipper_inner, this);
            iconView = con.findViewById(R.id.icon_sv);
            adTextView = con.findViewById(R.id.ad_tv);
            operateTextView = con.findViewById(R.id.operate_tv);
        }

        private PicEntity entity;

        public final PicEntity getEntity() {
            return entity;
        }

        public final
        void reportExposure(PicEntity entity) {
            // Only types with a "1" flag count, so a type outside "0" to "3" has no flag and is
            // never counted.
            if ("1".equals(expoFlags.get(entity.type))) {
                String key = entity.type + "_expo" + "_" + userName + "-" + year + "_" + month + "_" + day;
                int temp = BabelNewsRightsView.this.getClickCount(key);
                BabelNewsRightsView.this.clickCounts.put(key, temp + 1);
                BabelNewsRightsView.this.expoFlags.put(entity.type, "0");
            }
        }
        public final
        void bindEntity(PicEntity entity) {
            if(entity == null) {
                return;
            }
            this.entity = entity;
            // An unknown type leaves the icon and button text from an earlier binding on this
            // reused view; the title is always replaced.
            switch (entity.type) {
                case "0":
                    iconView.setImageResource(R.drawable.babel_new_rights_baitiao);
                    operateTextView.setText("立即激活");
                    break;
                case "1":
                    iconView.setImageResource(R.drawable.babel_new_rights_dongfu);
                    operateTextView.setText("立即绑卡");
                    break;
                case "2":
                    iconView.setImageResource(R.drawable.babel_new_rights_plus);
                    operateTextView.setText("立即开通");
                    break;
                case "3":
                    iconView.setImageResource(R.drawable.babel_new_rights_plus);
                    operateTextView.setText("去了解");
                    break;
                default:break;
            }
            adTextView.setText(entity.title);
        }
    }
}
