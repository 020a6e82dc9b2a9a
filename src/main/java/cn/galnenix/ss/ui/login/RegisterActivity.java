/*
 * Registration screen that checks the agreement box, phone, verification code and password, asks
 * the server for a verification code, and registers through LoginHelper. initView reads the stored
 * login token and agreement flag and builds the two clickable agreement links, and init creates
 * the 60-second countdown that the send-code button starts after a successful request. After
 * registration the new user id is appended to a stored list. The flow then opens the set-info
 * page, or loads the user's profile and routes to set-info or the main page. LoadingDialog2 is
 * shown before each request and dismissed in each success and error callback.
 */
package cn.galnenix.ss.ui.login;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.login.TPLoginActivity;
import cn.galnenix.ss.session.LoginHelper;
import cn.galnenix.ss.utils.CountDownTextTimer;

import com.alibaba.fastjson.JSONObject;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

//注册
public class RegisterActivity extends BaseActivity {

    /**
     * These views are assigned by RegisterActivity_ViewBinding from activity_register and set back
     * to null when that binding is unbound.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vert_code)
    EditText etVertCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_agreement_check)
    TextView tvAgreementCheck;
    @BindView(R.id.agreement_ll)
    View agreement_ll;
    /**
     * Registration is refused unless this box is checked; it is the only agreement check
     * onRegisterClicked makes.
     */
    @BindView(R.id.ccc)
    CheckBox ccc;

    /**
     * Built in init with a 60000 ms span and 1000 ms tick on tvSendCode; started only after the
     * server accepts a code request.
     */
    private CountDownTextTimer sendCodeCountDown;
    private LoadingDialog2 mLoadingDialog;
    /**
     * Read from the AGREE_AGREEMENT preference; it only chooses the label text in
     * updateAgreementCheck and does not gate registration.
     */
    private boolean agreedToTerms;
    /**
     * Stored login token, defaulting to an empty string when none is saved; it is passed unchanged
     * to LoginHelper.register.
     */
    String userToken;


