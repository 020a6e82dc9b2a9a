/*
 * Sets up process-wide services when the app starts, then runs the rest of its setup only in the
 * main process. That setup includes an ad SDK gated on the stored agreement flag, a module bridge,
 * a web page engine, an HTTP response cache and a screen-state receiver. A main-thread handler
 * turns special server response codes into a charge popup, a dialog, a toast or a logout. The
 * current screen state is kept in MsgNotificationUtil: it is read once at startup and then updated
 * from screen broadcasts. The onPostInit hook sets up WeChat and, on devices of matching brands,
 * registers for vendor push and stores the returned token.
 */
package cn.galnenix.ss;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.galnenix.ss.dialog.ChargePopManager;
import cn.galnenix.ss.dialog.ErrorCode207Dialog;
import cn.galnenix.ss.nim.AppConfig;
import cn.galnenix.ss.nim.NimManager;
import cn.galnenix.ss.session.LoginHelper;
import cn.galnenix.ss.thirdparty.wx.WxApiInitializer;
import cn.galnenix.ss.utils.PolyAdInitializer;
import cn.galnenix.ss.web.SonicRuntimeImpl;

import com.elvishew.xlog.XLog;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.pingan.baselibs.BaseLib;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseApplication;
import com.pingan.baselibs.utils.AppUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.c.AppBridgeHolder;
import com.dalretec.apppublicmodule.c.AppModuleBridge;
import com.dalretec.apppublicmodule.widget.HintDialog;
import com.dalretec.modellib.data.db.DBManager;
import com.dalretec.modellib.data.model.ErrorButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;
import com.dalretec.modellib.net.resp.SpecialRespCodeHandler;
import com.dalretec.modellib.util.MsgNotificationUtil;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import java.io.File;
import java.io.IOException;

/**
 * app初始化入口
 */
public class RabbitApplication extends BaseApplication {

    private final int appIdNumber = 416123;
    private final int appSecretNumber = 5175152;
    private final String demoName = "pangrowth_demo";
    private final String TAG = "PangrowthApplication";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        // These three setup calls run in every process of the app, because they come before the
        // process-name check below.
        super.onCreate();
        BaseLib.init(this);
        DBManager.init(this);
        NimManager.init(this);
        String packageName = getPackageName();
        String processName = AppUtil.getProcessName(android.os.Process.myPid());
        // A secondary process, whose name differs from the package name, stops here, so everything
        // below runs once, in the main process. A null process name is treated as the main
        // process.
        if (processName != null && !processName.equals(packageName)) {
            return;
        }
        // The flag defaults to false, so until the user has agreed, the ad SDK is not set up from
        // this method.
        boolean isAgreement = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        if (isAgreement){
            PolyAdInitializer.init(this, "767939");
        }

        AppModuleBridge bridge = new AppModuleBridgeImpl();
        // The bridge is stored globally. The action button in showErrorDialog reads it back
        // through AppBridgeHolder.getBridge().
        AppBridgeHolder.setBridge(bridge);

