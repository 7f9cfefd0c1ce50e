/*
 * A dialog for claiming a physical prize with name, mobile and address inputs. The constructor
 * finds the views and attaches per-field clear buttons, one text watcher shared by the three
 * inputs, and the cancel and confirm handlers, then sets the initial button state. Callers set
 * listeners and editability; AwardButtonListener calls validate before submit and reads
 * closeListener and submitListener directly.
 */
package com.jd.lib.babel.view.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.lib.babel.R;

/**
 * 实物奖领奖弹窗：填写(或确认)收货人、手机号、地址后提交。
 * 提交前校验，不通过时在 hintView 提示；关闭和提交都会关掉弹窗再通知调用方
 */
public class AwardDialog extends Dialog {
    /**
     * Public so callers can prefill the prize and contact text and read the entered values.
     */
    public final TextView hintView;
    public final TextView prizeNameView;
    public final EditText nameView;
    public final EditText mobileView;
    public final EditText addressView;
    final View nameDelView;
    final View mobileDelView;
    final View addressDelView;
    final TextView confirmView;
    /**
     * Starts true; updateState reads it to decide whether clear buttons may show.
     */
    private boolean editable = true;
    /**
     * Optional; when null the button just closes the dialog.
     */
    View.OnClickListener closeListener;
    View.OnClickListener submitListener;

    public AwardDialog(Context context) {
        super(context);
        setContentView(R.layout.babel_lotterywheel_physical_dialog);
        hintView = findViewById(R.id.babel_lottery_dialog_hint);
        prizeNameView = findViewById(R.id.babel_lottery_dialog_prize);
        nameView = findViewById(R.id.babel_lottery_dialog_name);
        mobileView = findViewById(R.id.babel_lottery_dialog_mobile);
        addressView = findViewById(R.id.babel_lottery_dialog_address);
        nameDelView = findViewById(R.id.babel_lottery_dialog_name_del);
        mobileDelView = findViewById(R.id.babel_lottery_dialog_mobile_del);
        addressDelView = findViewById(R.id.babel_lottery_dialog_address_del);
        confirmView = findViewById(R.id.babel_lottery_dialog_confirm);
        nameDelView.setOnClickListener(new AwardClearListener(this, nameView));
        mobileDelView.setOnClickListener(new AwardClearListener(this, mobileView));
        addressDelView.setOnClickListener(new AwardClearListener(this, addressView));
        AwardTextWatcher watcher = new AwardTextWatcher(this);
        nameView.addTextChangedListener(watcher);
        mobileView.addTextChangedListener(watcher);
        addressView.addTextChangedListener(watcher);
        findViewById(R.id.babel_lottery_dialog_cancel).setOnClickListener(new AwardButtonListener(this, false));
        confirmView.setOnClickListener(new AwardButtonListener(this, true));
        // Sets the initial clear-button and confirm state from whatever text the fields hold now.
        updateState();
    }

    /**
     * 不可编辑时各输入框锁定，清除按钮隐藏
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        // All three fields are locked the same way, including focus, so a locked field can't take
        // input.
        for (EditText edit : new EditText[]{nameView, mobileView, addressView}) {
            edit.setEnabled(editable);
            edit.setFocusable(editable);
            edit.setFocusableInTouchMode(editable);
        }
        // Recomputed so clear buttons hide when locked, while confirm still depends only on the
        // text.
        updateState();
    }

    /**
     * 清除按钮只在可编辑且有内容时显示；三项都填了才能提交
     */
    public void updateState() {
        nameDelView.setVisibility(editable && nameView.length() > 0 ? View.VISIBLE : View.GONE);
        mobileDelView.setVisibility(editable && mobileView.length() > 0 ? View.VISIBLE : View.GONE);
        addressDelView.setVisibility(editable && addressView.length() > 0 ? View.VISIBLE : View.GONE);
        // Enabled only when all three fields are non-empty; whitespace counts here, so validate
        // trims and checks again.
        confirmView.setEnabled(nameView.length() > 0 && mobileView.length() > 0 && addressView.length() > 0);
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.submitListener = listener;
    }

    /**
     * 校验输入，返回提示文字的资源；全部通过时为 0
     */
    int validate() {
        // Checks run in field order and stop at the first failure, so only one hint shows.
        if (TextUtils.isEmpty(nameView.getText().toString().trim())) {
            return R.string.babel_wheel_fill_name;
        }
        String mobile = mobileView.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            return R.string.babel_wheel_fill_mobile;
        }
        // The trimmed mobile must be exactly 11 digits starting with 1: 10000000000 passes,
        // 1000000000 (10 digits) and 20000000000 fail.
        if (!mobile.matches("1\\d{10}")) {
            return R.string.babel_wheel_available_mobile;
        }
        if (TextUtils.isEmpty(addressView.getText().toString().trim())) {
            return R.string.babel_wheel_fill_address;
        }
        // 0 means every field passed; AwardButtonListener then closes the dialog and notifies
        // submitListener.
        return 0;
    }
}
