/*
 * Phone login form that uses an SMS verification code, shown as a view inside LoginPhoneActivity.
 * It validates input, asks LoginPresenter2 to send a code or log in, and receives the outcome
 * through the LoginView callbacks. Those callbacks hide the loading dialog, start the resend
 * countdown or navigate onward. The form can also ask its host through OnResultListener to switch
 * to the password form, and on detach it drops that listener and the dialog.
 */
package cn.galnenix.ss.module.login;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.mine.SetPasswordActivity;
import cn.galnenix.ss.mvp.presenter.LoginPresenter2;
import cn.galnenix.ss.mvp.view.LoginView;
import cn.galnenix.ss.ui.login.RegisterActivity;
import cn.galnenix.ss.utils.CountDownTextTimer;

import com.pingan.baselibs.base.BaseFrameView;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.util.UMengAgentUtil;

public class LoginPhoneCodeView extends BaseFrameView implements LoginView {


    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_change_login)
    TextView tvChangeLogin;
    @BindView(R.id.tv_click_register)
    TextView mTvClickRegister;
    @BindView(R.id.ccc)
    CheckBox ccc;
    @BindView(R.id.tv_reset_pwd)
    TextView tvResetPwd;

    private LoadingDialog2 mLoadingDialog;
    private LoginPresenter2 presenter;
    private CountDownTextTimer countDownTimer;
    /**
     * Token given by the host through setCurrentType and sent with the code login; null if the
     * host never sets it.
     */
    private String loginToken;
    /**
     * Set by the host and cleared in onDetachedFromWindow, after which switch requests are
     * ignored.
     */
    private OnResultListener callBack;

    public LoginPhoneCodeView(Context context) {
        super(context);
    }

    public LoginPhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginPhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_phone_login;
    }

    public void setCurrentType(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setCallBack(OnResultListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Adapts a shared layout for code login: the checkbox and reset-password link are hidden, the
     * second field becomes a numeric code input with its own hint, and the switch link offers
     * password login.
     */
    @Override
    public void init() {
        ccc.setVisibility(View.GONE);
        tvResetPwd.setVisibility(View.GONE);
        tvGetCode.setText(R.string.get_vert_code);
        etVerify.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvChangeLogin.setText(R.string.login_by_pwd);
        etVerify.setHint(R.string.please_input_vert_code);
        mLoadingDialog = new LoadingDialog2(getContext());
        presenter = new LoginPresenter2(this);
        // The timer counts 60000 ms in 1000 ms ticks on tvGetCode and is started only by
        // getCodeSuccess. The cast requires the view to be created with an Activity context.
        countDownTimer = new CountDownTextTimer((Activity) getContext(), 60000, 1000, tvGetCode);
    }

    /**
     * Only length is checked. A trimmed phone of fewer than 11 characters fails, so "1380013800"
     * (10) is rejected, while any 11 or more characters pass. The code only needs to be non-blank,
     * and the first failure shows its toast and stops.
     */
    private boolean validateInput() {
        if (mEtPhone.getText().toString().trim().length() < 11) {
            ToastUtil.showToastRes(R.string.input_correct_phone_please);
            return false;
        }
        if (TextUtils.isEmpty(etVerify.getText().toString().trim())) {
            ToastUtil.showToastRes(R.string.input_correct_verifycode_please);
            return false;
        }
        return true;
    }


    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.tv_change_login, R.id.tv_reset_pwd, R.id.tv_click_register})
    public void onClick(View v) {
        // Rapid repeat clicks are dropped, so a quick second tap cannot send a second code or
        // login request.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            //获取验证码
            case R.id.tv_get_code:
                // Requesting a code needs only the phone check. The dialog shown here is hidden by
                // getCodeSuccess, onLoginStart or onTipMsg(String).
                String phoneNum = mEtPhone.getText().toString().trim();
                if (phoneNum.length() < 11) {
                    ToastUtil.showToastRes(R.string.input_correct_phone_please);
                    return;
                }
                mLoadingDialog.show();
                presenter.sendVerifyCode(phoneNum);
                break;
            //登录
            case R.id.btn_login:
                if (!validateInput()) {
                    return;
                }
                UMengAgentUtil.addMobileClickAgent(getContext(), "CODE_LOGIN_Click");

                mLoadingDialog.show();
                presenter.loginWithCode(mEtPhone.getText().toString(), etVerify.getText().toString(), loginToken);
                break;
            //切换登录方式
            case R.id.tv_change_login:
                // Asks the host for the password form (type 2); the host's onResult then replaces
                // this view.
                if (callBack != null) {
                    callBack.onResult(2);
                }
                break;
            case R.id.tv_click_register:
                // Register and reset both open their screen and finish the host activity, which
                // again requires an Activity context.
                if (getContext() != null) {
                    Navigator.startActivity(getContext(), RegisterActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.tv_reset_pwd:
                if (getContext() != null) {
                    Navigator.startActivity(getContext(), SetPasswordActivity.class);
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }


    @Override
    public void loginSuccess(String tokenId) {
        if (getContext() != null) {
            Navigator.toMain(getContext());
        }
    }

    @Override
    public void getCodeSuccess() {
        countDownTimer.start();
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        ToastUtil.showToastRes(R.string.send_success);
    }

    @Override
    public void onLoginStart() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        if (getContext() != null) {
            Navigator.toNextPage(getContext());
        }
    }

    @Override
    public void onTipMsg(int msgId) {

    }

    @Override
    public void onTipMsg(String msg) {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        ToastUtil.showPlainToast(msg);
    }

    @Override
    protected void onDetachedFromWindow() {
        callBack = null;
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        destroyView();
        super.onDetachedFromWindow();
    }
}
