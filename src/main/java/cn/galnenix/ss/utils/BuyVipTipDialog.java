/*
 * Bottom-anchored dialog, sized by getDialogWidth, that asks the user to open a membership. It
 * shows a sentence ending in a clickable membership agreement link that opens a web view, a buy
 * button that opens the page named by target, and a cancel icon. setTarget should be called before
 * buy is tapped. With a null or empty target the button does nothing and the dialog stays open.
 * show ignores a destroyed manager and removes this fragment before adding it again.
 */
package cn.galnenix.ss.utils;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.pingan.baselibs.utils.ScreenUtils;

/**
 * 点击去开会员
 */

public class BuyVipTipDialog extends DialogFragment {


    /**
     * Page key handed to Navigator.openPage; it is never set inside this dialog.
     */
    private String target;

    public void setTarget(String target) {
        this.target = target;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the look comes from
        // ActionSheetDialogStyle and the inflated layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ActionSheetDialogStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sizing happens here because the dialog's window exists by now. Height is set only when
        // getDiaLogHeight is positive, so the default 0 leaves the window's own height, and
        // subclasses may override the three sizing hooks.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = getDialogWidth();
            if (getDiaLogHeight() > 0) {
                layoutParams.height = getDiaLogHeight();
            }
            layoutParams.gravity = getGravity();
        }
    }

    protected int getDialogWidth() {
        // The width comes from the static ScreenUtils.screenWidth field as it stands when the
        // dialog is created.
        return ScreenUtils.screenWidth;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog gets its content, and the view
        // returned here becomes that content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied from any container.
        View contentView = inflater.inflate(R.layout.dialog_buy_vip_tip, null);
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        TextView tvVipContent = contentView.findViewById(R.id.tv_vip_content);
        TextView buyVip = contentView.findViewById(R.id.buy_vip);
        ImageView imgCancel = contentView.findViewById(R.id.img_cancel);

        // 使用构造器创建 SpannableString
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        appendVipAgreement(spannableString, Color.BLACK);
        tvVipContent.setText(spannableString);
        tvVipContent.setHighlightColor(Color.TRANSPARENT);

        // 确保 TextView 可以处理点击事件
        tvVipContent.setMovementMethod(LinkMovementMethod.getInstance());

        buyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation and dismissal both happen only for a non-empty target.
                if(!TextUtils.isEmpty(target)) {
                    Navigator.openPage(getActivity(), target, null, true, null,
                            true);
                    BuyVipTipDialog.this.dismiss();
                }
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyVipTipDialog.this.dismiss();
            }
        });
    }

    /**
     * Appends a fixed prompt followed by 《 the agreement name 》, with the span covering only the
     * name.
     */
    public void appendVipAgreement(SpannableStringBuilder spannableString, int color) {
        // 定义可点击的内容
        String vipAgreementText = "会员服务协议";
        SpannableString vipAgreement = new SpannableString(vipAgreementText);

        // 为链接文本设置点击事件
        vipAgreement.setSpan(createVipPactSpan(color), 0, vipAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString
                .append("是否同意开通会员，开通会员需支付相应费用，开通即代表同意")
                .append("《").append(vipAgreement).append("》");

    }

    private ClickableSpan createVipPactSpan(final int color) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "https://app.example/help/privacy/vip_pact.php";
                // Uses the host activity for navigation, so the link only works while the dialog
                // is attached.
                Navigator.openWebView(getActivity()
                        , url, null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
            }
        };
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // isDestroyed exists from API 17, so the check is skipped on API 16 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            // Any earlier attachment of this instance is removed before showing, so showing the
            // same instance again does not fail as already added. Any exception, such as a commit
            // after state is saved, is printed and the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zero means keep the window's default height; see onActivityCreated.
     */
    protected int getDiaLogHeight() {
        return 0;
    }

    /**
     * Anchors the window to the bottom of the screen.
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
