/*
 * Dialog with two buttons. Cancel just closes it, while jump reports result code 1 with no data to
 * the dialog's listener, if one is set, before closing.
 */
package cn.galnenix.ss.module.login;

import android.view.View;

import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;

public class InviteCodeDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_invite_code;
    }

    @Override
    public void init() {

    }


    @OnClick({R.id.btn_cancel, R.id.btn_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_jump:
                // resultListener is inherited and may be unset, in which case jump only closes.
                if (resultListener != null) {
                    resultListener.onDialogResult(1, null);
                }
                dismiss();
                break;
        }
    }
}
