package com.netease.nim.uikit.rabbit.guard;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

/**
 * Guarding a user: asks the server what guarding the user takes and offers it in the guard
 * dialog; shows the success popup when the server says two users now guard each other.
 */
public class GuardUtils {

    /**
     * Loads the guard condition and the target user, then shows the guard dialog on context
     * (which must be a FragmentActivity).
     */
    public static void requestGuardCondition(final Context context, final String userId) {
        if (!(context instanceof FragmentActivity) || userId == null) {
            return;
        }
        UserBiz.guardquery(userId).subscribe(new BaseRespObserver<GuardCondition>() {
            @Override
            public void onSuccess(final GuardCondition condition) {
                UserBiz.requestUserInfo(userId).subscribe(new BaseRespObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo target) {
                        FragmentActivity activity = (FragmentActivity) context;
                        if (activity.isFinishing()) {
                            return;
                        }
                        GuardDialog.show(activity, condition, JsonUtil.toJson(target));
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showPlainToast(msg);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
            }
        });
    }

    public static void showGuardSuccessDialog(GuardMsg guardMsg) {
        if (guardMsg == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, GuardSuccessDialogActivity.class);
        intent.putExtra(GuardSuccessDialogActivity.KEY_GUARD_MSG, guardMsg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
