/*
 * Displays a tip text and a contact number passed to the constructor, and copies that number to
 * the clipboard when the go-set view is tapped. Both strings are stored at construction and
 * written into the views in onCreate, so they must be supplied before the dialog is first shown.
 */
package cn.galnenix.ss.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.utils.ClipboardHelper;

import com.pingan.baselibs.utils.ToastUtil;

public class CopyWeixinDialog extends Dialog {

    private TextView goSetView;
    private ImageView cancelView;
    private TextView tip_tv;
    private TextView weixinNumView;
    private String tipText;
    private String weixinNum;

    public CopyWeixinDialog(Context context, String text, String weixinNum) {
        super(context);
        this.tipText = text;
        this.weixinNum = weixinNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_weixin);
        // Replaces the default window background with a fully transparent color.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        goSetView = findViewById(R.id.go_set);
        cancelView = findViewById(R.id.img_cancel);
        tip_tv = findViewById(R.id.tip_tv);
        weixinNumView = findViewById(R.id.weixin_num);

        tip_tv.setText(tipText);
        weixinNumView.setText(weixinNum);
        goSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success a toast confirms the copy and the dialog closes; any exception is
                // only printed, which leaves the dialog open.
                try {
                    ClipboardHelper clipboardHelper = new ClipboardHelper(getContext());
                    clipboardHelper.copyText(weixinNum);
                    ToastUtil.showPlainToast("复制成功");
                    dismiss();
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
        // This later call overrides the earlier false, so a touch outside does cancel the dialog.
        setCanceledOnTouchOutside(true);
    }

}
