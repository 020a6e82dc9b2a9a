package com.netease.nim.nertc.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.widgets.WaveLineHelper;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.IconInfo;

import java.util.ArrayList;
import java.util.List;

public class NertcVideoPreView extends BaseAvPreView {

    @BindView(R.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R.id.avchat_video_nickname)
    TextView avchatVideoNickname;
    @BindView(R.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R.id.avchat_notify)
    TextView avchatNotify;
    @BindView(R.id.waveLine)
    WaveLineView waveLine;
    @BindView(R.id.tv_income_tips)
    TextView tvIncomeTips;
    @BindView(R.id.refuse)
    TextView refuse;
    @BindView(R.id.receive)
    TextView receive;
    @BindView(R.id.rl_receive)
    RelativeLayout rlReceive;
    @BindView(R.id.ll_bottom_option)
    LinearLayout llBottomOption;
    @BindView(R.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R.id.call_btns_ll)
    LinearLayout call_btns_ll;
    @BindView(R.id.video_control_tv)
    TextView video_control_tv;
    @BindView(R.id.mute_control_tv)
    TextView mute_control_tv;
    private WaveLineHelper mWaveHelper;
    private NotifyRunnable notifyRunnable;

    public NertcVideoPreView(Context context) {
        super(context);
    }

    public NertcVideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NertcVideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_av_call_pre_call;
    }

    @Override
    public void setData(AvCallConfig avCallConfig) {
        super.setData(avCallConfig);

        // super.setData has already run. Without joinInfo nothing below is wired, not even the
        // click toggles.
        if (avCallConfig == null || avCallConfig.joinInfo == null) return;

        // Past this check, otherUserInfo and its fields are dereferenced without null checks.
        updateTags(avCallConfig.otherUserInfo.call_tags);

        // isIncomingCall comes from the base view. Only incoming calls show the accept button.
        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? View.VISIBLE : View.GONE);
        llBottomOption.setVisibility(View.VISIBLE);


        avchatVideoHead.loadAvatar(avCallConfig.otherUserInfo.avatar);
        avchatVideoNickname.setText(avCallConfig.otherUserInfo.nickname);
        if (avCallConfig.otherUserInfo.tuhao != null) {
            tvTuhao.setVisibility(View.GONE);
            tvTuhao.setText(AppContextHolder.getApplication().getString(R.string.format_level, avCallConfig.otherUserInfo.tuhao.level));
        }
        // The video/mute controls appear only when mUserInfo.gender is 1 and the stream type is
        // "VIDEO". getStreamType() must not be null.
        if (avCallConfig.mUserInfo.gender==1&&avCallConfig.getStreamType().equals("VIDEO")){
            call_btns_ll.setVisibility(VISIBLE);
        }
        // The selected state of each toggle is written straight into avCallConfig, so avCallConfig
        // holds the user's choice rather than the view.
        video_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                video_control_tv.setSelected(!video_control_tv.isSelected());
                avCallConfig.isNotVideo=  video_control_tv.isSelected();
            }
        });
        mute_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mute_control_tv.setSelected(!mute_control_tv.isSelected());
                avCallConfig.isMute=mute_control_tv.isSelected();
            }
        });


        waveLine.setBorder(0, ContextCompat.getColor(getContext(), R.color.pink));
        waveLine.setShapeType(WaveLineView.ShapeType.SQUARE);
        waveLine.setWaveColor(
                ContextCompat.getColor(getContext(), R.color.pink),
                ContextCompat.getColor(getContext(), R.color.pink)
        );
        // Started on every setData call. destroyView cancels only the last helper created.
        mWaveHelper = new WaveLineHelper(waveLine, 0.2f);
        mWaveHelper.start();

        if (!TextUtils.isEmpty(avCallConfig.joinInfo.fee_rate_text)) {
            // The two-argument fromHtml exists from API 24. Older devices use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text));
            }
            tvIncomeTips.setVisibility(View.VISIBLE);
        } else {
            tvIncomeTips.setVisibility(View.GONE);
        }

        receive.setCompoundDrawablesWithIntrinsicBounds(0, avCallConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);

        if (avCallConfig.joinInfo.tips != null && !avCallConfig.joinInfo.tips.isEmpty()) {
           List<String> tips = avCallConfig.joinInfo.tips;
            // The waiting text is inserted into joinInfo.tips itself, not a copy, and is shown
            // first.
            tips.add(0,getContext().getString(R.string.avchat_wait_recieve_video));
            avchatNotify.setText(tips.get(0));
            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(avCallConfig.joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            // The first rotation comes after 2000 ms. onClick removes this runnable before acting
            // on a tap.
            avchatNotify.postDelayed(notifyRunnable, 2000);
        } else {
            avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));

        }
    }

    private void updateTags(List<IconInfo> tags) {
        flagLayout.removeAllViews();
        if (tags != null && !tags.isEmpty()) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            for (int i = 0; i < tags.size(); i++) {
                IconInfo iconInfo = tags.get(i);
                if (iconInfo != null) {
                    // Skipped icons never reach the w / h ratio below, so h is never zero there.
                    if (iconInfo.w == 0 || iconInfo.h == 0) {
                        continue;
                    }
                    ImageView imageView = new ImageView(getContext());
                    // Height is fixed at 16dp and width keeps the icon's aspect ratio. w = 40, h =
                    // 20 gives 32dp.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * iconInfo.w / iconInfo.h, metrics);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
                    GlideLoader.loadWithScaleType(iconInfo.url, imageView, ImageView.ScaleType.FIT_CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
                    flagLayout.addView(imageView, params);
                }
            }
        }
    }

    @OnClick({R.id.refuse, R.id.receive})
    public void onClick(View view) {
        int viewId = view.getId();
        // Taps are ignored without a callback or during a fast double click. Otherwise the tip
        // rotation is stopped first.
        if (callback == null || DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (this.avchatNotify != null) {
            this.avchatNotify.removeCallbacks(notifyRunnable);
        }

        if (viewId == R.id.refuse) {
            // Refuse means rejecting an incoming call or cancelling an outgoing one.
            if (isIncomingCall){
                callback.refuseInvite();
            }else
            callback.cancelCall();
        } else if (viewId == R.id.receive) {
            // Accepting waits for camera, storage and audio permission. The body runs
            // asynchronously on success.
            PermissionUtils.requestCameraStorageAudioNoTip((Activity) getContext(), new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    if (!NetworkUtil.isNetAvailable(getContext())) {
                        ToastUtil.showPlainToast("当前网络异常，请检查网络");
                        return;
                    }
                    if (avCallConfig == null) return;
                    // 如果正在接听中则忽略此次点击
                    if (avCallConfig.callState == 1) {
                        ToastUtil.showPlainToast("正在为您接通,请耐心等待");
                        return;
                    }
                    avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
                    callback.acceptInvite();
                    avCallConfig.callState = 1;
                }
            });
        }
    }

    @Override
    public void destroyView() {
        super.destroyView();
        // Stops the wave animation started in setData.
        if (mWaveHelper != null)
            mWaveHelper.cancel();
    }

    /**
     * Cycles through the tips. Index 0 is already shown, so the first run shows index 1. With 3
     * tips the order is 1, 2, 0, 1 and so on. It reposts itself every 2000 ms until
     * removeCallbacks. tips must not be empty, because tipIndex % 0 throws.
     */
    protected static class NotifyRunnable implements Runnable {
        int tipIndex = 0;
        List<String> tips = new ArrayList<>();

        public void setTvNotify(TextView tvNotify) {
            this.tvNotify = tvNotify;
        }

        public void setTips(List<String> tips) {
            this.tips = tips;
        }

        private TextView tvNotify;

        @Override
        public void run() {
            // Without a target view the runnable stops and does not repost.
            if (tvNotify == null) return;
            tipIndex++;
            tipIndex = tipIndex % tips.size();
            tvNotify.setText(tips.get(tipIndex));
            tvNotify.postDelayed(this, 2000);
        }
    }

}
