/*
 * A phone-and-password login panel built on BaseFrameView, using the fragment_phone_login layout;
 * init relabels the switch link and turns the verify field's hint into a password prompt. All
 * clicks pass through onClick. The login button requires the agreement checkbox and valid input,
 * shows a loading dialog, and hands the phone, password and currentType to LoginPresenter2, which
 * answers through the LoginView callbacks below. Switching to code login is left to the
 * OnResultListener the host sets with setCallBack. The presenter and the dialog exist only after
 * init has run, and detaching from the window drops the callback.
 */
package cn.galnenix.ss.module.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.net.URLEncoder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.mine.SetPasswordActivity;
import cn.galnenix.ss.mvp.presenter.LoginPresenter2;
import cn.galnenix.ss.mvp.view.LoginView;
import cn.galnenix.ss.ui.login.RegisterActivity;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.util.UMengAgentUtil;

public class LoginPhonePwdView extends BaseFrameView implements LoginView {

    /**
     * These fields are filled by LoginPhonePwdView_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.tv_click_register)
    TextView mTvClickRegister;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_change_login)
    TextView tvChangeLogin;
    @BindView(R.id.ccc)
    CheckBox ccc;
    @BindView(R.id.tv_agreement_check)
    TextView tvAgreementCheck;
    @BindView(R.id.agreement_ll)
    View agreement_ll;

    private LoginPresenter2 presenter;


    /**
     * Passed unchanged as the third argument of loginWithPassword; it is null if the host never
     * calls setCurrentType.
     */
    private String currentType;
    /**
     * Receives 1 when the user asks to switch to code login, and is cleared in
     * onDetachedFromWindow so the host is not called after detach.
     */
    private OnResultListener callBack;

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public void setCallBack(OnResultListener callBack) {
        this.callBack = callBack;
    }

    private LoadingDialog2 mLoadingDialog;
    /**
     * Only chooses the wording of tvAgreementCheck; the login button checks the ccc checkbox, not
     * this flag.
     */
    private boolean agreed;

    public LoginPhonePwdView(Context context) {
        super(context);
    }

