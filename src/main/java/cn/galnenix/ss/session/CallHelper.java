/*
 * Starts a voice or video call through a fixed chain. A tap debounce comes first, then a
 * permission request that matches the call type. Next, users who are not gender 1 must pass face
 * verification, while a gender of 1 or missing user info skips it. Then a server join request runs
 * behind a loading dialog and launches one of two call screens, chosen by audio_edition. An API
 * error with code 501 opens the charge flow instead.
 */
package cn.galnenix.ss.session;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.DoubleUtils3;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.rabbit.pop.PopCallFaceView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.ChargeLauncher;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiError;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public class CallHelper {

    /**
     * First debounce layer. joinCall applies a second, separate one.
     */
    public static void startCall(Activity context, String account, final AVChatType type) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        checkPermissionAndCall(context, account, type);
    }


    public static void checkPermissionAndCall(final Activity context, final String account, final AVChatType type) {
        // VIDEO asks for video permissions and every other type asks for audio ones. The chain
        // continues only from the success callback.
        if (type == AVChatType.VIDEO) {
            PermissionUtils.requestVideoPermission(context, context.getString(R.string.live_video_target2), new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    startCallWithVerify(context, account, type);
                }
            });
        } else {
            PermissionUtils.requestAudioPermission(context, context.getString(R.string.live_audio_target), new PermissionUtils.PermissionSuccessCallback() {
                @Override
                public void onRequestSuccess() {
                    startCallWithVerify(context, account, type);
                }
            });
        }

    }

    private static void startCallWithVerify(final Context context, final String account, final AVChatType type) {
        // UNKNOWN stops here, after permissions have already been granted.
        if (type == AVChatType.UNKNOWN) return;
        UserInfo userInfo = UserBiz.getUserInfo();
        // Gender 1, or a missing user record, joins right away; any other gender goes through face
        // verification first.
        if (userInfo == null || userInfo.realmGet$gender() == 1) {
            joinCall(context, account, type);
        } else {
            // Joining happens only from verifySuccess, using the context, account and type that
            // callback receives.
            new PopCallFaceView(context).show(new TextView(context), account, type, new PopCallFaceView.CallListener() {
                @Override
                public void verifySuccess(Context context, String account, AVChatType type) {
                    joinCall(context, account, type);
                }
            });
        }

    }

    public static void joinCall(final Context context, final String account, final AVChatType type) {
        // Uses DoubleUtils3, a separate debounce from the one in startCall, so a call that came
        // through verification can still be blocked here.
        if (DoubleUtils3.isFastDoubleClick()) return;
        final LoadingDialog2 mLoadingDialog = new LoadingDialog2(context);
        mLoadingDialog.show();
        (type == AVChatType.VIDEO ? VideoBiz.join(account) : VideoBiz.audiojoin(account)).subscribe(new BaseRespObserver<JoinInfo>() {
            @Override
            public void onSuccess(JoinInfo joinInfo) {
                // Only the exact string "2.0" selects NertcCallActivity; any other value,
                // including null, falls back to AVChatProfile with 1 as its fourth argument.
                if ("2.0".equals(joinInfo.audio_edition)) {
                    NertcCallActivity.startCallOther(context, joinInfo, account, type.getValue());
                } else {
                    AVChatProfile.launch(context, account, type.getValue(), 1, joinInfo);
                }

                // The dialog is dismissed after the call screen has been launched.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Base error handling runs first, then the dialog closes; only an ApiError
                // carrying code 501 leads to the charge prompt.
                super.onError(e);
                mLoadingDialog.dismiss();
                if (e instanceof ApiError && ((ApiError) e).getCode() == 501) {
                    showGiftPrompt(context);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
            }
        });
    }

    private static void showGiftPrompt(Context context) {
        // Launches the charge flow with a null first argument and the labels "sendgift" and
        // "call".
        ChargeLauncher.getInstance().launchCharge(null, "sendgift", "call");
    }

}
