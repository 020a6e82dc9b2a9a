/*
 * Shows the user's current video, voice and chat fee texts and a we_chat value, and sends taps on
 * those rows to the matching setting screen. onResume re-reads the cached user info each time the
 * screen returns, so a fee chosen in PriceItemActivity appears after going back. onViewClicked
 * first checks videoVerified: 0 offers a popup leading to RealVerifyAct, 2 shows a waiting popup,
 * and only other values reach the navigation switch.
 */
package cn.galnenix.ss.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.CommonPopup;
import cn.galnenix.ss.module.face.RealVerifyAct;

import com.pingan.baselibs.base.BaseActivity;
import com.dalretec.apppublicmodule.widget.LoadingDialog2;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;

public class PriceSettingActivity extends BaseActivity {
    @BindView(R.id.tv_video_answer)
    TextView tvVideoAnswer;
    @BindView(R.id.tv_voice_answer)
    TextView tvVoiceAnswer;
    @BindView(R.id.tv_chat_fee)
    TextView tv_chat_fee;
    @BindView(R.id.ll_video_answer)
    LinearLayout ll_video_answer;
    @BindView(R.id.ll_voice_answer)
    LinearLayout ll_voice_answer;
    @BindView(R.id.we_verify_tv)
    TextView we_verify_tv;
    @BindView(R.id.tv_we_code)
    TextView tv_we_code;
    @BindDrawable(R.mipmap.ic_check)
    Drawable check;
    @BindDrawable(R.mipmap.ic_uncheck)
    Drawable uncheck;

    private LoadingDialog2 mLoadingDialog;

    @Override
    public void init() {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_settings;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(getString(R.string.price_setting));
        mLoadingDialog = new LoadingDialog2(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When no user info is cached, the fields keep whatever text they had.
        UserInfo userInfo = UserBiz.getUserInfo();
        if (userInfo != null) {
            tvVideoAnswer.setText(userInfo.realmGet$videoRateText());
            tvVoiceAnswer.setText(userInfo.realmGet$audioRateText());
            tv_chat_fee.setText(userInfo.realmGet$chat_rate_text());
            // The verification label shows only when we_chat_status equals "0". An empty we_chat
            // shows a not-set placeholder instead.
            we_verify_tv.setVisibility("0".equals(userInfo.realmGet$we_chat_status())?View.VISIBLE:View.GONE);
            tv_we_code.setText(TextUtils.isEmpty(userInfo.realmGet$we_chat())?"未设置": userInfo.realmGet$we_chat());
        }
    }


    /**
     * One handler serves all four rows and uses the clicked view's id to choose the target.
     */
    @OnClick({R.id.ll_video_answer,R.id.ll_voice_answer,R.id.ll_chat_fee,R.id.ll_we_code})
    public void onViewClicked(View view) {
        UserInfo userInfo = UserBiz.getUserInfo();
        // Both popups return before the switch, so an unverified or pending user cannot open any
        // fee screen or the we_chat page.
        if (userInfo.realmGet$videoVerified() == 0) {
            new CommonPopup(getMContext())
                    .setTitle("温馨提示")
                    .setContent("您当前还未认证，认证通过即可设置收费哦")
                    .setButton("去认证", v -> startActivity(new Intent(getMContext(), RealVerifyAct.class)))
                    .show(view);
            return;
        }
        if (userInfo.realmGet$videoVerified() == 2) {
            new CommonPopup(getMContext())
                    .setTitle("温馨提示")
                    .setContent("视频认证通过即可设置收费，请耐心等待哦")
                    .setButton("确定", v -> {
                    })
                    .show(view);
            return;
        }

        // The int passed to launchPriceItem becomes the type that PriceItemActivity reads: 0
        // video, 1 voice, 2 chat fee. The we_chat row opens a web page instead.
        switch (view.getId()) {
            case R.id.ll_video_answer:
                Navigator.launchPriceItem(this, 0);
                break;
            case R.id.ll_voice_answer:
                Navigator.launchPriceItem(this, 1);
                break;
            case R.id.ll_we_code:
                Navigator.launchWeb(this,"https://app.example/user/we_chat/apply.php",null,true);
                break;
            case R.id.ll_chat_fee:
                Navigator.launchPriceItem(this, 2);
                break;
            default:
                break;
        }
    }

}
