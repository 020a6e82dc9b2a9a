/*
 * Full-width top dialog that shows an incoming audio or video call and lets the user accept,
 * refuse or hang up. parseBundle takes the call data from the "chat_data" argument and uses its
 * account as the caller id; init starts observing hang-ups, marks AVChatProfile as chatting, then
 * fetches the caller's profile to fill avatar, nickname and the call-type prompt. Accepting
 * returns the call data to the result listener with code 2, refusing reports code 1 once a
 * settings request succeeds, and hanging up ends the call by id. Every path ends in dismiss, and
 * onDismiss undoes both flags set in init.
 */
package cn.galnenix.ss.module.live.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.CircleBorderTransformation;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * 视频语音来电
 */
public class LiveIncomingDialog extends BaseDialogFragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_nick)
    TextView tvNick;

    @BindView(R.id.tv_tips_title)
    TextView tips;
    @BindView(R.id.tv_tips_bottom)
    TextView tipsBottom;

    /**
     * Caller account read from avChatData; when it is empty init dismisses at once.
     */
    private String userId;
    private AVChatData avChatData;

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_incoming;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reverses init by clearing the chatting flag and unregistering callHangupObserver (false
        // removes it), so every way out, including a remote hang-up, runs this cleanup.
        AVChatProfile.getInstance().setAVChatting(false);
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, false);
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth;
    }

    @Override
    protected int getDiaLogHeight() {
        // Fixed height of 200 dp, converted to pixels for the screen density.
        return ScreenUtils.dp2px(200.0F);
    }

    @Override
    protected boolean cancelOutside() {
        // Touching outside does not close it, so the call ends only through a button or a hang-up
        // from the other side.
        return false;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.full_screen_dialog;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle == null) return;

        avChatData = (AVChatData) bundle.getSerializable("chat_data");
        userId = avChatData.getAccount();

    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected void init() {
        // Registered before the empty-id check, so the early dismiss below still reaches onDismiss
        // and unregisters it.
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, true);
        AVChatProfile.getInstance().setAVChatting(true);
        if (TextUtils.isEmpty(userId)) {
            dismiss();
            return;
        }
        UserBiz.requestUserInfo(userId)
                .subscribe(new BaseRespObserver<UserInfo>() {
                    // A failed profile request is silent; the dialog stays open without the
                    // caller's name and picture.
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        super.onSuccess(data);
                        showUserInfo(data);
                    }
                });

    }

    private void showUserInfo(UserInfo info) {
        if (info == null) return;
        // Avatar is loaded through Glide with a circular bordered transformation.
        GlideLoader.loadTransformed(info.realmGet$avatar(), ivHead,
                new CircleBorderTransformation(getContext(), 2, R.color.pink));

        tvNick.setText(info.realmGet$nickname());
        // The chat type picks the word put into the prompt: VIDEO gives the video wording, any
        // other type the voice wording.
        tips.setText(String.format("请求与您%s聊天",
                avChatData.getChatType() == AVChatType.VIDEO ? "视频" : "语音"));
    }

    @OnClick({R.id.tv_refuse, R.id.tv_refuse_close, R.id.tv_receive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_receive:
                Intent intent = new Intent();
                intent.putExtra("chat_data", avChatData);
                // Code 2 with the call data under "chat_data" hands the call to the listener
                // before the dialog closes.
                resultListener.onDialogResult(2, intent);
                dismiss();
                break;
            case R.id.tv_refuse_close:
                // 拒绝
                refuseCall();
                break;
            case R.id.tv_refuse:
                // 挂断电话
                hangUpCall();
                break;
        }
    }

    private void refuseCall() {
        // The reply arrives asynchronously, so code 1 reaches the listener after hangUpCall below
        // has already dismissed the dialog.
        SettingBiz.set(null, 2, null)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(VoidObject data) {
                        super.onSuccess(data);
                        resultListener.onDialogResult(1, null);
                    }
                });
        hangUpCall();
    }

    private void hangUpCall() {
        // Ends the call by its chat id; all three callbacks are empty, so the dialog closes right
        // away whatever the outcome.
        AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }


            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {

            }
        });

        dismiss();
    }

    /**
     * Registered in init and removed in onDismiss; any hang-up event while it is registered closes
     * the dialog.
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // 对方挂断时关闭弹窗
            dismiss();
        }
    };
}