    public LoginPhonePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhonePwdView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void init() {
        tvChangeLogin.setText(R.string.login_by_code);
        etVerify.setHint(R.string.input_correct_password_please);
        mLoadingDialog = new LoadingDialog2(getContext());
        presenter = new LoginPresenter2(this);
        // Loaded from the stored AGREE_AGREEMENT preference, defaulting to false when the key has
        // never been written.
        agreed = PropertiesUtil.getInstance().getKeyBoolean(PropertiesUtil.SpKey.AGREE_AGREEMENT, false);
        updateAgreementText();
        TextView view = findViewById(R.id.tv_agreement);
        SpannableStringBuilder agreementText = new SpannableStringBuilder();
        // The links are drawn in black here; other callers of the public appendAgreementLinks can
        // pick their own color.
        appendAgreementLinks(agreementText, Color.BLACK);
        view.setText(agreementText);
        // Without LinkMovementMethod the ClickableSpans would never receive taps, and the
        // transparent highlight stops a tapped link from being tinted.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * The phone must be at least 11 characters after trimming, and the password at least 6
     * characters untrimmed. For example, " 1380013800 " trims to 10 characters and is rejected,
     * while "      " (six spaces) passes as a password. The first failure shows a toast and
     * returns false.
     */
    private boolean validateInput() {
        if (mEtPhone.getText().toString().trim().length() < 11) {
            ToastUtil.showToastRes(R.string.input_correct_phone_please);
            return false;
        }
        if (etVerify.getText().toString().length() < 6) {
            ToastUtil.showToastRes(R.string.input_correct_password_please);
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_reset_pwd, R.id.tv_change_login, R.id.tv_click_register, R.id.agreement_ll, R.id.btn_login})
    public void onClick(View view) {
        // A second guard on top of the binding's debouncing listener; a rejected click does
        // nothing at all.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_click_register:
                // The context is cast to Activity so the login screen can be finished once
                // registration is opened, so this view must be hosted in an Activity.
                if (getContext() != null) {
                    Navigator.startActivity(getContext(), RegisterActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.btn_login:
                // The checkbox is checked before the input, so an unchecked box shows the consent
                // toast even when the phone or password is invalid.
                if (ccc.isChecked()) {
                    if (!validateInput()) {
                        return;
                    }
                    UMengAgentUtil.addMobileClickAgent(getContext(), "LOGIN_Click");
                    // The dialog shown here is dismissed only in onTipMsg(String); loginSuccess
                    // navigates away without dismissing it.
                    mLoadingDialog.show();
                    presenter.loginWithPassword(mEtPhone.getText().toString(), etVerify.getText().toString(), currentType);

                } else {
                    ToastUtil.showPlainToast("请勾选同意再进行登录");
                }
                break;
            case R.id.tv_reset_pwd:
                if (getContext() != null) {
                    Navigator.startActivity(getContext(), SetPasswordActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_change_login: {
                // The code-login panel is swapped in by the host through callBack; with no
                // listener set the tap is ignored.
                if (callBack != null) {
                    callBack.onResult(1);
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
    }

    /**
     * The from argument is not used; every successful login takes the same route through
     * Navigator.
     */
    @Override
    public void loginSuccess(String from) {
        if (getContext() != null) {
            Navigator.navigateAfterLogin(getContext());

        }
    }

    @Override
    public void onLoginStart() {
        if (getContext() != null) {
            Navigator.navigateOnLoginStart(getContext());
        }
    }

    @Override
    public void onTipMsg(String msg) {
        // The null check covers a message that arrives before init has created the dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int msgRes) {

    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is cleared before destroyView and the superclass call, so no switch request
        // reaches the host once the view has left the window.
        callBack = null;
        destroyView();
        super.onDetachedFromWindow();
    }

    private void updateAgreementText() {
        tvAgreementCheck.setText(agreed ? "我已阅读并同意" : "请阅读并同意");
    }

    /**
     * Appends 《用户协议》与《隐私权政策》 to builder, with only the two names inside the brackets clickable and
     * drawn in the given color.
     */
    public void appendAgreementLinks(SpannableStringBuilder builder, int color) {
        SpannableString userAgreementLink = new SpannableString("用户协议");
        SpannableString privacyPolicyLink = new SpannableString("隐私权政策");
        // Each span covers its whole word with SPAN_EXCLUSIVE_EXCLUSIVE, so the brackets and
        // joining text appended around it do not become part of the link.
        userAgreementLink.setSpan(userAgreementSpan(color), 0, userAgreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyPolicyLink.setSpan(privacyPolicySpan(color), 0, privacyPolicyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append("《").append(userAgreementLink).append("》与《").append(privacyPolicyLink).append("》");
    }

    /**
     * Opens the fixed policy page through Navigator.openWeb; updateDrawState keeps the default
     * link styling and only replaces the color.
     */
    private ClickableSpan userAgreementSpan(int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://www.service.example/help/policy.html";
                Navigator.openWeb(getContext(), url, null, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }

    private ClickableSpan privacyPolicySpan(int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    // The _t parameter is the Base64 of the package name, then URL-encoded,
                    // because Base64 output can contain '+', '/' and '='. For example, "ab"
                    // becomes "YWI=" and then "YWI%3D". NO_WRAP keeps the value on one line.
                    String url = String.format("%s?_t=%s", "https://www.service.example/help/privacy.php",
                            URLEncoder.encode(Base64.encodeToString(getContext().getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8"));
                    Navigator.openWeb(getContext(), url, null, true);
                } catch (Exception e) {
                    // Any failure while building or opening the URL is only logged under the
                    // TPLoginActivity class name, and the page is not opened.
                    Log.e(TPLoginActivity.class.getName(), e.getMessage());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }


}
