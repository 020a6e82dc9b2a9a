/*
 * Collects the profile the signed-in user must complete (gender, nickname, birthday and an
 * optional invite code) and submits it. initView registers the gender and date listeners. init
 * then preselects male and fills the nickname from a WeChat or QQ profile passed in the intent, or
 * from the server's random-name call; it also loads the stored login token and login info and asks
 * OpenInstall for install data to prefill the invite code. A submit click validates the fields and
 * sends them through UserBiz.completeUserInfo. It then fetches the user's own info and, on
 * success, opens the red-packet screen and finishes.
 */
package cn.galnenix.ss.module.login;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.DatePickerFactory;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.DoubleClickUtil;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.QQUserInfo;
import com.dalretec.modellib.data.model.TPUserInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.data.model.WXUserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.UMengAgentUtil;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfoActivity extends BaseActivity {

    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.nick_name_et)
    EditText nick_name_et;
    @BindView(R.id.birth_tv)
    TextView birth_tv;
    @BindView(R.id.btn_start)
    TextView btn_start;


    private LoadingDialog2 mLoadingDialog;
    private String loginToken;
    /**
     * Holds the nickname. It starts empty so setText and length calls have a value, is overwritten
     * by a third-party nickname, and is read again from the edit text on submit.
     */
    private String name = "";
    //0 unset;1 male;2 female
    private int gender = 0;
    private String avatarUrl;//用户头像
    private String inviteCode;
    private String birthday;
    /**
     * Response of the completion request, kept so the success callback of the chained user-info
     * fetch can read its redpacket.
     */
    private UserUpdateResp updateResp;
    private LoginInfo loginInfo;
    private DatePicker mDatePicker;
    /**
     * True only while init checks rb_male in code, telling the gender listener not to request a
     * random name.
     */
    private boolean initialCheck;

    @Override
    public int getContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        UMengAgentUtil.addMobileClickAgent(this.getMContext(), "COMPLETE_INFO_Click");
        mLoadingDialog = new LoadingDialog2(this);
        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use the
        // one-argument form for the same coloured span.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_3.setText(Html.fromHtml("点击下方选择性别（<font color=\"#FF5C8E\">设置后无法修改</font>）"));
        }

        // Maps the checked button to gender 1 or 2; any other id leaves gender as it was. Each
        // change the user makes also requests a random name for the new gender, replacing whatever
        // is in the nickname field.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_male:
                        gender = 1;
                        break;
                    case R.id.rb_female:
                        gender = 2;
                        break;
                }
                if (!initialCheck)
                    loadRandomName();
            }
        });
        // The picker opens on the date string given here. Picked dates are formatted without zero
        // padding, so year 1998, month 2, day 8 becomes "1998-2-8", and that string is both shown
        // and sent as birthday.
        mDatePicker=DatePickerFactory.newDatePicker(this,"1998-02-08");
        mDatePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                birthday=String.format("%s-%s-%s",year,month,day);
                birth_tv.setText(birthday);
            }
        });
        // Until a date is picked, birthday is whatever text the layout puts in birth_tv.
        birthday = birth_tv.getText().toString();
    }

    @Override
    public void init() {
        btn_start.setEnabled(true);
        // With the listener from initView registered, this sets gender to 1 without requesting a
        // random name. The branch below requests one only when no third-party profile is present.
        initialCheck = true;
        rb_male.setChecked(true);
        initialCheck = false;
        // The third-party profile is optional. WXUserInfo and QQUserInfo supply a nickname and
        // avatar URL; any other TPUserInfo subtype leaves name and avatarUrl untouched and still
        // skips the random-name request.
        TPUserInfo tpUserInfo = (TPUserInfo) getIntent().getSerializableExtra("userInfo");
        if (tpUserInfo != null) {
            if (tpUserInfo instanceof WXUserInfo) {
                WXUserInfo wxUserInfo = (WXUserInfo) tpUserInfo;
                name = wxUserInfo.nickname;
                avatarUrl = wxUserInfo.headimgurl;
            } else if (tpUserInfo instanceof QQUserInfo) {
                QQUserInfo qqUserInfo = (QQUserInfo) tpUserInfo;
                name = qqUserInfo.nickname;
                avatarUrl = qqUserInfo.figureurlQq2;
            }
            nick_name_et.setText(name);
            if (!TextUtils.isEmpty(name))
                nick_name_et.setSelection(name.length());
        } else {
            loadRandomName();
        }

        // Empty string when no token is stored; it is passed as-is to completeUserInfo.
        loginToken = PropertiesUtil.getInstance().getKeyString(PropertiesUtil.SpKey.USER_LOGIN_TOKEN, "");
        // Null here makes any later submit send the user back to login instead of calling the
        // server.
        loginInfo = UserBiz.getLoginInfo();

        fillInviteFromInstall();
    }

    private void fillInviteFromInstall() {
        // OpenInstall is initialised before the query. The callback fills the invite field
        // asynchronously, so a code the user has already typed is replaced if a result arrives
        // later.
        OpenInstall.init(this);
        OpenInstall.getInstall(new com.fm.openinstall.listener.AppInstallAdapter() {
            @Override
            public void onInstall(AppData data, com.fm.openinstall.model.Error error) {
                // Continues when there is no error object or when its shouldRetry() returns false.
                if (error == null || !error.shouldRetry()) {
                    if (data != null) {
                        data.getChannel();
                        // Only non-empty install data is parsed. A JSONException from malformed
                        // data or a missing "id" key is printed, and the field stays as it was.
                        String bindData = data.getData();
                        try {
                            if (!TextUtils.isEmpty(bindData))
                                etInvite.setText(parseInviteId(bindData));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    /**
     * Parses the install data as a JSON object and returns its "id" as text, whatever its JSON
     * type: {"id":1024} gives "1024". Throws JSONException if the text is not an object or has no
     * "id".
     */
    private String parseInviteId(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        Object id = object.get("id");

        return id.toString();
    }

    @OnClick({R.id.change_tv, R.id.btn_start, R.id.birth_ll, R.id.start_btn2})
    public void onViewClicked(View view) {
        // Clicks that DoubleClickUtil reports as too fast are dropped, so a quick second tap does
        // not send a second completion request.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.change_tv:
                loadRandomName();
                break;
            case R.id.birth_ll:
                mDatePicker.show();
                break;
            // Both start buttons submit the same form.
            case R.id.btn_start:
            case R.id.start_btn2:
                updateUserInfo();
                break;
        }
    }

    /**
     * Checks run in this order: login info, gender, nickname. Each failure shows a toast and
     * stops; only missing login info also leaves the screen. The invite code is read at submit
     * time, so an empty field sends an empty string.
     */
    private void updateUserInfo() {
        if (loginInfo == null) {
            ToastUtil.showToastRes(R.string.login_invalid);
            Navigator.toLogin(this);
            finish();
            return;
        }
        if (gender == 0) {
            ToastUtil.showPlainToast(getString(R.string.complete_sex_hint));
            return;
        }

        name = nick_name_et.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showPlainToast("请输入昵称");
            return;
        }
        UMengAgentUtil.addMobileClickAgent(this.getMContext(), "COMPLETE_INFO_FINISH");
        mLoadingDialog.show();
        inviteCode = etInvite.getText().toString();
        // getMyUserInfo for the logged-in user id starts only after completion succeeds; flatMap
        // stores the completion response first so onSuccess can pass its redpacket on. An error in
        // either request reaches onError, which hides the loading dialog and keeps the user here
        // to retry.
        UserBiz.completeUserInfo(name, birthday, gender, avatarUrl, loginToken, inviteCode, "0")
                .flatMap(new Function<UserUpdateResp, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserUpdateResp userUpdateResp) throws Exception {
                        updateResp = userUpdateResp;
                        return UserBiz.getMyUserInfo(loginInfo.realmGet$userid());
                    }
                }).subscribe(new BaseRespObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                mLoadingDialog.dismiss();
                Navigator.showRedpacket(CompleteInfoActivity.this, updateResp == null ?
                        null : updateResp.redpacket);
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests a nickname for the current gender. It sends "1" while gender is unset (0) and
     * otherwise its value, so female sends "2". A reply without a "nickname" key changes nothing.
     */
    public void loadRandomName() {
        UserBiz.getRandName(String.valueOf(gender == 0 ? 1 : gender)).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> resp) {
                if (resp == null) {
                    return;
                }
                if (resp.containsKey("nickname")) {
                    nick_name_et.setText(resp.get("nickname"));
                    if (!TextUtils.isEmpty(nick_name_et.getText()))
                        nick_name_et.setSelection(nick_name_et.getText().length());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showPlainToast(msg);
                mLoadingDialog.dismiss();
            }
        });
    }
}
