/*
 * Presents two names and two avatar images in a full-screen dialog and forwards taps on its
 * confirm button and close icon to listeners set by the caller. The chainable setters only store
 * values. onCreate reads them on the first show, loads both avatar URLs with Glide and fills the
 * name views, so every setter must run before show. The dialog itself implements the click handler
 * and routes taps by view id.
 */
package cn.galnenix.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galnenix.ss.R;

import com.bumptech.glide.Glide;

public class MatchDialog extends Dialog implements View.OnClickListener {
    private Button signButton;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private ImageView cancelView;
    private String name1;
    private String name2;
    private String avatarUrl1;
    private String avatarUrl2;
    private TextView name1View;
    private TextView name2View;
    private ImageView avatarView1;
    private ImageView avatarView2;
    /**
     * Passed to Glide so that image requests follow this context's lifecycle.
     */
    private Context context;

    public MatchDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        // The cast requires an Activity context; any other context throws here.
        setOwnerActivity((Activity) context);
    }

    public MatchDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public MatchDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public MatchDialog setName1(String name1) {
        this.name1 = name1;
        return this;
    }

    public MatchDialog setName2(String name2) {
        this.name2 = name2;
        return this;
    }

    public MatchDialog setAvatarUrl1(String avatarUrl1) {
        this.avatarUrl1 = avatarUrl1;
        return this;
    }

    public MatchDialog setAvatarUrl2(String avatarUrl2) {
        this.avatarUrl2 = avatarUrl2;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, so it follows super.onCreate but precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_pipei);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The window fills the screen over a transparent background and is anchored to the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        cancelView = findViewById(R.id.img_cancel);
        signButton = findViewById(R.id.btn_qiandao);
        signButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        name1View = findViewById(R.id.name1);
        name2View = findViewById(R.id.name2);
        name1View = findViewById(R.id.name1);
        name2View = findViewById(R.id.name2);
        avatarView1 = findViewById(R.id.img_touxiang1);
        avatarView2 = findViewById(R.id.img_touxiang2);
        Glide.with(context).load(avatarUrl1).into(avatarView1);
        Glide.with(context).load(avatarUrl2).into(avatarView2);
        name1View.setText(name1);
        name2View.setText(name2);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Only routes the tap: neither branch dismisses the dialog, so a listener must call dismiss if
     * the dialog should close. When the matching listener is null, the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qiandao:
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                break;
            case R.id.img_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                break;
        }
    }
}
