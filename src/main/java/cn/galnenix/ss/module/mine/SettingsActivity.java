/*
 * Routes each row tap on the settings screen to its destination: system settings pages, other app
 * screens through Navigator, in-app web pages, logout, or the face verification flow. All row ids
 * share one click handler that switches on the view id. The account write-off row and its
 * companion view are set visible in initView whatever state the layout gives them. Face
 * verification opens only when the cached user record shows a verification flag of 0.
 */
package cn.galnenix.ss.module.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;
import cn.galnenix.ss.module.face.RealVerifyAct;
import cn.galnenix.ss.session.LoginHelper;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.NotificationUtils;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * 设置页
 */
public class SettingsActivity extends BaseActivity {

  @BindView(R.id.tv_about)
  TextView tvAbout;
  @BindView(R.id.tv_logout)
  TextView tvLogout;
  @BindView(R.id.tv_suggest)
  TextView tvSuggest;
  @BindDrawable(R.mipmap.ic_check)
  Drawable check;
  @BindDrawable(R.mipmap.ic_uncheck)
  Drawable uncheck;
  @BindView(R.id.write_off_view)
  View write_off_view;
  @BindView(R.id.write_off)
  View write_off;

  @Override
  public int getContentViewId() {
    return R.layout.activity_settings;
  }

  @Override
  public void init() {
  }

  @Override
  public void initView() {
    setBack();
    setTitle(R.string.settings);
    // Both write-off views are made visible here at startup, so their visibility in the layout
    // does not matter.
    write_off.setVisibility(View.VISIBLE);
    write_off_view.setVisibility(View.VISIBLE);
  }

  /**
   * Each id listed here has a matching case below; an id added here without a case would be
   * ignored on tap.
   */
  @OnClick({
      R.id.tv_about,
      R.id.tv_notify,
      R.id.tv_notify_hint,
      R.id.tv_blocked, R.id.tv_blocked_mode,
      R.id.tv_logout,
      R.id.tv_suggest,
      R.id.tv_user_policy,
      R.id.tv_privacy_policy,
      R.id.update_password,
      R.id.tv_self_start,
      R.id.tv_rzzx,
      R.id.tv_ltgl,
      R.id.tv_sfsz,
      R.id.tv_wdsy,
      R.id.tv_user_report,
      R.id.write_off
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_self_start:
        /* 自启动设置 **/
        NotificationUtils.openSelfStartSettings(this);
        break;
      case R.id.update_password:
        Navigator.startActivity(this, SetPasswordActivity.class);
        break;
      case R.id.tv_about:
        Navigator.openAbout(this);
        break;
      case R.id.tv_logout:
        // Uses the same logout(0) call that SetPasswordActivity makes after a successful password
        // reset.
        LoginHelper.logout(0);
        break;
      case R.id.tv_notify:
        NotificationUtils.openNotificationSettings(this);
        break;
      case R.id.tv_notify_hint:
        /* 消息提示设置 **/
        Navigator.openNotifyHint(this);
        break;
      case R.id.tv_blocked:
        /* 查看黑名单 **/
        Navigator.openWeb(this, "https://service.example/user/blacklist.php", "黑名单", true);
        break;

      case R.id.tv_blocked_mode:
        // 防骚扰模式选择
        Navigator.openBlockedMode(this);
        break;


      case R.id.tv_suggest:
        /* 意见反馈 **/
        Navigator.openFeedback(this);
        break;

      case R.id.tv_user_policy:
        /* 用户协议 **/
        try {
          Navigator.openWeb(this, "https://service.example/help/policy.html", null, true);
        } catch (Exception e) {
        }
        break;

      case R.id.write_off:
        Navigator.openWeb(this, "https://service.example/user/logout.php", getString(R.string.write_off),
            false);
        break;

      case R.id.tv_privacy_policy:
        /* 隐私政策 **/
        try {
          // The package name is sent Base64-encoded (no line wrap), then URL-encoded, as the _t
          // query value.
          String pname = java.net.URLEncoder.encode(Base64.encodeToString(this.getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8");
          // For a package name "a.b", Base64 gives "YS5i", so the URL ends in "?_t=YS5i". Any '+',
          // '/' or '=' in the Base64 text becomes %2B, %2F or %3D.
          String url = String.format("%s?_t=%s", "https://service.example/help/privacy.php", pname);
          Navigator.openWeb(this, url, null, true);
        } catch (Exception e) {
          // A failure is only logged, under AboutActivity's class name as the tag, and no page
          // opens.
          Log.e(AboutActivity.class.getName(), e.getMessage());
        }
        break;


      case R.id.tv_rzzx:
        /* 人脸识别认证 **/
        UserInfo userInfo=   DbCacheManager.getInstance().getUserInfo();
        // A missing user record, or any nonzero is_real_verifty value, counts as already verified,
        // so only an explicit 0 opens RealVerifyAct.
        if (userInfo == null || userInfo.realmGet$is_real_verifty() != 0) {
          ToastUtil.showPlainToast("你已认证过了");
          return;
        }
        startActivity(new Intent(this, RealVerifyAct.class));
        break;

      case R.id.tv_ltgl:
    // Opens a titled web page in the same way as the blacklist and earnings rows.
    Navigator.openWeb(this,  "https://service.example/nearby/new_guide.php", "交友全攻略", true);

    break;

      case R.id.tv_sfsz:
    // The sfsz row is the only setting here opened through its own dedicated Navigator method.
    Navigator.openSfsz(this);
      break;

      case R.id.tv_wdsy:
      // The page title comes from the my_earnings string resource, so it follows the app's locale.
      Navigator.openWeb(this, "https://service.example/pay/income.php",
              this.getString(R.string.my_earnings), true);
    break;
      case R.id.tv_user_report:
        Navigator.openUserReport(this);
        break;

    }
  }
}
