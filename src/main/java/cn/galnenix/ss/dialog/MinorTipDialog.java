/*
 * Shows a fixed notice about use by minors, built from the app name, with a button that opens the
 * settings screen through Navigator and a close icon. The Activity passed separately from the
 * context is kept only for that navigation call.
 */
package cn.galnenix.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

public class MinorTipDialog extends Dialog {

    private TextView goSetView;
    private ImageView cancelView;
    private TextView tip_tv;

    /**
     * Used for navigation instead of the dialog's own context.
     */
    private Activity mActivity;

    public MinorTipDialog(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_qsn);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        goSetView = findViewById(R.id.go_set);
        cancelView = findViewById(R.id.img_cancel);
        tip_tv = findViewById(R.id.tip_tv);

        tip_tv.setText(
                getContext().getString(R.string.app_name) +
                        "是聊天交友平台，不适合未满18周岁的未成年人使用，" +
                        "若您是未成年人，您可前往设置界面开启青少年模式，" +
                        "感谢您的配合！");
        goSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after navigating, and any exception from Navigator is only
                // printed.
                try {
                    Navigator.openSetting(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Overrides the earlier false, so a touch outside cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

}
