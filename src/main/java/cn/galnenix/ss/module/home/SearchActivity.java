/*
 * Search screen that looks up another user by the text typed in the id field and opens that user's
 * profile. The generated view binding fills the two view fields and sends button clicks to
 * onViewClicked. initView must run before any click, because it creates the loading dialog and
 * input manager that the click path uses. A click logs an analytics event, hides the keyboard and
 * rejects blank input. It then shows the dialog until the lookup's success or error callback
 * dismisses it.
 */
package cn.galnenix.ss.module.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.et_userid)
    EditText etUserid;
    @BindView(R.id.btn_search)
    Button btnSearch;

    private LoadingDialog2 mLoadingDialog;

    private InputMethodManager inputMethodManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }


    @Override
    public void initView() {

        setBack();
        mLoadingDialog = new LoadingDialog2(this);

        inputMethodManager = (InputMethodManager) etUserid.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void init() {


    }



    @OnClick(R.id.btn_search)
    public void onViewClicked() {

        // Logged before validation, so blank submissions are counted too.
        UMengAgentUtil.addMobileClickAgent(this, "SearchPage_Btn_Click");

        // Trimmed so that input made only of spaces counts as empty and is rejected below.
        String userid = etUserid.getText().toString().trim();

        if (isKeyboardActive(etUserid)) {
            hideKeyboard(etUserid);
        }


        if (TextUtils.isEmpty(userid)) {
            ToastUtil.showToastRes(R.string.input_correct_userid_please);
            return;
        }

        mLoadingDialog.show();


        UserBiz.requestUserInfoByUsername(userid)
                .subscribe(new BaseRespObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        // Navigates with the id returned by the server rather than the typed text;
                        // the dialog is dismissed here and in onError so it closes whichever way
                        // the request ends.
                        Navigator.openUserProfile(SearchActivity.this, userInfo.realmGet$userid());
                        mLoadingDialog.dismiss();

                    }


                    @Override
                    public void onError(String message) {
                        ToastUtil.showPlainToast(message);
                        mLoadingDialog.dismiss();

                    }
                });


    }


    /**
     * Does nothing before initView has set the manager; flag 0 asks for a plain hide with no
     * conditions.
     */
    public void hideKeyboard(final View v) {
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public void showKeyboard(final View v) {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    public boolean isKeyboardActive(EditText v) {
        return inputMethodManager != null && inputMethodManager.isActive();
    }

}
