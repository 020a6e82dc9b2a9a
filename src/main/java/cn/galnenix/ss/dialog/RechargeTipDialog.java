/*
 * A two-button tip dialog, shown by ChargePopManager after its popup closes. One button opens an
 * in-app web page titled with the task_center string, the other opens the recharge page, and
 * either one then dismisses the dialog.
 */
package cn.galnenix.ss.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

public class RechargeTipDialog extends Dialog {
    private TextView cancelText;
    private TextView saveText;
    Context context;

    public RechargeTipDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cz_tip);

        cancelText = findViewById(R.id.cancel_text);
        saveText = findViewById(R.id.save_text);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page title is read through getContext(), while navigation uses the context
                // passed to the constructor.
                Navigator.openWebPage(context,"https://service.example/user/task_center.php", getContext().getString(R.string.task_center),true);
                dismiss();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openRechargePage(getContext());
                dismiss();
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches do not close it, but the back key still does because it stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }


}
