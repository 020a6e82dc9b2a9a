/*
 * Shows a screen-wide input bar at the bottom of the screen where the user types a gift count.
 * Each edit reparses the count into num and swaps the level icon to match it. The OK button hands
 * num back through setDialogResult and then closes the dialog. init attaches the text watcher and
 * then raises the soft keyboard after a short delay. setNum can seed the count before showing, and
 * that value is returned if the user never edits the field.
 */
package com.netease.nim.uikit.business.session.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;

public class GiftNumInputDialog extends BaseDialogFragment {

    @BindView(R2.id.iv_level)
    ImageView ivLevel;
    @BindView(R2.id.et_num)
    EditText etNum;
    @BindView(R2.id.btn_ok)
    TextView btnOk;
    private int num;

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }
    @Override
    protected int getDiaLogHeight() {
        return ScreenUtils.dp2px(50.0F);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_num_input;
    }

    public GiftNumInputDialog setNum(int num) {
        this.num = num;
        return this;
    }

    @Override
    protected void init() {
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field falls back to 1. The layout lets the field take at most 9
                // digits, so its text always parses as an int.
                String numText = etNum.getText().toString();
                if(!TextUtils.isEmpty(numText)){
                    num = Integer.parseInt(numText);
                }else{
                    num = 1;
                }
                // The icon follows every change, including the fallback to 1 for an empty field.
                ivLevel.setImageResource(GiftAnimManager.getEffectIcon(num));
            }
        });
        showInput();
    }

    @OnClick(R2.id.btn_ok)
    public void onClick() {
        // Result code 2 carries the count under the key data; the value is whatever num last held,
        // either from setNum or from the latest edit.
        setDialogResult(2, "data", num);
        dismiss();
    }

    public void showInput() {
        // Focus and the keyboard are requested 200 ms later rather than at once; the null-context
        // check covers the fragment being detached during that delay.
        etNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                etNum.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etNum, 0);
            }
        }, 200);
    }
}
