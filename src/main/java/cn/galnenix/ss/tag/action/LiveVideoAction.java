/*
 * Starts live video behind two gates. First it refreshes the current user's info from the server,
 * using the cached user id. On success it requests camera, storage and audio permissions, and it
 * opens the live video screen only once they are granted. A failed refresh shows the handled error
 * as a toast and goes no further.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ExceptionHandler;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class LiveVideoAction extends BaseAction2 {
    public static LiveVideoAction create(Activity activity) {
        return new LiveVideoAction(activity);
    }

    private LiveVideoAction(Activity context) {
        super(context);
    }

    @Override
    public void run() {
        final UserInfo userInfo = UserBiz.getUserInfo();
        UserBiz.getMyUserInfo(userInfo.realmGet$userid()).subscribe(new SingleObserver<UserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                // The permission request carries the live_video_target string as its message,
                // resolved from the held activity.
                PermissionUtils.requestCameraStorageAudio(
                        context,
                        context.getString(R.string.live_video_target),
                        new PermissionUtils.PermissionSuccessCallback() {
                            @Override
                            public void onRequestSuccess() {
                                Navigator.openLiveVideo(context);
                            }
                        });

            }

            @Override
            public void onError(Throwable e) {
                // ExceptionHandler turns the throwable into the text that the toast shows.
                ToastUtil.showPlainToast(ExceptionHandler.handleException(e));
            }
        });


    }
}
