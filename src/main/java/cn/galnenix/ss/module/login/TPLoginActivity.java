/*
 * Login screen that requires consent to the user agreement before any login work and then routes
 * the user onward. Consent is stored under AGREE_AGREEMENT and mirrored in agreementAccepted. On
 * first launch, or when login is tapped without consent, an AgreementTipsDialog is shown.
 * Acceptance arrives through onDialogResult, which initialises the SDKs once and then runs
 * checkLoginState. checkLoginState either logs in with third-party user info carried by an intent
 * or routes by stored user data, then calls requestLogin, which asks the presenter for device
 * info. Phone login uses one-tap verification when available. Presenter callbacks (showTpUser,
 * goPhoneLogin, onTipMsg, hideTpLoading) close the loading dialog, navigate or persist the
 * permission state.
 */
package cn.galnenix.ss.module.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.RabbitApplication;
import cn.galnenix.ss.dialog.AgreementTipsDialog;
import cn.galnenix.ss.mvp.presenter.LoginPresenter;
import cn.galnenix.ss.mvp.view.TPUserView;
import cn.galnenix.ss.nim.NimManager;
import cn.galnenix.ss.thirdparty.wx.WXActionActivity;

import com.jverifylib.JVerifyUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.StatusCode;
import com.pingan.baselibs.AppContextHolder;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.AppUtil;
import com.pingan.baselibs.utils.DeviceUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.StatusBarUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.GlobalBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class TPLoginActivity extends BaseActivity implements TPUserView, JVerifyUtil.JVerifyCallBack, BaseDialogFragment.DialogResultListener {

    /**
     * Gates checkLoginState, requestLogin and every click other than the agreement row.
     */
    private boolean agreementAccepted;

    @BindView(R.id.agreement_ll)
    View agreement_ll;

    @BindView(R.id.tv_agreement_check)
    TextView tvAgreementCheck;

    private LoginPresenter presenter;//登录presenter
    /**
     * onResume calls recheckPermission only when this equals 1, and resets it to 0 first.
     */
    private int errorCode;
    /**
     * Overwritten by each handled intent's "logout" extra, which defaults to 0. A nonzero value
     * stops checkLoginState before it routes or requests login.
     */
    private int logoutType = 0;//强制下线

    private final boolean autoLoginEnabled = true;

    /**
     * requestLogin sets this to 2, and recheckPermission sets it to 1 or 2. hideTpLoading then
     * copies it into permissionState and persists it.
     */
    private int pendingPermissionState;
    /**
     * Loaded from PERMISSION_STATE, which defaults to 0. When it already equals 2, requestLogin
     * skips initDeviceInfo.
     */
    private int permissionState;
    /**
     * True only on a first launch with no stored UserInfo or LoginInfo. recheckPermission uses it
     * once and then clears it.
     */
    private boolean needPermissionRequest;
    private boolean firstLaunch;//首次登录
    /**
     * Stored USER_LOGIN_TOKEN, or empty when none is stored. It is passed to both login calls.
     */
    private String loginToken;
    private LoadingDialog2 loadingDialog;//进度指示器

    @Override
    public int getContentViewId() {
        StatusBarUtil.setTranslucent(this);
        return R.layout.activity_tplogin_layout;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public void init() {

    }

    /**
     * Builds the agreement links, loads the stored flags, shows the consent dialog on first
     * launch, and calls checkLoginState only if consent is already stored.
     */
    @Override
    public void initView() {
        loadingDialog = new LoadingDialog2(this, R.string.str_requesting);

        isStatusBarTextBlack = false;

        TextView tvAgreement = findViewById(R.id.tv_agreement);

        SpannableStringBuilder agreementContents = new SpannableStringBuilder();
        // A linkColor of -1 is ARGB 0xFFFFFFFF, so both links draw in opaque white.
        appendAgreementLinks(agreementContents, -1);
        tvAgreement.setText(agreementContents);
        // A highlight color of 0 is fully transparent, so tapping a link leaves no highlighted
        // background.
        tvAgreement.setHighlightColor(0);
        // Without LinkMovementMethod, the ClickableSpans would never receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        presenter = new LoginPresenter(this);
        loginToken = PropertiesUtil.getInstance().
                getKeyString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");

        firstLaunch = PropertiesUtil.getInstance().
                getKeyBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN, true);

        agreementAccepted = PropertiesUtil.getInstance().
                getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);

        if (firstLaunch) {
            // The flag is cleared at once so the dialog appears on one launch only. The local
            // firstLaunch stays true for this run and still feeds needPermissionRequest.
            PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.FIRST_IN_LOGIN, false);
            AgreementTipsDialog agreementTipsDialog = new AgreementTipsDialog();
            agreementTipsDialog.setResultListener(this);
            agreementTipsDialog.show(getSupportFragmentManager(), null);
        }

        JCollectionAuth.setAuth(this, false);
        JCollectionAuth.enableAutoWakeup(this,false);

        // without a stored user the agreement has to be accepted again
        if (UserBiz.getUserInfo() == null && agreementAccepted) {
            // For example, with consent stored but no UserInfo, both the pref and the field become
            // false, so checkLoginState is skipped and the user must accept again.
            PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
            agreementAccepted = false;
        }

        if (agreementAccepted) {
            checkLoginState();
        }
        updateAgreementText();
    }

    /**
     * Text and check drawable follow agreementAccepted, so this must run after every change to it.
     */
    private void updateAgreementText() {
        tvAgreementCheck.setText(agreementAccepted ? "我已阅读并同意" : "请阅读并同意");
        tvAgreementCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(agreementAccepted ? R.drawable.ic_agreement_p : R.drawable.ic_agreement_n, 0, 0, 0);
    }

    /**
     * Makes acceptance through the dialog run initSdk and checkLoginState only once per activity
     * instance. The stored-consent path in initView calls checkLoginState but not initSdk.
     */
    private boolean isInit = true;

    /**
     * Initialises in a fixed order: one-tap verification, global config, the application's
     * pre-init, the local hook, AppUtil, the IM manager, crash reporting, and finally the
     * application's post-init.
     */
    private void initSdk() {
        JVerifyUtil.init(this);

        // The observer's onError is empty, so a failed config request is dropped without any
        // feedback.
        GlobalBiz.init().subscribe(new BaseRespObserver<InitConfig>() {
            @Override
            public void onError(String msg) {

            }
        });

        RabbitApplication.getInstance().onPreInit();
        onPostInit();
        AppUtil.prepare(this);
        NimManager.initIfNeeded(getMContext());
        initCrashReport(AppContextHolder.getApplication());
        RabbitApplication.getInstance().onPostInit();
    }

    /**
     * Hook called from initSdk between the application's pre-init and post-init; it does nothing
     * here.
     */
    public void onPostInit() {

    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Only request code 100 counts as acceptance; any other code is ignored.
        if (requestCode == 100) {
            agreementAccepted = true;
            PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agreementAccepted);
            updateAgreementText();
            if (isInit) {
                initSdk();
                checkLoginState();
                isInit = false;
            }
        }
    }

    //只应该在主进程中启动
    private static void initCrashReport(Application application) {
        String packageName = application.getPackageName();
        String processName = AppUtil.getProcessName(Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Crash uploads are enabled only in the main process, that is, when the process name
        // matches the package name or cannot be determined (null).
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Appends 《用户协议》与《隐私权政策》. Only the two titles carry clickable spans drawn in linkColor; the
     * brackets and the joining word stay plain text.
     */
    public void appendAgreementLinks(SpannableStringBuilder sb, int linkColor) {
        SpannableString userAgreement = new SpannableString("用户协议");
        SpannableString privacy = new SpannableString("隐私权政策");

        // Each span covers its whole title, and EXCLUSIVE_EXCLUSIVE keeps it from growing over
        // text appended later.
        userAgreement.setSpan(createUserAgreementSpan(linkColor), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy.setSpan(createPrivacySpan(linkColor), 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append("《").append(userAgreement).append("》与《").append(privacy).append("》");
    }

    private ClickableSpan createUserAgreementSpan(final int linkColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Navigator.openWebPage(TPLoginActivity.this, "https://app.example/help/policy.html", null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The superclass styling keeps the underline, and the color is then replaced with
                // linkColor.
                super.updateDrawState(ds);
                ds.setColor(linkColor);
            }
        };
    }

    private ClickableSpan createPrivacySpan(final int linkColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // The _t query parameter holds the package name encoded with Base64 (no line wrap), then URL-encoded.
                    String url = String.format("%s?_t=%s", "https://app.example/help/privacy.php", URLEncoder.encode(Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8"));
                    Navigator.openWebPage(TPLoginActivity.this, url, null, true);
                } catch (Exception e) {
                    // Any failure while building the URL is logged, and the page is not opened.
                    Log.e(TPLoginActivity.class.getName(), e.getMessage());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
            }
        };
    }

    //检测登陆状态
    private void checkLoginState() {
        //检查是否可以自动登陆
        boolean autoLogin = false;
        if (!handleLoginIntent(getIntent())) {
            UserInfo userInfo = UserBiz.getUserInfo();
            LoginInfo loginInfo = null;
            // Any nonzero logout type returns without requesting login. Only the KICKOUT value
            // also shows a notice.
            if (logoutType != 0) {
                if (logoutType == StatusCode.KICKOUT.getValue()) {
                    EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify),
                            String.format(getString(R.string.kickout_content), ""), getString(R.string.ok), true, null);
                }
                return;
            } else {
                if (userInfo != null) {
                    //跳转 设置信息界面
                    if (userInfo.realmGet$setinfo() == 1) {
                        Navigator.startSetUserInfo((Context) this, (TPUserInfo) null);
                        return;
                    } else {
                        Navigator.startMain(this);
                        finish();
                    }
                } else {
                    loginInfo = UserBiz.getLoginInfo();
                    if (loginInfo != null && loginInfo.realmGet$setinfo() == 1) {//跳转 设置信息界面
                        Navigator.startSetUserInfo((Context) this, (TPUserInfo) null);
                        return;
                    }
                }
            }
            // True only when neither UserInfo nor LoginInfo is stored. For example, stored
            // LoginInfo with setinfo 0 gives false.
            autoLogin = (loginInfo == null && userInfo == null) && logoutType == 0;

            //检查权限
            permissionState = PropertiesUtil.getInstance()
                    .getKeyInt(PropertiesUtil.SpKey.PERMISSION_STATE, 0);
            needPermissionRequest = (autoLogin && firstLaunch);
        }
        // In either branch, requestLogin runs only when consent is given.
        if (firstLaunch) {
            if (agreementAccepted) {
                errorCode = 0;
                requestLogin();
            }
        } else {
            if (agreementAccepted) {
                errorCode = 0;
                requestLogin();
            }
        }
    }

    //获取设备信息
    private void requestLogin() {
        // For example, on first use the stored state is 0, so initDeviceInfo runs. Once
        // hideTpLoading persists 2, later calls return here.
        pendingPermissionState = 2;
        if (permissionState == pendingPermissionState) {
            return;
        }
        presenter.initDeviceInfo();
    }

    private void recheckPermission() {
        String imei;
        imei = DeviceUtil.getImei(AppContextHolder.getContext());
        // A readable IMEI selects state 1, and an empty one selects 2.
        if (!TextUtils.isEmpty(imei)) {
            pendingPermissionState = 1;
        } else {
            pendingPermissionState = 2;
        }
        // Device info is requested again only once after a first launch with no stored user, or
        // when the stored state is 2 but an IMEI is now readable.
        if (needPermissionRequest || (permissionState == 2 && pendingPermissionState == 1)) {
            needPermissionRequest = false;
            presenter.initDeviceInfo();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLoginIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any result carrying data shows the loading dialog.
        // handleLoginIntent dismisses the dialog again when the data has no user info.
        if (data != null) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            handleLoginIntent(data);
        }
    }

    /**
     * 收到登陆结果
     */
    private boolean handleLoginIntent(Intent intent) {
        TPUserInfo tpUserInfo = (TPUserInfo) intent.getSerializableExtra("userInfo");
        // Read on every call, so an intent without the extra resets logoutType to 0.
        logoutType = intent.getIntExtra("logout", 0);
        if (tpUserInfo == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return false;
        }
        String openid = null;
        String unionid = null;
        String nickName = null;
        String headimgUrl = null;
        String appId = null;
        // Any user info that is not WXUserInfo is handled as QQUserInfo. Null fields become empty
        // strings before the login call.
        if (tpUserInfo instanceof WXUserInfo) {
            WXUserInfo wxUserInfo = (WXUserInfo) tpUserInfo;
            openid = CommonUtils.null2empty(wxUserInfo.openid);
            unionid = CommonUtils.null2empty(wxUserInfo.unionid);
            nickName = CommonUtils.null2empty(wxUserInfo.nickname);
            headimgUrl = CommonUtils.null2empty(wxUserInfo.headimgurl);
            appId = "wx";
        } else {
            QQUserInfo qqUserInfo = (QQUserInfo) tpUserInfo;
            openid = CommonUtils.null2empty(qqUserInfo.openid);
            unionid = CommonUtils.null2empty(qqUserInfo.unionid);
            nickName = CommonUtils.null2empty(qqUserInfo.nickname);
            headimgUrl = CommonUtils.null2empty(qqUserInfo.figureurlQq2);
            appId = "qq";
        }
        presenter.loginByOpenId(tpUserInfo, appId, openid, unionid, nickName, 0, headimgUrl, loginToken);
        return true;
    }

    /**
     * The agreement row toggles consent: revoking is immediate and persisted, while granting goes
     * through the dialog and onDialogResult.
     */
    @OnClick(value = {R.id.tv_login_or_regist, R.id.fr_wenxin, R.id.agreement_ll})
    public void click(View view) {
        if (view.getId() == R.id.agreement_ll) {
            if (agreementAccepted) {
                agreementAccepted = !agreementAccepted;
                updateAgreementText();
                PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, agreementAccepted);
            } else {
                AgreementTipsDialog agreementTipsDialog = new AgreementTipsDialog();
                agreementTipsDialog.setResultListener(this);
                agreementTipsDialog.show(getSupportFragmentManager(), null);
            }
            return;
        }

        // The double-click filter is reached only by the two login buttons, because the agreement
        // row returns earlier.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (!agreementAccepted) {
            AgreementTipsDialog agreementTipsDialog = new AgreementTipsDialog();
            agreementTipsDialog.setResultListener(this);
            agreementTipsDialog.show(getSupportFragmentManager(), null);
            return;
        }
        switch (view.getId()) {
            case R.id.fr_wenxin:
                // Request code 10; the result comes back through onActivityResult.
                startActivityForResult(new Intent(this, WXActionActivity.class), 10);
                break;
            case R.id.tv_login_or_regist: {
                boolean isVerifyEnable = true;
                // When one-tap verification is unavailable, the phone login screen opens and this
                // activity finishes.
                if (JVerificationInterface.checkVerifyEnable(this)) {
                    isVerifyEnable = true;
                } else {
                    isVerifyEnable = false;
                }
                if (isVerifyEnable) {
                    // requestLogin runs before the loading dialog and the one-tap flow start. The
                    // WeakReference lets the verifier reach the activity without keeping it alive.
                    errorCode = 0;
                    requestLogin();
                    loadingDialog.show();
                    JVerifyUtil.login(new WeakReference<>(this), this);
                } else {
                    Navigator.startPhoneLogin(this);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (errorCode == 1) {
            errorCode = 0;
            recheckPermission();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != presenter)
            presenter.detachView();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Callbacks that check for null skip the dialog after this point.
            loadingDialog = null;

        }
        super.onDestroy();
    }

    @Override
    public void goPhoneLogin() {
        // Posted to the main thread so the dialog and navigation are touched there, whichever
        // thread delivered the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Navigator.startPhoneLogin(TPLoginActivity.this);
                finish();
            }
        });
    }

    @Override
    public void jVerifySuccess(String token) {
        // Successful verification stores CARD_AGREEMENT, then logs in with the verifier's token
        // and the stored login token.
        PropertiesUtil.getInstance().putKeyBoolean(PropertiesUtil.SpKey.CARD_AGREEMENT, true);
        presenter.loginByQuickLogin(token, loginToken);
    }

    @Override
    public void jVerifyCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onTipMsg(int resId) {
    }

    @Override
    public void onTipMsg(String string) {
        // A text tip closes the loading dialog before the toast, so the user can act again.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil.showPlainToast(string);
    }

    @Override
    public void hideTpLoading() {
        // Commits the state chosen by requestLogin or recheckPermission; requestLogin compares
        // against this on later runs.
        permissionState = pendingPermissionState;
        PropertiesUtil.getInstance().putKeyInt(PropertiesUtil.SpKey.PERMISSION_STATE, pendingPermissionState);
    }

    @Override
    public void showTpUser(int need_register, TPUserInfo tpUserInfo) {
        loadingDialog.dismiss();
        // A need_register value of 1 opens the user-info screen with the third-party profile and
        // keeps this activity. Any other value opens the main screen and finishes.
        if (need_register == 1) {
            Navigator.startSetUserInfo(this, tpUserInfo);
        } else {
            Navigator.startMain(this);
            finish();
        }
    }
}
