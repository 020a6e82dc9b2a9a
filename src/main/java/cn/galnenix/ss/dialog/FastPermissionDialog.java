/*
 * Shows a dialog whose single button asks for camera, storage and audio permissions and then
 * closes it. However the dialog closes, onDismiss reports result code 103 to resultListener.
 */
package cn.galnenix.ss.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.PermissionUtils;

/*
description:快速权限
*/
public class FastPermissionDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_open)
    Button btn_open;

    @Override
    protected int getDialogWidth() {
        return super.getDialogWidth();
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_fast_permission;
    }

    @Override
    protected void init() {
        btn_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The success callback is empty and dismiss() follows at once, so the dialog closes
        // without waiting for the user's answer.
        PermissionUtils.requestCameraStorageAudioNoTip(getActivity(), new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
            }
        });
        dismiss();
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reported before super.onDismiss, and on every dismissal, not only after the button is
        // tapped.
        if(resultListener!=null){
            resultListener.onDialogResult(103,null);
        }
        super.onDismiss(dialog);
    }

}
