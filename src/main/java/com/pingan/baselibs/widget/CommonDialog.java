/*
 * Shows a centered message dialog with a title, a body and one confirm button, built on a
 * CustomPopWindow. The constructor inflates the layout and builds the popup at once, so the
 * setters only change view text and listeners and can run before or after show(). Dismissal goes
 * through CustomPopWindow.dissmiss(), which also restores the dimmed activity window.
 */
package com.pingan.baselibs.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.DisplayUtils;

public class CommonDialog {
    private final TextView title_tv;
    private final Button confirmButton;
    private final CustomPopWindow customPopWindow;
    private final TextView content_tv;

    public CommonDialog(Context context) {
        View contentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, false);
        title_tv = contentLayout.findViewById(R.id.title_tv);
        content_tv = contentLayout.findViewById(R.id.content_tv);
        confirmButton = contentLayout.findViewById(R.id.btn_tv);
        // Width is the DisplayUtils window width less dp2px(context, 80) and height is
        // WRAP_CONTENT. Both are non-zero, so the popup keeps this size and no measuring happens.
        // Dim 0.5 lies inside (0, 1) and is used as it is.
        customPopWindow = new CustomPopWindow.Builder(context)
                .setDimBackground(true)
                .setDimAmount(0.5f)
                .setContentView(contentLayout)
                .setSize(DisplayUtils.getWindowWidth(context) - DisplayUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT).build();
    }

    public CommonDialog setTitle(String title) {
        title_tv.setText(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        content_tv.setText(content);
        return this;
    }

    public CommonDialog setConfirmButton(String text, final View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dismiss();
            }
        });
        return this;
    }

    public void show(View parent) {
        customPopWindow.showAtLocation(parent,Gravity.CENTER,0,0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }

    public boolean isShowing() {
        return customPopWindow.isShowing();
    }
}
