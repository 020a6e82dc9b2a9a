/*
 * Hosts one phone-login form at a time inside fl_content: the verification-code view or the
 * password view. It starts on the password view, reads the stored login token for both, and
 * registers itself as their OnResultListener so a form can ask to switch through onResult.
 */
package cn.galnenix.ss.module.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.dalretec.modellib.util.UMengAgentUtil;

public class LoginPhoneActivity extends BaseActivity implements OnResultListener {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;

    /**
     * Read from preferences in initView, defaulting to an empty string. showLoginView hands it to
     * each new form, so init must run after initView.
     */
    private String loginToken;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login_phone;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.phone_login));
        UMengAgentUtil.addMobileClickAgent(this, "LOGIN_INDEX_ENTER");
        loginToken = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
    }

    @Override
    public void init() {
        showLoginView(2);
    }

    /**
     * Type 1 selects the code form; every other value, including the 2 sent by init and by the
     * code view, selects the password form. The previous form is removed first, which detaches it.
     */
    private void showLoginView(int type) {
        boolean showLoginCodeView = (type == 1);
        setTitle(showLoginCodeView ? R.string.login_by_code : R.string.phone_login);
        fl_content.removeAllViews();
        if (showLoginCodeView) {
            LoginPhoneCodeView phoneCodeView = new LoginPhoneCodeView(this);
            phoneCodeView.setCurrentType(loginToken);
            phoneCodeView.setCallBack(this);
            fl_content.addView(phoneCodeView);
        } else {
            LoginPhonePwdView phonePwdView = new LoginPhonePwdView(this);
            phonePwdView.setCurrentType(loginToken);
            phonePwdView.setCallBack(this);
            fl_content.addView(phonePwdView);
        }
    }

    /**
     * Back does not simply close: it opens the login screen and then finishes this one.
     */
    @Override
    public void onBackPressed() {
        Navigator.toLogin(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onResult(int type) {
        showLoginView(type);
    }
}