        // This handler is bound to the main looper, so handleMessage runs on the UI thread
        // whichever thread sends the message. Dialogs and toasts therefore need no extra posting.
        SpecialRespCodeHandler.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                int code = msg.what;
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // A message is dropped when it has no payload or there is no live top activity.
                // This includes code 303, even though logout never reads msg.obj.
                if (msg.obj == null || activity == null || activity.isFinishing()) {
                    return;
                }
                switch (code) {
                    case 207:
                        ErrorDialogInfo errorDialogInfo = (ErrorDialogInfo) msg.obj;
                        // For code 207, the status "new_open_goods" opens the charge popup instead
                        // of the error dialog and skips the dialog entirely.
                        if ("new_open_goods".equals(errorDialogInfo.status)) {
                            ChargePopManager chargePopManager = new ChargePopManager();
                            chargePopManager.init(activity);
                            return;
                        }
                        // The top activity must be a FragmentActivity here, or the cast throws.
                        new ErrorCode207Dialog().setErrorDialogInfo(errorDialogInfo)
                                .show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                        break;
                    // 弹窗
                    case 202:
                        showErrorDialog(activity, msg);
                        break;
                    // 普通文本
                    case 200:
                        // Codes 200 and 201 expect msg.obj to be a String. Any other type throws a
                        // ClassCastException on the main thread.
                        ToastUtil.showPlainToast((String) msg.obj);
                        break;
                    case 201:
                        ToastUtil.showToastWithIcon((String) msg.obj);
                        break;
                    case 303:
                        LoginHelper.logout(0);
                        break;
                    default:
                        break;
                }

            }
        });

        if (!SonicEngine.isGetInstanceAllowed()) {
            // The engine is created only when no instance is available yet, so this call is
            // skipped once an instance has been created.
            SonicEngine.createInstance(new SonicRuntimeImpl(this), new SonicConfig.Builder().build());
        }

        try {
            // 这里要实例化缓存实例
            File cacheDir = getCacheDir();
            // The cache lives in cacheDir/http, with a limit of 1024 * 1024 * 128 = 134,217,728
            // bytes (128 MiB). If install throws an IOException, startup continues without a
            // response cache.
            HttpResponseCache.install(new File(cacheDir, "http"), 1024 * 1024 * 128);
        } catch (IOException e) {
        }

        registerScreenReceiver();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Unlike onCreate, this path sets up the ad SDK without checking the stored agreement
        // flag.
        PolyAdInitializer.init(this, "767939");
        onAgreementAccepted();
    }

    @Override
    public void onPostInit() {
        super.onPostInit();
        WxApiInitializer.init(this);
        // The brand test is case-insensitive and matches substrings. For example, a brand of
        // "OnePlus" lowercases to "oneplus" and passes.
        if (Build.BRAND.toLowerCase().contains("oppo") || Build.BRAND.toLowerCase().contains("oneplus")) {
            initHeytapPush();
        }
    }

    private final void onAgreementAccepted() {
    }

    /**
     * 锁屏广播
     */
    private ScreenStateReceiver screenReceiver;

    /**
     * 注册锁屏广播
     */
    private void registerScreenReceiver() {
        // The current state is read before registering the receiver, because the broadcasts only
        // report later changes.
        updateScreenState();
        screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    /**
     * 更新当前终端处于灭屏状态还是亮屏状态
     */
    private void updateScreenState() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        MsgNotificationUtil.getInstance().setScreenOn(isScreenOn);
    }

    /**
     * 锁屏广播接收器
     */
    private class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The screen counts as on only after ACTION_USER_PRESENT, which is sent on unlock.
            // ACTION_SCREEN_ON falls to the else branch and stores false, so a lit but still
            // locked screen is recorded as off.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                MsgNotificationUtil.getInstance().setScreenOn(true);
            } else {
                MsgNotificationUtil.getInstance().setScreenOn(false);
            }
        }
    }

    /**
     * Expects msg.obj to be an ErrorButtonInfo. Without it, or when its button is null, no dialog
     * appears. Any exception thrown while building or showing the dialog is logged and ignored.
     */
    private void showErrorDialog(final Activity activity, Message msg) {
        final ErrorButtonInfo errorButtonInfo = (ErrorButtonInfo) msg.obj;
        if (errorButtonInfo == null)
            return;
        try {
            if (errorButtonInfo == new ErrorButtonInfo() ||
                    errorButtonInfo.button == null) {
                return;
            }

            // The action button shows button.realmGet$text(). Clicking it passes the button's tag
            // to bridge.checkPermission, if a bridge is set, and then closes the dialog. The
            // confirm button only closes the dialog.
            final HintDialog hintDialog = new HintDialog(activity);
            hintDialog.setContent(errorButtonInfo.content)
                    .setActionButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppModuleBridge bridge = AppBridgeHolder.getBridge();
                            if (bridge != null) {
                                bridge.checkPermission(activity, errorButtonInfo.button.realmGet$tag());
                            }
                            hintDialog.dismissDialog();
                        }
                    }, errorButtonInfo.button.realmGet$text())
                    .setConfirmButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hintDialog.dismissDialog();
                        }
                    }, "确定").show();
        } catch (Exception e) {
            Log.e("showErrorDialog", "RabbitApplication showErrorDialog fail");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);

    }

    // 初始化OPPO推送
    public void initHeytapPush() {
        // Registration is attempted only when the push SDK reports that the device supports push.
        // On onRegister, code 0 stores the token under USER_LOGIN_TOKEN, and any other code is
        // logged. The other callbacks take no action.
        HeytapPushManager.init(this, false);
        if (HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(this, AppConfig.appKey, AppConfig.secondaryAppKey, new ICallBackResultService() {
                @Override
                public void onRegister(int code, String token) {
                    if (code == 0) {
                        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, token);
                    } else {
                        XLog.e("注册失败 code=" + code);
                    }
                }

                @Override
                public void onUnRegister(int code) {

                }

                @Override
                public void onGetPushStatus(int code, int status) {

                }

                @Override
                public void onGetNotificationStatus(int code, int status) {

                }

                @Override
                public void onSetPushTime(int code, String result) {

                }
            });
        }
    }
}
