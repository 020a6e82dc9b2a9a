/*
 * A progress dialog for an app upgrade download. init starts the download through DownLoadUtil
 * with this dialog as its progress listener. onProgress then updates the bar and label until 100,
 * after which the sure button installs the APK instead of going to the home screen. At upgrade
 * level 2 the dialog has no cancel button and cannot be cancelled or dismissed from outside.
 * setUpgrade must be called before the dialog is shown, since init reads upgrade.
 */
package cn.galnenix.ss.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.download.DownFileService;
import cn.galnenix.ss.download.utils.DownLoadUtil;

import com.pingan.baselibs.AppInit;
import com.pingan.baselibs.base.BaseDialogFragment;
import com.dalretec.modellib.data.model.InitConfig_Upgrade;

public class UploadApkProgressDialog extends BaseDialogFragment implements DownFileService.ProgressListener {

    @BindView(R.id.cancel_tv)
    TextView cancel_tv;

    @BindView(R.id.sure_tv)
    TextView sure_tv;

    @BindView(R.id.cancel_view)
    View cancel_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.progress_tv)
    TextView progress_tv;

    private InitConfig_Upgrade upgrade;
    private boolean force = false;

    public UploadApkProgressDialog setUpgrade(InitConfig_Upgrade upgrade) {
        this.upgrade = upgrade;
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_upload_progress_layout;
    }

    private boolean downloadFinished = false;

    @Override
    protected void init() {
        DownLoadUtil.instance.setOutSideProgressListener(this).startInstall(AppInit.getContext(), upgrade.realmGet$download());
        // Any level other than 2 is optional; for example, 1 keeps the cancel button and allows
        // back and outside dismissal.
        force = upgrade.realmGet$upgrade()==2;
        setCancelable(!force);
        cancel_tv.setVisibility(force?View.GONE:View.VISIBLE);
        cancel_view.setVisibility(force?View.GONE:View.VISIBLE);
        progress_bar.setMax(100);

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(downloadFinished){
                    DownLoadUtil.instance.installAPK(getContext());
                }else{
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onProgress(final int progress) {
        // The bar is set on whatever thread delivers the callback, while the label change is
        // posted to progress_tv.
        progress_bar.setProgress(progress);
        progress_tv.post(new Runnable() {
            @Override
            public void run() {
                progress_tv.setText(progress+"%");
                // Example: 57 shows "57%". 100 first writes "100%", then replaces it with the
                // completion text and sets downloadFinished.
                if(progress>=100){
                    progress_tv.setText("下载完成");
                    sure_tv.setText("点击安装");
                    downloadFinished = true;
                }
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Code 104 is reported to the listener on every dismissal, before the base class handles
        // it.
        if(resultListener!=null)
            resultListener.onDialogResult(104,null);
        super.onDismiss(dialog);
    }

    @Override
    protected boolean cancelOutside() {
        return !force;
    }
}
