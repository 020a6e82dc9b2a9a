package com.dalretec.apppublicmodule;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.pingan.baselibs.base.BaseDialogFragment;

/**
 * The countdown notice of a call (e.g. the balance runs out): shows the server's text and counts
 * the seconds down; at zero it reports result 1, which ends the call. Its button opens the
 * button's target (e.g. recharge) and closes the notice without ending the call.
 */
public class AvCountDownDialog extends BaseDialogFragment {
    public static final int RESULT_TIME_UP = 1;
    private static final String TAG = "AvCountDownDialog";

    private String content;
    private int time;
    private ButtonInfo button;
    private CountDownTimer timer;
    private TextView countDownView;

    /**
     * Shows the notice over the activity, replacing one already shown.
     */
    public static void show(FragmentActivity activity, String content, int time, ButtonInfo button,
                            DialogResultListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AvCountDownDialog old = (AvCountDownDialog) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (old != null) {
            old.dismiss();
        }
        AvCountDownDialog dialog = new AvCountDownDialog();
        dialog.content = content;
        dialog.time = time;
        dialog.button = button;
        dialog.setResultListener(listener);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_av_count_down;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected void init() {
        View root = getView();
        if (root == null) {
            return;
        }
        ((TextView) root.findViewById(R.id.tv_content)).setText(content);
        countDownView = root.findViewById(R.id.tv_count_down);
        TextView actionView = root.findViewById(R.id.btn_action);
        if (button != null && !TextUtils.isEmpty(button.realmGet$text())) {
            actionView.setText(button.realmGet$text());
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppModuleBridge bridge = AppBridgeHolder.getBridge();
                    if (bridge != null && getActivity() != null) {
                        bridge.checkPermission(getActivity(), button.realmGet$tag());
                    }
                    dismiss();
                }
            });
        } else {
            actionView.setVisibility(View.GONE);
        }
        root.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        startCountDown();
    }

    private void startCountDown() {
        countDownView.setText(getString(R.string.format_count_down_seconds, Math.max(time, 0)));
        timer = new CountDownTimer(Math.max(time, 0) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownView.setText(getString(R.string.format_count_down_seconds, (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                if (resultListener != null) {
                    resultListener.onDialogResult(RESULT_TIME_UP, null);
                }
                dismiss();
            }
        };
        timer.start();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
