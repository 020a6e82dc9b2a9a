/*
 * Wraps AndPermission runtime requests for the camera, storage and microphone permission groups.
 * Most public request methods lead to requestPermissionsWithFailCallback, which calls
 * showPermissionDialog first. There, buildPermissionMessage turns the listed groups that are not
 * yet granted into an explanation text, and the dialog's confirm button starts the real request.
 * When no fail callback is given, the request runs with an explanation dialog on top and a
 * settings dialog on denial; with a fail callback, a denial shows the settings dialog and then
 * reports to the callback. requestCameraAndStorage takes its own path, with an AlertDialog
 * rationale and a camera check after the grant.
 */
package com.pingan.baselibs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.collection.ArraySet;

import com.pingan.baselibs.R;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.widget.PermissionDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class PermissionUtils {

    /**
     * 检测相机是否可用
     */
    public static boolean isCameraAvailable() {
        // The back camera is opened and given a display orientation only as a probe. An exception
        // from either call leaves available false, including one thrown after the camera opened.
        boolean available = false;
        Camera camera = null;
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setDisplayOrientation(90);
            available = true;
        } catch (Exception ex) {
            // 相机打开失败，视为不可用
        }
        // The camera is released on both outcomes, so later code can open it again.
        if (camera != null) {
            camera.release();
        }
        return available;
    }

    /**
     * 申请录音权限
     */
    public static void requestAudioPermission(Activity activity, String rationale, PermissionSuccessCallback successCallback) {
        requestPermissions(activity, rationale, successCallback, Permission.Group.MICROPHONE);
    }

    private static PermissionRequest createPermissionRequest(Activity activity, String[]... permissions) {
        // Builds an AndPermission runtime request that has not started yet. Callers attach
        // rationale, granted and denied handlers and then call start().
        return AndPermission.with(activity).runtime().permission(permissions);
    }

    public static void requestPermissions(Activity activity, String rationale, PermissionSuccessCallback successCallback, String[]... permissions) {
        requestPermissionsDelayed(activity, rationale, successCallback, false, permissions);
    }

    /**
     * 申请权限
     *
     * @param delayToFixCrashMode 为true时延迟1500毫秒再申请
     */
    public static void requestPermissionsDelayed(final Activity activity,
                                                 final String rationale, final PermissionSuccessCallback successCallback,
                                                 boolean delayToFixCrashMode, final String[]... permissions) {
        // new Handler() binds to the calling thread's Looper, so the delayed path must be called
        // from a Looper thread such as the main thread. The request then starts 1500 ms later.
        if (delayToFixCrashMode) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermissionsWithFailCallback(activity, rationale, successCallback, null, permissions);
                }
            }, 1500);
        } else {
            requestPermissionsWithFailCallback(activity, rationale, successCallback, null, permissions);
        }
    }

    /**
     * 申请权限，failCallback不为空时在被拒绝后回调
     */
    public static void requestPermissionsWithFailCallback(final Activity activity, final String rationale,
                                                          final PermissionSuccessCallback successCallback,
                                                          PermissionFailCallback failCallback,
                                                          final String[]... permissions) {
        final PermissionFailCallback finalFailCallback = failCallback;
        // The request starts when the user confirms the explanation dialog, or at once for a
        // missing group that has no explanation text. If no listed group is missing, no dialog
        // appears and successCallback runs at once.
        showPermissionDialog(activity, rationale, successCallback, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionRequest request = createPermissionRequest(activity, permissions);
                // The fail callback passed in decides which executor runs. null selects the one
                // with the explanation dialog on top. Otherwise a denial shows the settings dialog
                // and calls finalFailCallback with 0.
                if (finalFailCallback == null) {
                    executePermissionRequestWithDialog(request, activity, rationale, successCallback, permissions);
                } else {
                    executePermissionRequest(request, activity, rationale, successCallback, finalFailCallback, permissions);
                }
            }
        }, permissions);
    }

    public static void requestPermissionsForced(Activity activity, String rationale, PermissionSuccessCallback successCallback, String[]... permissions) {
        // Does exactly what requestPermissions does, with nothing added.
        requestPermissions(activity, rationale, successCallback, permissions);
    }

    public static void showSettingsDialog(final Activity activity, String[]... permissions) {
        if (permissions == null) {
            return;
        }
        List<String> permissionNameList = new ArrayList<>();
        for (String[] permission : permissions) {
            permissionNameList.addAll(Arrays.asList(permission));
        }

        // null means that none of camera, storage or microphone is both listed and missing, so
        // there is nothing to explain and no settings dialog is shown.
        String rationale = buildPermissionMessage(activity, permissions);
        if (rationale == null) {
            return;
        }
        PermissionDialog permissionDialog = new PermissionDialog(activity);
        // The explanation is followed by a blank line and a hint that names the app, telling the
        // user where to turn the permissions on in settings.
        permissionDialog.setContent(rationale + "\n\n"+"请在设置-应用-"+activity.getString(R.string.app_name)+"-权限中开启相关权限")
                .setConfirmButton("去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system permission settings page for this app through AndPermission.
                AndPermission.permissionSetting(activity).execute();
            }
        }).show(activity.getWindow().getDecorView());
    }

    public static void showPermissionDialog(Activity activity, String rationale, PermissionSuccessCallback successCallback, PermissionFailCallback failCallback,
                                            View.OnClickListener onClickListener, String[]... permissions) {

        // With an empty permissions array the message is null and the loop below finds nothing, so
        // successCallback runs at once.
        String message = buildPermissionMessage(activity, permissions);

        // A null message can still hide a missing group that buildPermissionMessage does not know
        // about. Any group that is not granted makes the request start at once through the
        // listener, with a null view, so listeners must not use their View argument.
        if (message == null) {
            for (String[] permission : permissions) {
                if (!isGranted(activity, permission)) {
                    onClickListener.onClick(null);
                    return;
                }
            }
            if (successCallback != null) {
                successCallback.onRequestSuccess();
            }
            return;
        }

        PermissionDialog permissionDialog = new PermissionDialog(activity);
        // The confirm button runs the given listener, which is what starts the real permission
        // request.
        permissionDialog.setContent(message).setConfirmButton("确定",
                onClickListener).show(activity.getWindow().getDecorView());
    }

    public static String buildPermissionMessage(Activity activity, String[]... permissions) {
        // An ArraySet keeps each use only once. Its iteration order is not insertion order, so the
        // order of the uses in the text is not fixed by this code.
        Set<String> uses = new ArraySet<>();
        StringBuilder permissionRationale = new StringBuilder(activity.getString(R.string.app_name));
        permissionRationale.append("需使用");

        boolean permissionNeedRequest = false;
        for (String[] permission : permissions) {
            // == compares array references, so only the exact Permission.Group constants match. An
            // equal array built by the caller is never described here.
            if (permission == Permission.Group.CAMERA && !isGranted(activity, permission)) {
                permissionNeedRequest = true;
                permissionRationale.append("相机、");
                uses.add("视频");
                uses.add("拍照");
            }
            if (permission == Permission.Group.STORAGE && !isGranted(activity, permission)) {
                permissionNeedRequest = true;
                uses.add("保存照片,视频,语音等内容");
                permissionRationale.append("储存、");
            }
            if (permission == Permission.Group.MICROPHONE && !isGranted(activity, permission)) {
                permissionNeedRequest = true;
                uses.add("语音");
                permissionRationale.append("麦克风、");
            }

        }
        if (!permissionNeedRequest) {
            return null;
        }
        // Removes the 、 that follows the last permission name.
        permissionRationale.deleteCharAt(permissionRationale.length() - 1);
        permissionRationale.append("权限,以正常用于");
        for (String use : uses) {
            permissionRationale.append(use).append("、");
        }
        // Removes the last separator after the uses. uses is non-empty here, because every branch
        // that sets the flag also adds a use.
        permissionRationale.deleteCharAt(permissionRationale.length() - 1);
        // Example: only storage missing gives "<app>需使用储存权限,以正常用于保存照片,视频,语音等内容。". That use already
        // ends in 等内容, so 等功能 is not added. Camera and microphone missing gives three uses
        // followed by 等功能。.
        if (uses.size() == 1 && uses.contains("保存照片,视频,语音等内容")) {
            permissionRationale.append("。");
        } else {
            permissionRationale.append("等功能。");
        }
        return permissionRationale.toString();
    }


    public static void requestCameraStorageAudio(Activity activity, String rationale, PermissionSuccessCallback successCallback) {
        requestPermissions(activity, rationale, successCallback, Permission.Group.CAMERA, Permission.Group.STORAGE, Permission.Group.MICROPHONE);
    }

    /**
     * A video call needs the camera and the microphone.
     */
    public static void requestVideoPermission(Activity activity, String rationale, PermissionSuccessCallback successCallback) {
        requestPermissions(activity, rationale, successCallback, Permission.Group.CAMERA, Permission.Group.MICROPHONE);
    }

    /**
     * Without a rationale text; the explanation dialog still comes from buildPermissionMessage.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String[]... permissions) {
        // PermissionCallback extends PermissionSuccessCallback, so this call resolves to the
        // overload that takes a String rationale, here null.
        requestPermissions(activity, null, callback, permissions);
    }

    public static void requestCameraAndAudio(Activity activity, String rationale, PermissionSuccessCallback successCallback){
        requestPermissions(activity, rationale, successCallback, Permission.Group.CAMERA, Permission.Group.MICROPHONE);
    }

    public static void requestCameraStorageAudioNoTip(Activity activity, PermissionSuccessCallback successCallback) {
        // NoTip only means a null rationale. The explanation dialog from buildPermissionMessage
        // still appears when a listed group is missing.
        requestPermissions(activity, null, successCallback, Permission.Group.CAMERA, Permission.Group.STORAGE, Permission.Group.MICROPHONE);
    }

    public static void requestStorage(Activity activity, String rationale, PermissionSuccessCallback successCallback) {
        requestPermissions(activity, rationale, successCallback, Permission.Group.STORAGE);
    }

    public static void requestPermissionsNoTip(Activity activity, PermissionSuccessCallback successCallback, String[]... permissions) {
        requestPermissions(activity, null, successCallback, permissions);
    }

    public static void requestPermissionsNoTipWithFail(Activity activity, PermissionSuccessCallback successCallback, PermissionFailCallback failCallback, String[]... permissions) {
        // A denial here shows the settings dialog and then calls failCallback with 0.
        requestPermissionsWithFailCallback(activity, null, successCallback, failCallback, permissions);
    }

    public static void requestCameraAndStorageWithTip(Activity activity, String rationale, PermissionSuccessCallback
            successCallback) {

        // If both groups are already granted, successCallback runs directly, with no request and
        // no camera probe. Otherwise the confirm button leads to requestCameraAndStorage.
        showPermissionDialog(activity, rationale, successCallback, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCameraAndStorage(activity, rationale, successCallback);
            }
        }, Permission.Group.CAMERA, Permission.Group.STORAGE);
    }

    public static void requestCameraAndStorage(final Activity activity, final String message, final PermissionSuccessCallback successCallback) {

        createPermissionRequest(activity, Permission.Group.CAMERA, Permission.Group.STORAGE)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        showRationaleDialog(permissions, executor, activity, message);
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //成功，再确认相机确实可用
                        if (successCallback != null && isCameraAvailable()) {
                            successCallback.onRequestSuccess();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // 权限申请失败回调。
                        if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                            // 如果用户选择了“不在询问”，且权限缺失，那就跳转到设置页面去自己打开权限吧。
                            showDeniedDialog(data, message, activity);
                        }
                    }
                }).start();
    }

    private static void executePermissionRequest(PermissionRequest request, final Activity activity, String rationale, final
            PermissionSuccessCallback
                                                         successCallback, final PermissionFailCallback failCallback, final String[]... permissions) {
        // No explanation is shown at the rationale point. The request simply continues, because
        // the explanation dialog was already shown before it started.
        request.rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                executor.execute();
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (successCallback != null) {
                    successCallback.onRequestSuccess();
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // failCallback is called without a null check, so callers of this executor must
                // pass one. 0 is the only code ever reported.
                showSettingsDialog(activity, permissions);
                failCallback.onRequestFail(0);
            }
        }).start();
    }

    private static boolean isAllGranted(Context context, List<String> permissions) {
        // Below Android 6.0 permissions are granted at install time, so every permission counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // Returns false at the first permission that is not granted. An empty list counts as
            // all granted.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String[] permissions) {
        return isAllGranted(context, Arrays.asList(permissions));
    }

    private static void executePermissionRequestWithDialog(PermissionRequest request, final Activity activity,
                                                           String rationale, final PermissionSuccessCallback
                                                                   successCallback,
                                                           final String[]... permissions) {
        // The dialog stays on top while the system prompt is open and is dismissed in both the
        // granted and the denied handler.
        final RationaleDialog preTopDialog = new RationaleDialog(activity, "", "");
        List<String> permissionNameList = new ArrayList<>();
        for (String[] permission : permissions) {
            permissionNameList.addAll(Arrays.asList(permission));
        }
        // The first match wins, in the order storage, camera, audio. Example: camera plus
        // microphone shows the camera text.
        if (permissionNameList.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            preTopDialog.setTitleAndMessage("存储权限使用说明", "用于上传照片，上传相册等功能");
        } else if (permissionNameList.contains("android.permission.CAMERA")) {
            preTopDialog.setTitleAndMessage("相机权限使用说明", "用于上传照片，上传相册等功能");
        } else if (permissionNameList.contains("android.permission.RECORD_AUDIO")) {
            preTopDialog.setTitleAndMessage("录音权限使用说明", "用于视频通话，发送语音等功能");
        } else {
            preTopDialog.setTitleAndMessage("权限使用说明", "用于视频通话，发送语音,上传相册等功能");
        }

        preTopDialog.show();

        request.rationale(new Rationale<List<String>>() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                executor.execute();
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (preTopDialog != null) {
                    preTopDialog.dismiss();
                }
                // The granted list is checked again before success is reported.
                if (successCallback != null && isAllGranted(activity, data)) {
                    successCallback.onRequestSuccess();
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                if (preTopDialog != null) {
                    preTopDialog.dismiss();
                }
                // The denial handler still reports success if every permission in data now checks
                // as granted. If successCallback is null, control falls through to
                // showSettingsDialog, which shows nothing when no known group is missing.
                if (isAllGranted(activity, data)) {
                    if (successCallback != null) {
                        successCallback.onRequestSuccess();
                        return;
                    }
                }
                showSettingsDialog(activity, permissions);
            }
        }).start();
    }

    /**
     * 显示权限申请说明弹窗
     *
     * @param permissions        permission list
     * @param rationaleForFollow 跟在应用名后的说明文字
     */
    private static void showRationaleDialog(List<String> permissions,
                                            final RequestExecutor executor, Activity activity, String rationaleForFollow) {
        // With an empty rationale, the format_no_permission resource is filled with the names from
        // Permission.transformText. Otherwise the quoted app name is followed directly by the
        // rationale.
        String message = TextUtils.isEmpty(rationaleForFollow) ? activity.getString(R.string.format_no_permission,
                Permission.transformText(activity, permissions)) : String.format("\"%s\"%s", activity.getString(R.string.app_name), rationaleForFollow);
        // Not cancelable, so the user has to choose. Cancel ends the request through the executor
        // and OK continues it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setCancelable(false);
        showFullWidthDialog(builder);
    }

    private static void showFullWidthDialog(AlertDialog.Builder builder) {
        // The width is set after show(). It is 95% of the top activity's display width, for
        // example 1080 px gives 1026 px. With no top activity in ActivityStack, the dialog keeps
        // its default size.
        Dialog dialog = builder.create();
        dialog.show();

        Window dialogWindow = dialog.getWindow();

        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null) return;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Display setting dialog.
     */
    public static void showDeniedDialog(List<String> permissions, String message, Activity activity) {
        // The settings executor opens the app's permission page on OK. On cancel it does not.
        final SettingService executor = AndPermission.permissionSetting(activity);
        // Unlike showRationaleDialog, the app name is not put in quotes before the custom message.
        message = TextUtils.isEmpty(message) ? activity.getString(R.string.format_no_permission, Permission.transformText(activity, permissions)) : String.format("%s%s",
                activity.getString(R.string.app_name), message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setCancelable(false);
        showFullWidthDialog(builder);
    }

    /**
     * 申请权限成功回调
     */
    public interface PermissionSuccessCallback {
        void onRequestSuccess();
    }

    /**
     * PermissionSuccessCallback under the name some callers use.
     */
    public interface PermissionCallback extends PermissionSuccessCallback {
    }

    public interface PermissionFailCallback {
        void onRequestFail(int errorCode);
    }

}
