/*
 * Collects a feedback description and contact text and submits them through SettingBiz.feedback
 * when the user taps the commit text on the right of the title bar. A loading dialog covers the
 * request. On success a toast is shown and the screen closes; on failure a toast is shown and the
 * input stays for another try.
 */
package cn.galnenix.ss.module.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.editText_description)
    EditText editTextDescription;
    @BindView(R.id.editText_contact)
    EditText editTextContact;

    private LoadingDialog2 mLoadingDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {

    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.user_feedback);
        // Passing this makes the activity's onClick receive taps on the commit text, which it
        // identifies by tv_title_right.
        setTitleRightText(getString(R.string.commit), this);
        mLoadingDialog = new LoadingDialog2(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_title_right) {
            // Only the emptiness check uses the trimmed text: a description of only spaces is
            // rejected, but both fields are sent as typed.
            if ("".equals(editTextDescription.getText().toString().trim())) {
                ToastUtil.showToastRes(R.string.no_feedback_content);
                return;
            }

            mLoadingDialog.show();
            SettingBiz.feedback(editTextContact.getText().toString(), editTextDescription.getText().toString())
                    .subscribe(new BaseRespObserver<VoidObject>() {
                        @Override
                        public void onSuccess(VoidObject o) {
                            ToastUtil.showToastRes(R.string.feedback_success);
                            mLoadingDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(String msg) {
                            // The dialog is dismissed on both outcomes, so the screen is usable
                            // again after an error.
                            ToastUtil.showToastRes(R.string.feedback_failed);
                            mLoadingDialog.dismiss();
                        }
                    });
        }
    }


}
