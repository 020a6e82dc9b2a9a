/*
 * Shows an about screen with the installed app's version and a tap target that asks an upgrade
 * presenter to check for a newer release. The presenter is created in init and answers through the
 * UpgradeView callbacks. showUpgradeInfo either opens an update dialog or shows a no-update toast,
 * and onTipMsg(String) shows text messages as toasts.
 */
package cn.galnenix.ss.module.mine;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;
import cn.galnenix.ss.dialog.UpdateApkDialog;
import cn.galnenix.ss.mvp.presenter.UpgradePresenter;
import cn.galnenix.ss.mvp.view.UpgradeView;

import com.pingan.baselibs.base.BaseActivity;
import com.pingan.baselibs.utils.JsonUtil;
import com.pingan.baselibs.utils.ToastUtil;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public class AboutActivity extends BaseActivity implements UpgradeView {

    @BindView(R.id.tv_version) TextView tvVersion;
    @BindView(R.id.tv_update) TextView tvUpdate;

    private UpgradePresenter presenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setBack();
        setTitle(R.string.about_us);
        // The version label shows the version name read from the installed package.
        try {
            tvVersion.setText(getString(R.string.format_version_name,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this package, the label is still filled in
            // through the same format string, with an empty version name.
            tvVersion.setText(getString(R.string.format_version_name, ""));
        }
    }

    @Override
    public void init() {
        presenter = new UpgradePresenter(this);
    }

    /**
     * Each tap starts a new check, and its result arrives later in showUpgradeInfo or onTipMsg.
     */
    @OnClick(R.id.tv_update) public void onViewClicked() {
        presenter.checkUpgrade();
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtil.showPlainToast(msg);
    }

    @Override
    public void onTipMsg(int strRes) {

    }

    @Override
    public void showUpgradeInfo(InitConfig_Upgrade upgrade) {
        // A default-constructed upgrade serves as the blank reference: a null upgrade, or one that
        // JsonUtil.isEqual finds equal to this blank instance, counts as no update available.
        InitConfig_Upgrade defaultUpgrade = new InitConfig_Upgrade();
        if (upgrade != null && !JsonUtil.isEqual(defaultUpgrade, upgrade)) {
            UpdateApkDialog dialog = new UpdateApkDialog();
            dialog.setUpgrade(upgrade);
            dialog.show(getSupportFragmentManager(), null);
        } else {
            ToastUtil.showToastRes(R.string.no_update);
        }
    }


}
