/*
 * Shows the screen before an audio or video call connects. setData fills in the other user's
 * avatar, name, level, fee text and tips, lays out the buttons for an incoming or an outgoing
 * call, and starts a muted looping preview video. Taps on refuse and receive reach onClick, which
 * cancels the pending tip update and then calls back to refuse, cancel or accept. After accepting,
 * callState on the shared config is set to 1 so that repeat taps are turned away.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.VideoProxyManager;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class AvCallVideoPreView extends BaseAvPreView {

    @BindView(R2.id.videoView)
    VideoView videoView;
    @BindView(R2.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R2.id.avchat_video_nickname)
    TextView avchatVideoNickname;
    @BindView(R2.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R2.id.avchat_notify)
    TextView avchatNotify;
    @BindView(R2.id.tv_income_tips)
    TextView tvIncomeTips;
    @BindView(R2.id.refuse)
    TextView refuse;
    @BindView(R2.id.receive)
    TextView receive;
    @BindView(R2.id.rl_receive)
    RelativeLayout rlReceive;
    @BindView(R2.id.ll_bottom_option)
    LinearLayout llBottomOption;
    /**
     * Created only when the join info has tips; onClick removes its pending post.
     */
    private NotifyRunnable notifyRunnable;

    public AvCallVideoPreView(Context context) {
        super(context);
    }

    public AvCallVideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallVideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        // Layout id for this view; it must contain every id bound by
        // AvCallVideoPreView_ViewBinding.
        return R.layout.view_av_call_video_pre;
    }

    @Override
    public void setData(AvCallConfig avCallConfig) {
        // Runs before the null checks, so the base class receives the config even when this method
        // returns early.
        super.setData(avCallConfig);
        // If any part is missing, the views stay as laid out and no video is started.
        if (avCallConfig == null || avCallConfig.joinInfo == null || avCallConfig.otherUserInfo == null) {
            return;
        }

        UserInfo userInfo = avCallConfig.otherUserInfo;
        JoinInfo joinInfo = avCallConfig.joinInfo;


        // Incoming calls get a hang-up label and show the receive group; outgoing calls get a
        // cancel label and hide it.
        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? VISIBLE : GONE);
        llBottomOption.setVisibility(VISIBLE);
        avchatVideoHead.loadAvatar(userInfo.avatar);
        avchatVideoNickname.setText(userInfo.nickname);
        if (userInfo.tuhao != null) {
            tvTuhao.setVisibility(VISIBLE);
            tvTuhao.setText(AppContextHolder.getApplication().getString(R.string.format_level, userInfo.tuhao.level));
        }

        // fee_rate_text holds HTML; a null or empty value hides the income line.
        if (!TextUtils.isEmpty(joinInfo.fee_rate_text)) {

            // API 24 and up use the overload that takes a mode flag; below that level the
            // single-argument form is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvIncomeTips.setText(Html.fromHtml(joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvIncomeTips.setText(Html.fromHtml(joinInfo.fee_rate_text));
            }
            tvIncomeTips.setVisibility(VISIBLE);
        } else {
            tvIncomeTips.setVisibility(GONE);
        }

        // The top compound drawable is the video icon when callType equals AVChatType.VIDEO's
        // value, and the audio icon for any other type.
        receive.setCompoundDrawablesWithIntrinsicBounds(0, avCallConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);
        if (joinInfo.tips != null && !joinInfo.tips.isEmpty()) {
            List<String> notifyTips = joinInfo.tips;
            // The waiting message is inserted into joinInfo.tips itself, so the list handed to
            // NotifyRunnable starts with it. For tips [a, b] the list becomes [waiting, a, b]; the
            // waiting text shows at once and the runnable first runs 2000 ms later.
            notifyTips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            avchatNotify.setText(notifyTips.get(0));

            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            avchatNotify.postDelayed(notifyRunnable, 2000);
        } else {
            avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
        }

        videoView.setLooping(true);
        // The clip URL goes through the proxy manager before playback; with no controller, looping
        // on and sound muted, it plays as a silent background.
        videoView.setUrl(VideoProxyManager.getInstance().getProxyUrl(getContext(), joinInfo.avatar_video));
        videoView.setVideoController(null);
        videoView.setMute(true);
        videoView.start();

    }

    @OnClick({R2.id.refuse, R2.id.receive})
    public void onClick(View v) {
        int viewId = v.getId();
        // Without a callback the tap is ignored entirely, and the tip runnable stays posted.
        if (callback == null) {
            return;
        }

        if (avchatNotify != null) {
            // Cancels the pending tip update so it cannot replace the status text set below.
            avchatNotify.removeCallbacks(notifyRunnable);
        }

        if (viewId == R.id.refuse) {
            if (isIncomingCall) {
                callback.refuseInvite();
            } else {
                callback.cancelCall();
            }

        } else if (viewId == R.id.receive) {

            // With no network, a receive tap shows a toast and refuses the invite instead of
            // trying to connect.
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtil.showPlainToast("当前网络异常，请检查网络");
                callback.refuseInvite();
                return;
            }

            if (avCallConfig == null) {
                return;
            }

            // callState 1 means a connection is already under way (it is set after acceptInvite
            // below), so a second tap only shows a toast.
            if (avCallConfig.callState == 1) {
                ToastUtil.showPlainToast("正在为您接通,请耐心等待");
                return;
            }

            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
            callback.acceptInvite();
            //设置为接通中
            avCallConfig.callState = 1;
        }
    }


}
