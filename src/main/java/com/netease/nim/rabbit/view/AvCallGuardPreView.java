package com.netease.nim.rabbit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.netease.nim.rabbit.AvCallConfig;
import com.dalretec.modellib.data.model.Guardian;

/**
 * The ringing view of a call with one's guardian (JoinInfo.guardian.isAngel == 1): the usual
 * pre-call view with a guardian banner that shows the guard score and the free call minutes.
 */
public class AvCallGuardPreView extends AvCallPreView {

    private View guardLayout;
    private TextView guardScoreText;
    private TextView guardFreeCallText;

    public AvCallGuardPreView(Context context) {
        super(context);
    }

    public AvCallGuardPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallGuardPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_av_call_guard_pre_call;
    }

    @Override
    protected void init() {
        super.init();
        guardLayout = findViewById(R.id.ll_guard_pre);
        guardScoreText = findViewById(R.id.tv_guard_score);
        guardFreeCallText = findViewById(R.id.tv_guard_free_call);
    }

    @Override
    public void setData(AvCallConfig callConfig) {
        super.setData(callConfig);
        Guardian guardian = callConfig == null || callConfig.joinInfo == null ? null : callConfig.joinInfo.guardian;
        if (guardian == null || guardian.isAngel != 1) {
            guardLayout.setVisibility(GONE);
            return;
        }
        guardLayout.setVisibility(VISIBLE);
        guardScoreText.setText(getContext().getString(R.string.avchat_guard_score, guardian.guardscore));
        if (guardian.freecall > 0) {
            guardFreeCallText.setText(getContext().getString(R.string.avchat_guard_free_call, guardian.freecall));
            guardFreeCallText.setVisibility(VISIBLE);
        } else {
            guardFreeCallText.setVisibility(GONE);
        }
    }
}
