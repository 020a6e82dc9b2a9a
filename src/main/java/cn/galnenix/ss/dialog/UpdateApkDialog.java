/*
 * Presents an app upgrade prompt from an InitConfig_Upgrade and either hands off to
 * UploadApkProgressDialog or lets the user skip. An upgrade value of 2 makes it forced: it cannot
 * be cancelled, outside touches are ignored and the skip button is hidden. onDismiss reports code
 * 104 only when the dialog closes without the upgrade being started.
 */
package cn.galnenix.ss.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

/**
 * apk升级
 */
public class UpdateApkDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_dismiss)
    Button tvDismiss;

    private boolean force = false;
    private String versionName = "1.0.0";
    private boolean upgradeStarted;
    private InitConfig_Upgrade upgrade;

    /**
     * Must be called before showing, with a non-null upgrade, because its value is read at once.
     */
    public UpdateApkDialog setUpgrade(InitConfig_Upgrade upgrade) {
        this.upgrade = upgrade;
        this.force = upgrade.realmGet$upgrade() == 2;
        setCancelable(!force);
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_update_layout;
    }

    @Override
    protected void init() {
        if (upgrade == null) {
            return;
        }

        tvTitle.setText(upgrade.realmGet$title());
        tvContent.setText(upgrade.realmGet$description());
        versionName = upgrade.realmGet$version();
        tvDismiss.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean cancelOutside() {
        return !force;
    }

    @OnClick({R.id.tv_dismiss, R.id.tv_option})
    public void onClick(View view) {
        if (upgrade == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_dismiss:
                dismiss();
                break;
            case R.id.tv_option:
                // Set before dismiss so onDismiss skips the 104 report. The same result listener
                // is then handed to the progress dialog.
                upgradeStarted = true;
                dismiss();
                new UploadApkProgressDialog().setUpgrade(upgrade)
                        .setResultListener(resultListener)
                        .show(getFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null && !upgradeStarted) {
            resultListener.onDialogResult(104, null);
        }
        super.onDismiss(dialog);
    }
}
