package com.renbezo.record.activity;

import android.app.ProgressDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the record screens: a loading dialog shared by the screens that record and upload.
 */
public class RecordBaseActivity extends AppCompatActivity {
    private ProgressDialog loadingDialog;

    protected void showLoading(CharSequence tips) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(tips);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
