package com.netease.nim.uikit.business.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.R;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RedPacketInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

/**
 * Sends a red packet into a room: the gold, how many parts, and a remark. The arguments carry
 * the room ("roomId") and the hints of the fields; the sent packet comes back as "data".
 */
public class SendRedPacketDialog extends BaseDialogFragment {

    EditText et_gold;
    EditText et_num;
    EditText et_remark;
    TextView tv_point_tips;
    View content_layout;

    private String roomId;
    private boolean sending;

    public static void start(FragmentActivity activity, Bundle bundle, DialogResultListener listener) {
        SendRedPacketDialog dialog = new SendRedPacketDialog();
        dialog.setArguments(bundle);
        dialog.setResultListener(listener);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.nim_dialog_send_red_packet;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        roomId = bundle.getString("roomId");
        setHint(et_gold, bundle.getString("coin_tip"));
        setHint(et_num, bundle.getString("num_tip"));
        setHint(et_remark, bundle.getString("content_tip"));
        String describe = bundle.getString("redpack_num_describe");
        if (TextUtils.isEmpty(describe)) {
            describe = bundle.getString("redpack_num_default_describe");
        }
        if (tv_point_tips != null && !TextUtils.isEmpty(describe)) {
            tv_point_tips.setText(describe);
        }
    }

    private static void setHint(EditText editText, String hint) {
        if (editText != null && !TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    @Override
    protected void init() {
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            send();
        } else if (id == R.id.red_layout) {
            // Taps outside the form close the dialog; taps on the form (content_layout) don't.
            dismiss();
        }
    }

    private void send() {
        String gold = et_gold.getText().toString().trim();
        String num = et_num.getText().toString().trim();
        if (TextUtils.isEmpty(gold)) {
            ToastUtil.showToastRes(R.string.nim_red_packet_gold_empty);
            return;
        }
        if (TextUtils.isEmpty(num)) {
            ToastUtil.showToastRes(R.string.nim_red_packet_num_empty);
            return;
        }
        if (TextUtils.isEmpty(roomId) || sending) {
            return;
        }
        sending = true;
        UserBiz.sendTeamRedPacket(roomId, gold, num, et_remark.getText().toString().trim())
                .subscribe(new BaseRespObserver<RedPacketInfo>() {
                    @Override
                    public void onSuccess(RedPacketInfo info) {
                        sending = false;
                        if (resultListener != null) {
                            resultListener.onDialogResult(0, new Intent().putExtra("data", info));
                        }
                        dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                        sending = false;
                        ToastUtil.showPlainToast(msg);
                    }
                });
    }
}
