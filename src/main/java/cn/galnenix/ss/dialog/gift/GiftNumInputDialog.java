/*
 * Bottom dialog, full screen width and 50dp tall, for typing a custom gift count. init attaches a
 * watcher that keeps num in step with the field and swaps the effect-level icon, then opens the
 * soft keyboard. OK passes num to setDialogResult and dismisses.
 */
package cn.galnenix.ss.dialog.gift;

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

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.dalretec.apppublicmodule.anim.gift.GiftAnimManager;

public class GiftNumInputDialog extends BaseDialogFragment {
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    /**
     * Keeps its default 0 until the text first changes, so pressing OK before typing returns 0.
     */
    private int num;

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getDiaLogHeight() {
        return ScreenUtils.dp2px(50.0F);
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
                String value = etNum.getText().toString();
                // A cleared field counts as 1. The layout lets the field take at most 9
                // digits, so its text always parses as an int.
                if (!TextUtils.isEmpty(value)) {
                    num = Integer.parseInt(value);
                }else{
                    num = 1;
                }
                // The icon follows every edit, including the fallback count of 1.
                ivLevel.setImageResource(GiftAnimManager.getEffectIcon(num));
            }
        });
        // Called after the watcher is attached, so the keyboard opens on a field that is already
        // being watched.
        showInput();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // num goes to setDialogResult together with 2 and the key "data", before the dialog
        // closes.
        setDialogResult(2,"data",num);
        dismiss();
    }

    public void showInput() {
        // Runs 200 ms later; if the dialog no longer has a context by then, it does nothing.
        etNum.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                etNum.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(etNum, 0);
            }
        },200);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_gift_shop_num_input;
    }
}
