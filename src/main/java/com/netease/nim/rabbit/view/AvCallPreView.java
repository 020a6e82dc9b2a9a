package com.netease.nim.rabbit.view;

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
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.widgets.WaveLineHelper;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.NetworkUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.IconInfo;

import java.util.List;

public class AvCallPreView extends BaseAvPreView {

    @BindView(R2.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R2.id.avchat_video_nickname)
    TextView avchatVideoNickname;
    @BindView(R2.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R2.id.avchat_notify)
    TextView avchatNotify;
    @BindView(R2.id.waveLine)
    WaveLineView waveLine;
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
    private WaveLineHelper mWaveHelper;
    private NotifyRunnable notifyRunnable;

    @BindView(R2.id.flag_layout)
    LinearLayout flagLayout;

    @BindView(R2.id.call_btns_ll)
    LinearLayout call_btns_ll;

    @BindView(R2.id.video_control_tv)
    TextView video_control_tv;

    @BindView(R2.id.mute_control_tv)
    TextView mute_control_tv;

    public AvCallPreView(Context context) {
        super(context);
    }

    public AvCallPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_av_call_pre_call;
    }

    @Override
    public void setData(final AvCallConfig callConfig) {
        super.setData(callConfig);
        if (callConfig == null || callConfig.joinInfo == null) {
            return;
        }

        //标签
        updateTags(callConfig.otherUserInfo.call_tags);


        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? VISIBLE : GONE);
        llBottomOption.setVisibility(VISIBLE);
        avchatVideoHead.loadAvatar(callConfig.otherUserInfo.avatar);
        avchatVideoNickname.setText(callConfig.otherUserInfo.nickname);
        if (callConfig.otherUserInfo.tuhao != null) {
            tvTuhao.setVisibility(GONE);
            tvTuhao.setText(AppContextHolder.getApplication().getString(R.string.format_level, callConfig.otherUserInfo.tuhao.level));
        }


        if (callConfig.mUserInfo.gender == 1 && callConfig.getStreamType().equals("VIDEO"))
            call_btns_ll.setVisibility(VISIBLE);

        video_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                video_control_tv.setSelected(!video_control_tv.isSelected());
                callConfig.isNotVideo = video_control_tv.isSelected();
            }
        });

        mute_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mute_control_tv.setSelected(!mute_control_tv.isSelected());
                callConfig.isMute = mute_control_tv.isSelected();
            }
        });

        int borderWidth = 0;
        waveLine.setBorder(borderWidth, ContextCompat.getColor(getContext(), R.color.pink));
        waveLine.setShapeType(WaveLineView.ShapeType.SQUARE);
        waveLine.setWaveColor(
                ContextCompat.getColor(getContext(), R.color.pink),
                ContextCompat.getColor(getContext(), R.color.pink));
        mWaveHelper = new WaveLineHelper(waveLine, 0.2f);
        mWaveHelper.start();
        if (!TextUtils.isEmpty(callConfig.joinInfo.fee_rate_text)) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvIncomeTips.setText(Html.fromHtml(callConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvIncomeTips.setText(Html.fromHtml(callConfig.joinInfo.fee_rate_text));
            }
            tvIncomeTips.setVisibility(VISIBLE);
        } else {
            tvIncomeTips.setVisibility(GONE);
        }

        receive.setCompoundDrawablesWithIntrinsicBounds(0, callConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);
        if (callConfig.joinInfo.tips != null && !callConfig.joinInfo.tips.isEmpty()) {
            List<String> notifyTips = callConfig.joinInfo.tips;
            notifyTips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            avchatNotify.setText(notifyTips.get(0));

            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(callConfig.joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            avchatNotify.postDelayed(notifyRunnable, 2000);
        } else {
            avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
        }
    }


    private void updateTags(List<IconInfo> list) {
        flagLayout.removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < list.size(); i++) {
            IconInfo iconInfo = list.get(i);

            if (iconInfo == null || iconInfo.w == 0 || iconInfo.h == 0) {
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconInfo.w * 16 / iconInfo.h, dm);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
            GlideLoader.loadWithScaleType(iconInfo.url, imageView, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
            flagLayout.addView(imageView, layoutParams);
        }
    }


    @OnClick({R2.id.refuse, R2.id.receive})
    public void onClick(View v) {
        int viewId = v.getId();
        if (callback == null || DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (avchatNotify != null) {
            avchatNotify.removeCallbacks(notifyRunnable);
        }

        if (viewId == R.id.refuse) {
            if (isIncomingCall) {
                callback.refuseInvite();
            } else {
                callback.cancelCall();
            }

        } else if (viewId == R.id.receive) {

            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtil.showPlainToast("当前网络异常，请检查网络");
                return;
            }

            if (avCallConfig == null) {
                return;
            }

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

    @Override
    public void destroyView() {
        super.destroyView();
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }
    }
}