    @Override
    public void onBackPressed() {
        // Runs before the inherited back handling, so the navigator's hook fires on every back
        // press, including the one that onClick forwards.
        Navigator.onRegisterBack(this);
        super.onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.register));
        UMengAgentUtil.addMobileClickAgent(getMContext(), "REGISTER_INDEX_ENTER");
        mLoadingDialog = new LoadingDialog2(this);
        // Read once here, so a token saved while this screen stays open is not picked up.
        userToken = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");

        agreedToTerms = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        // Must run after agreedToTerms is loaded, because the label is picked from that flag.
        updateAgreementCheck();
        TextView tvAgreement = findViewById(R.id.tv_agreement);
        // 使用构造器创建 SpannableString
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Produces 《用户协议》与《隐私权政策》 in black, with only the two names inside the brackets clickable.
        appendAgreementLinks(spannableString, Color.BLACK);
        tvAgreement.setText(spannableString);
        // A transparent highlight stops a tapped link from getting a colored selection background.
        tvAgreement.setHighlightColor(Color.TRANSPARENT);

        // 确保 TextView 可以处理点击事件
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void init() {
        // The countdown drives tvSendCode itself, so it needs the view bound before this runs.
        sendCodeCountDown = new CountDownTextTimer(this, 60000, 1000, tvSendCode);
    }

    @Override
    public void onClick(View v) {
        // Every click delivered to this override is handled as a back press.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The timer's finish callback is run directly before the activity is torn down.
        sendCodeCountDown.onFinish();
        super.onDestroy();
    }

    @OnClick(R.id.tv_send_code)
    public void onViewClicked() {
        // Only length is checked: after trimming, 10 characters such as 1380013800 are rejected,
        // while any 11 or more characters pass, digits or not.
        String phone = etPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.showToastRes(R.string.input_correct_phone_please);
            return;
        }
        // The dialog is shown only after validation passes, so early returns never leave it on
        // screen.
        mLoadingDialog.show();
        // The server response decides whether the countdown starts; a failure only shows the
        // server's message, so the button can be tapped again at once.
        UserBiz.verifycode(1, phone)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject pojo) {
                        sendCodeCountDown.start();
                        ToastUtil.showToastRes(R.string.send_success);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtil.showPlainToast(message);
                        mLoadingDialog.dismiss();
                    }
                })
        ;
    }

    /**
     * Checks run in a fixed order: agreement box, phone of at least 11 trimmed characters, a
     * non-empty trimmed code, then a password of at least 6 characters. Only the first failure
     * shows a toast.
     */
    public void onRegisterClicked(View v) {
        if (!ccc.isChecked()) {
            ToastUtil.showPlainToast("请勾选同意再进行注册");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (phone.length() < 11) {
            ToastUtil.showToastRes(R.string.input_correct_phone_please);
            return;
        }
        String vertcode = etVertCode.getText().toString().trim();
        if (vertcode.length() < 1) {
            ToastUtil.showToastRes(R.string.input_correct_verifycode_please);
            return;
        }
        // The password is not trimmed, so spaces count toward the six-character minimum.
        String password = etPassword.getText().toString();
        if (password.length() < 6) {
            ToastUtil.showToastRes(R.string.input_correct_password_please);
            return;
        }
        mLoadingDialog.show();
        UMengAgentUtil.addMobileClickAgent(getMContext(), "REGISTER_Click");
        // Register yields a LoginInfo, and flatMapMaybe turns it into zero or one UserInfo. An
        // empty result ends the chain without calling the success consumer; any thrown exception
        // reaches the error consumer.
        LoginHelper.register(phone, vertcode, password, userToken)
                .flatMapMaybe(new Function<LoginInfo, MaybeSource<UserInfo>>() {
                    @Override
                    public MaybeSource<UserInfo> apply(LoginInfo loginInfo) throws Exception {
                        // Saved before branching, so the id is recorded whichever page opens next.
                        saveRegisterRecord(loginInfo.realmGet$userid());
                        // When setinfo is 1 the set-info page opens from the login result alone,
                        // and the dialog is dismissed here because Maybe.empty never reaches the
                        // success consumer.
                        if (loginInfo.realmGet$setinfo() == 1) {
                            Navigator.openSetInfo(RegisterActivity.this);
                            mLoadingDialog.dismiss();
                            return Maybe.empty();
                        } else {
                            // Otherwise the profile is fetched and converted to a Maybe so both
                            // branches return the same type; its own setinfo value then decides
                            // the route below.
                            return UserBiz.getMyUserInfo(loginInfo.realmGet$userid()).toMaybe();
                        }
                    }
                }).subscribe(
                new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Only the main-page branch finishes this activity; both branches
                        // dismiss the dialog.
                        if (userInfo.realmGet$setinfo() == 1) {
                            Navigator.openSetInfo(RegisterActivity.this);
                            mLoadingDialog.dismiss();
                        } else {
                            Navigator.openMain(RegisterActivity.this);
                            finish();
                            mLoadingDialog.dismiss();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in register, the profile fetch or saveRegisterRecord ends up
                        // here, and only its message is shown.
                        ToastUtil.showPlainToast(throwable.getMessage());
                        mLoadingDialog.dismiss();

                    }
                }
        );
    }

    /**
     * Keeps a JSON string array of registered user ids in REGISTER_IN_LIST. With nothing stored it
     * starts a new list. Ids are appended without a duplicate check: stored ["a"] plus "b" gives
     * ["a","b"], and adding "a" again gives ["a","b","a"].
     */
    public void saveRegisterRecord(String userId) {
        String listJson = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.REGISTER_IN_LIST, null);
        List<String> list;
        if (listJson == null) {
            list = new ArrayList<>();
        } else {
            list = JSONObject.parseArray(listJson, String.class);
        }
        list.add(userId);
        listJson = JSONObject.toJSONString(list);
        PropertiesUtil.getInstance().putKeyString(PropertiesUtil.SpKey.REGISTER_IN_LIST, listJson);
    }

    private void updateAgreementCheck() {
        // Only the wording changes with the flag; the checkbox state is not touched.
        tvAgreementCheck.setText(agreedToTerms ? "我已阅读并同意" : "请阅读并同意");
    }

    /**
     * Appends 《, the user agreement name, 》与《, the privacy policy name and 》 to the builder. Each
     * span covers only its name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text added at either edge,
     * such as the brackets, outside the clickable range.
     */
    public void appendAgreementLinks(SpannableStringBuilder spannableString, int color) {
        // 定义可点击的内容
        String userAgreementText = "用户协议";
        String privacyPolicyText = "隐私权政策";
        SpannableString userAgreement = new SpannableString(userAgreementText);
        SpannableString privacyPolicy = new SpannableString(privacyPolicyText);

        // 为链接文本设置点击事件
        userAgreement.setSpan(createUserAgreementSpan(color), 0, userAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicy.setSpan(createPrivacyPolicySpan(color), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString
                .append("《").append(userAgreement).append("》与《").append(privacyPolicy).append("》");

    }

    /**
     * Opens the user agreement page in the in-app web view. updateDrawState keeps the default link
     * styling from super and replaces only the text color.
     */
    private ClickableSpan createUserAgreementSpan(final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 处理用户协议链接点击事件
                String url = "https://app.example/help/policy.html";
                Navigator.openWebView(RegisterActivity.this
                        , url, null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }

    private ClickableSpan createPrivacyPolicySpan(final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    // 隐私权政策链接带上 Base64 编码的包名
                    String urlFormat = "%s?_t=%s";
                    String url = "https://app.example/help/privacy.php";
                    // The _t value is the package name's bytes in Base64 without line breaks, then
                    // URL-encoded because Base64 may contain +, / and =. For example, the bytes of
                    // a would give YQ== and then YQ%3D%3D.
                    url = String.format(urlFormat, url, java.net.URLEncoder.encode(Base64.encodeToString(getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8"));
                    Navigator.openWebView(RegisterActivity.this
                            , url, null, true);
                } catch (Exception e) {
                    // If encoding or navigation throws, the error is logged under
                    // TPLoginActivity's class name and no page opens.
                    Log.e(TPLoginActivity.class.getName(), e.getMessage());
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }
}
