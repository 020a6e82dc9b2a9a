/*
 * Lets the user edit a personal signature, shows how many of 30 characters remain, and sends it
 * when the save text on the right of the title is tapped. init fills the field from the stored
 * user info, the TextWatcher keeps the counter current, and sendSignature uploads through UserBiz
 * behind a loading dialog.
 */
package cn.galnenix.ss.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.StringUtils2;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public class SignatureActivity extends BaseActivity implements TextWatcher {

  @BindView(R.id.tv_num)
  TextView tvNum;
  @BindView(R.id.et_signature)
  EditText etSignature;

  private LoadingDialog2 mLoadingDialog;

  @Override
  public int getContentViewId() {
    return R.layout.activity_signature;
  }

  @Override
  public void init() {
    mLoadingDialog = new LoadingDialog2(this);
    setBack();
    setTitle(R.string.personal_signature);
    setTitleRightText(getString(R.string.save), R.color.pink);

    // Registered before setText below, so filling the field also runs afterTextChanged and sets
    // the counter.
    etSignature.addTextChangedListener(this);
    UserInfo userInfo = UserBiz.getUserInfo();
    // Without stored user info the field stays empty and the counter keeps its layout text.
    if (userInfo == null) {
      return;
    }
    etSignature.setText(userInfo.realmGet$signtext());

  }

  @Override
  public View getContentView() { return null; }

  @Override
  public void initView() {

  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == R.id.tv_title_right) {
      sendSignature();
    }
  }

  private void sendSignature() {
    String signtext = etSignature.getText().toString();
    // A whitespace-only entry is rejected, but the text is sent untrimmed.
    if (TextUtils.isEmpty(signtext.trim())) {
      ToastUtil.showToastRes(R.string.input_correct_signature_please);
      return;
    }

    mLoadingDialog.show();
    UserBiz.updateSignature(signtext).subscribe(new BaseRespObserver<UserUpdateResp>() {
      @Override
      public void onSuccess(UserUpdateResp updateResp) {
        // The success message says the change waits for backend review, and the screen then
        // closes; on error it stays open with the text kept.
        ToastUtil.showPlainToast("修改成功，等待后台审核");
        mLoadingDialog.dismiss();
        finish();
      }

      @Override
      public void onError(String msg) {
        ToastUtil.showPlainToast(msg);
        mLoadingDialog.dismiss();
      }
    });
  }


  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {


  }

  @Override
  public void afterTextChanged(Editable s) {
    String text = s.toString();
    if (StringUtils2.isBlank(text)) {
      tvNum.setText(String.format("%s", 30));
    } else {
      int count = text.length();

      // The remaining count is 30 minus the raw length, spaces included, so "hello" gives 25.
      tvNum.setText(String.format("%s", 30 - count));
    }
  }
}
