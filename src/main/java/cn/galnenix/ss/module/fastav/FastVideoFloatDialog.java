package cn.galnenix.ss.module.fastav;

import android.view.Gravity;
import android.view.View;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * A fast-video invite shown as a dialog at the top of the current screen, for when the app may
 * not draw over other apps. Accept and refuse as in FastVideoFloatWindow.
 */
public class FastVideoFloatDialog extends BaseDialogFragment implements View.OnClickListener {

    private FastVideoInviteMsg inviteMsg;

    public FastVideoFloatDialog setInviteMsg(FastVideoInviteMsg inviteMsg) {
        this.inviteMsg = inviteMsg;
        return this;
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public boolean isDialogDismissed() {
        return dismissed;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.view_fast_invite;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected void init() {
        View root = getView();
        if (root == null) {
            return;
        }
        root.findViewById(R.id.btn_accept).setOnClickListener(this);
        root.findViewById(R.id.btn_refuse).setOnClickListener(this);
        updateViews();
    }

    /**
     * Shows the current invite; a later invite replaces the one shown.
     */
    public void updateViews() {
        FastInviteActions.bind(getView(), inviteMsg);
    }

    @Override
    public void onClick(View v) {
        FastVideoInviteMsg msg = inviteMsg;
        android.content.Context context = getContext();
        inviteMsg = null;
        dismiss();
        if (msg == null || context == null) {
            return;
        }
        if (v.getId() == R.id.btn_accept) {
            FastInviteActions.accept(context, msg);
        } else if (v.getId() == R.id.btn_refuse) {
            FastInviteActions.refuse(msg);
        }
    }
}
