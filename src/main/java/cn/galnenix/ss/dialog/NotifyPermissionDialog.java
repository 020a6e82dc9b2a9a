/*
 * Asks the user to turn on app notifications. The open button calls
 * NotificationUtils.openNotifySetting, keeps the int it returns as the result code, then
 * dismisses. onDismiss reports that code, or 103 if the button was never used, and outside touches
 * do not close the dialog.
 */
package cn.galnenix.ss.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.NotificationUtils;

/**
 * app通知权限
 */
public class NotifyPermissionDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_open)
    Button btn_open;
    private int code = 103;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_notify_permission;
    }

    @Override
    protected void init() {
        btn_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without an attached activity, the tap is ignored and code stays 103.
        if (getActivity() == null) return;
        code = NotificationUtils.openNotifySetting(getActivity());
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            // 103 关闭弹窗
            resultListener.onDialogResult(code, null);
        }
        super.onDismiss(dialog);
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }
}
