/*
 * Starts NimLogUploadService to upload logs, but only after a throttle check passes and the
 * storage permission group is requested successfully.
 */
package cn.galnenix.ss.tag.action;

import android.app.Activity;

import cn.galnenix.ss.service.NimLogUploadService;

import com.luck.picture.lib.tools.DoubleUtils3;
import com.pingan.baselibs.utils.PermissionUtils;
import com.pingan.baselibs.utils.ToastUtil;

public class UploadLogAction extends BaseAction2 {
    public static UploadLogAction create(Activity activity) {
        return new UploadLogAction(activity);
    }

    private UploadLogAction(Activity activity) {
        super(activity);
    }

    @Override
    public void run() {
        // The window is 1 * 60 * 1000L = 60000 ms. When DoubleUtils3 reports a repeat within that
        // window, the user sees a toast saying the upload is in progress and nothing else happens.
        if (DoubleUtils3.isFastDoubleClick(1 * 60 * 1000L)) {
            ToastUtil.showPlainToast("日志上传中。。。");
            return;
        }
        // The service is started only from the success callback, so the upload waits until the
        // storage permissions have been granted.
        PermissionUtils.requestPermissionsNoTip(context, new PermissionUtils.PermissionSuccessCallback() {
            @Override
            public void onRequestSuccess() {
                NimLogUploadService.start(context);
            }
        }, new String[][]{com.yanzhenjie.permission.Permission.Group.STORAGE});
    }
}
