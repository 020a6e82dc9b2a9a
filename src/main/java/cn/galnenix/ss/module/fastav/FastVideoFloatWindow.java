package cn.galnenix.ss.module.fastav;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.netease.nim.uikit.rabbit.custommsg.msg.FastVideoInviteMsg;
import com.pingan.baselibs.base.FloatWindow;

/**
 * A fast-video invite shown in a system float window at the top of the screen for 15 seconds,
 * with accept and refuse buttons.
 */
public class FastVideoFloatWindow extends FloatWindow implements View.OnClickListener {

    private static final long SHOW_DURATION = 15000;

    private FastVideoInviteMsg inviteMsg;

    public FastVideoFloatWindow(Context context) {
        super(context);
        setCountDown(1000, SHOW_DURATION);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_fast_invite;
    }

    @Override
    protected boolean needTouchListener() {
        return false;
    }

    public FastVideoInviteMsg getInviteMsg() {
        return inviteMsg;
    }

    public void showInvite(FastVideoInviteMsg msg) {
        inviteMsg = msg;
        show();
        if (rootView == null) {
            return;
        }
        FastInviteActions.bind(rootView, msg);
        rootView.findViewById(R.id.btn_accept).setOnClickListener(this);
        rootView.findViewById(R.id.btn_refuse).setOnClickListener(this);
    }

    @Override
    protected void onCountDownTick(long remainingTime) {
        if (rootView != null) {
            TextView tvTime = rootView.findViewById(R.id.tv_time);
            tvTime.setText(context.getString(R.string.fast_invite_seconds, remainingTime / 1000));
        }
    }

    @Override
    public void onClick(View v) {
        FastVideoInviteMsg msg = inviteMsg;
        inviteMsg = null;
        dismiss();
        if (msg == null) {
            return;
        }
        if (v.getId() == R.id.btn_accept) {
            FastInviteActions.accept(context, msg);
        } else if (v.getId() == R.id.btn_refuse) {
            FastInviteActions.refuse(msg);
        }
    }
}
