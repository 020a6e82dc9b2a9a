/*
 * Resets the account password with a phone verification code. The user enters a phone number, a
 * code, a new password and its confirmation, and the activity checks them locally before passing
 * the request to PasswordPresenter. One click handler serves both the send-code text and the
 * commit button, sharing the phone-length check. The presenter answers through the CodeView
 * callbacks, which dismiss the loading dialog, start the 60-second resend countdown or complete
 * the reset. Pressing back always opens the phone login screen.
 */
package cn.galnenix.ss.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.MainActivity;
import cn.galnenix.ss.module.login.LoginPhoneActivity;
import cn.galnenix.ss.mvp.presenter.PasswordPresenter;
import cn.galnenix.ss.mvp.view.CodeView;
import cn.galnenix.ss.session.LoginHelper;
import cn.galnenix.ss.utils.CountDownTextTimer;

import com.pingan.baselibs.base.ActivityStack;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;

/**
 * 修改密码, 手机验证码
 */
public class SetPasswordActivity extends BaseActivity implements CodeView {

  @BindView(R.id.et_phone)
  EditText et_phone;
  @BindView(R.id.et_code)
  EditText et_code;
  @BindView(R.id.et_pwd_new)
  EditText et_pwd_new;
  @BindView(R.id.et_pwd_sure)
  EditText et_pwd_sure;

  @BindView(R.id.tv_send_code)
  TextView tv_send_code;
  /**
   * Counts down 60 000 ms in 1 000 ms ticks on tv_send_code; started only from getCodeSuccess.
   */
  private CountDownTextTimer sendCodeTimer;
  private LoadingDialog2 loadingDialog;
  private PasswordPresenter presenter;

  @Override
  public int getContentViewId() {
    return R.layout.activity_set_password;
  }

  @Override
  public void initView() {
    setBack();
    setTitle(R.string.set_password);
  }

  @Override
  public void init() {
    loadingDialog = new LoadingDialog2(this, R.string.str_requesting);
    presenter = new PasswordPresenter(this);
    sendCodeTimer = new CountDownTextTimer(this, 60000L, 1000L,
        tv_send_code);
  }

  @OnClick({R.id.tv_send_code, R.id.btn_commit})
  public void commit(View view) {
    String phone = et_phone.getText().toString().trim();
    // Only the trimmed length is tested, so any text of 11 or more characters passes. Because the
    // test sits before the switch, it guards both sending a code and committing.
    if (phone.length() < 11) {
      ToastUtil.showToastRes(R.string.input_correct_phone_please);
      return;
    }

    switch (view.getId()) {
      case R.id.btn_commit:
        // The code just has to be non-empty; it is sent untrimmed.
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
          ToastUtil.showToastRes(R.string.input_correct_verifycode_please);
          return;
        }
        String password = et_pwd_new.getText().toString();
        // At least six characters, and the confirmation must match exactly, case and spaces
        // included.
        if (password.length() < 6) {
          ToastUtil.showToastRes(R.string.input_correct_password_please);
          return;
        }

        String password2 = et_pwd_sure.getText().toString();
        if (!password.equals(password2)) {
          ToastUtil.showToastRes(R.string.input_password_not_same);
          return;
        }
        // The dialog stays up until onTipMsg(String), getCodeSuccess or onSendCodeStart dismisses
        // it.
        loadingDialog.show();
        presenter.resetPassword(phone, code, password);
        break;

      case R.id.tv_send_code:
        loadingDialog.show();
        presenter.requestVerifyCode(phone);
        break;
    }
  }

  @Override
  public void onTipMsg(String msg) {
    loadingDialog.dismiss();
    ToastUtil.showPlainToast(msg);
  }

  @Override
  public void onTipMsg(int msg) {
  }

  @Override
  public void getCodeSuccess() {
    loadingDialog.dismiss();
    // The countdown starts only on a successful send, so a failed request leaves the send-code
    // text ready for another tap.
    sendCodeTimer.start();
    ToastUtil.showToastRes(R.string.send_success);
  }

  @Override
  public void onBackPressed() {
    // Back always goes to LoginPhoneActivity and closes this screen, whatever screen opened it.
    Navigator.startActivity(this, LoginPhoneActivity.class);
    finish();
  }

  @Override
  public void onSendCodeStart() {
    // Guarded because loadingDialog is created in init.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }

    // After the reset-success toast, a running MainActivity means the user is logged in, so the
    // session is logged out; otherwise the user is sent to the login screen through onBackPressed.
    ToastUtil.showToastRes(R.string.str_pwd_reset_success);
    if (ActivityStack.getInstance().hasActivity(MainActivity.class)) {
      LoginHelper.logout(0);
    } else {
      onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (sendCodeTimer != null) {
      sendCodeTimer.onFinish();
    }

    // Dismissed here so the dialog does not outlive its window when the screen is destroyed during
    // a request.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }
}
