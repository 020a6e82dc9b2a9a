/*
 * Splash screen that decides, from stored settings and local account data, whether to go to login,
 * profile setup or the main screen, and jumps there when a two-second countdown ends. onCreate
 * drops out early if the activity is not its task's root or if teen mode is on. Otherwise
 * checkAuthState sets nextAction and, for a signed-in account, initializes the app's SDKs before
 * the timer starts. checkAuthState can itself finish the activity, and onCreate checks for this
 * before starting the timer. When the timer fires, navigateNext reads nextAction and then finishes
 * the splash.
 */
package cn.galnenix.ss.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.RabbitApplication;
import cn.galnenix.ss.nim.NimManager;

import com.netease.nim.rabbit.AvCallActivity;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.utils.AppUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.UrlManager;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.tencent.bugly.crashreport.CrashReport;

public class StartActivity extends AppCompatActivity {
    /**
     * Read once in onCreate from stored settings, and checked again in onResume.
     */
    private boolean teenMode;
    // 倒计时结束后的跳转目标，取值 0、1、2，见 navigateNext()
    private int nextAction = 0;
    private long start;

    /**
     * Runs once for about two seconds. Ticks are ignored, and onFinish triggers the navigation.
     */
    CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            navigateNext();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When another activity already sits below this one in its task, the splash closes at once
        // instead of running its flow again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        teenMode = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.TEEN_MODE, false);
        // In teen mode this returns after finish(), so layout, checkAuthState() and the timer
        // do not run.
        if (teenMode) {
            Navigator.startTeenMode(this);
            finish();
            return;
        }

        setContentView(R.layout.activity_start);


        checkAuthState();
        if (isFinishing()) {
            return;
        }
        start = System.currentTimeMillis();
        timer.start();
    }

    public void prepareSdk() {

    }

    /**
     * 根据协议同意状态与本地帐号信息决定跳转目标，并在需要时初始化 app
     */
    public void checkAuthState() {
        // The push SDK's collection authorization and auto-wakeup are turned off before any
        // account check.
        JCollectionAuth.setAuth(this, false);
        JCollectionAuth.enableAutoWakeup(this, false);

        boolean shouldInit = false;

        // A stored domain, if present, replaces UrlManager's value; otherwise the current value is
        // kept as the default.
        UrlManager.URL_DM = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.URL_DM, UrlManager.URL_DM);

        UserInfo userInfo = UserBiz.getUserInfo();
        LoginInfo loginInfo = UserBiz.getLoginInfo();
        // Decision table. With no agreement the target is login. With agreement but no login info,
        // the target is also login, and any leftover user is logged out. With login and user info,
        // setinfo 1 leads to profile setup and any other value leads to main. With login info but
        // no user info, setinfo 1 leads to setup; otherwise the agreement flag is reset and login
        // follows. Only the setup and main outcomes initialize the app.
        boolean agreeAgreement = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        // 用户未同意协议
        if (!agreeAgreement) {
            nextAction = 0;
        } else {//同意了

            //本地没有登录信息，如果用户信息存在，退出登陆
            if (loginInfo == null) {
                nextAction = 0;

                if (userInfo != null) {
                    UserBiz.logout();
                }
            } else {
                //如果用户信息存在
                if (userInfo != null) {
                    if (userInfo.realmGet$setinfo() == 1) {
                        nextAction = 1;
                    } else {
                        // If an AV call screen is on top and still live, the splash finishes
                        // without navigating or initializing, which leaves the call in front.
                        Activity activity = ActivityStack.getInstance().getTopActivity();
                        if (activity != null && !activity.isFinishing() && activity instanceof AvCallActivity) {
                            finish();
                            return;
                        }
                        nextAction = 2;
                    }
                    shouldInit = true;
                } else {
                    //清除同意协议数据
                    if (loginInfo.realmGet$setinfo() != 1) {
                        // Resetting the flag makes the next launch take the not-agreed path as
                        // well.
                        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
                        nextAction = 0;
                    } else {
                        nextAction = 1;
                        shouldInit = true;
                    }
                }
            }
            if (shouldInit) {
                initAppAndEnter();
            }
        }
    }

    @Override
    protected void onResume() {
        if (teenMode) finish();
        else super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from navigating after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Runs onPreInit first and onPostInit last. In between come the config request, app
     * preparation, crash reporting and messaging setup. The config request is not awaited, and its
     * errors are ignored.
     */
    private void initAppAndEnter() {
        RabbitApplication.getInstance().onPreInit();
        GlobalBiz.init()
                .subscribe(new BaseRespObserver<InitConfig>() {
                    @Override
                    public void onError(String tip) {
                    }
                });
        prepareSdk();
        AppUtil.prepare(this);
        initBugly(AppContextHolder.getApplication());
        NimManager.initIfNeeded(this);
        RabbitApplication.getInstance().onPostInit();
    }

    private static void initBugly(Application application) {
        String packageName = application.getPackageName();
        String processName = AppUtil.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Upload is enabled in the app's main process, where the process name equals the package
        // name, and also when the process name cannot be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public void navigateNext() {
        // The values match checkAuthState: 0 leads to login, 1 to profile setup with no extra
        // data, and 2 to main. Any other value only finishes the activity.
        switch (nextAction) {
            case 0:
                Navigator.startLogin(this);
                break;
            case 1:
                Navigator.startSetInfo(this, null);
                break;
            case 2:
                Navigator.startMain(this);
                break;
            default:
                break;
        }
        finish();
    }
}
