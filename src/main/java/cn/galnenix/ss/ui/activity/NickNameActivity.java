/*
 * Lets the user edit their nickname. init pre-fills the field from cached user info, the title
 * bar's right-hand save text triggers saveNickname, and the server response either closes the
 * screen or shows the error. The activity also watches its own EditText, so the clear icon appears
 * only while there is non-blank text, and tapping that icon empties the field.
 */
package cn.galnenix.ss.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.StringUtils2;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

public class NickNameActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    private LoadingDialog2 mLoadingDialog;


    @Override
    public void init() {
        mLoadingDialog = new LoadingDialog2(this);
        setBack();
        setTitle(R.string.nickname);
        setTitleRightText(getString(R.string.save), R.color.pink);
        ivDelete.setVisibility(View.GONE);
        // The watcher is attached before the text is pre-filled, so setText below already fires
        // afterTextChanged and shows the clear icon for a non-blank saved nickname.
        etNickname.addTextChangedListener(this);
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo == null) {
            return;
        }
        etNickname.setText(userInfo.realmGet$nickname());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title_right:
                saveNickname();
                break;
            default:
                break;
        }
    }

    private void saveNickname() {
        String nickName = etNickname.getText().toString();
        // Only the emptiness check uses the trimmed text; the name is sent as typed. So "  " is
        // rejected, but " Ann " is sent with its spaces.
        if (TextUtils.isEmpty(nickName.trim())) {
            ToastUtil.showToastRes(R.string.input_correct_nickname_please);
            return;
        }
        mLoadingDialog.show();
        UserBiz.updateNickname(nickName).subscribe(new BaseRespObserver() {
            @Override
            public void onSuccess(Object o) {
                onUpdated((UserUpdateResp) o);
            }

            // On success the screen closes. On error it stays open so the user can retry. Both
            // paths dismiss the dialog shown before the request.
            public void onUpdated(UserUpdateResp info) {
                ToastUtil.showPlainToast("修改成功，等待后台审核");
                mLoadingDialog.dismiss();
                NickNameActivity.this.finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_nick_name;
    }

    @Override
    public void initView() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Blank text hides the icon with INVISIBLE, which keeps its layout space, unlike the GONE
        // set in init.
        ivDelete.setVisibility(StringUtils2.isBlank(content) ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.iv_delete)
    public void onViewClicked() {
        etNickname.setText("");
    }
}
