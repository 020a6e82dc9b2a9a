/*
 * Shows a consent dialog that can't be cancelled. Its text holds two tappable links opened through
 * Navigator.openWebPage, and below it are agree and disagree buttons. init() builds the text from
 * a string resource and the two spans. The bound click handler reports result code 100 to
 * resultListener only on agree, and both buttons dismiss the dialog.
 */
package cn.galnenix.ss.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.galnenix.ss.Navigator;
import cn.galnenix.ss.R;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;

/*
description:协议提示dialog
*/
public class AgreementTipsDialog extends BaseDialogFragment {
    @BindView(R.id.tv_clause_content)
    TextView tv_clause_content;
    @Override
    protected void parseBundle(@Nullable Bundle savedInstanceState) {
        super.parseBundle(savedInstanceState);
    }

    @Override
    protected void init() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString userContract = new SpannableString("《用户协议》");
        SpannableString privacyContract = new SpannableString("《隐私权政策》");
        // EXCLUSIVE_EXCLUSIVE keeps the link from spreading onto text appended right before or
        // after it.
        userContract.setSpan(createUserAgreementSpan(), 0, userContract.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyContract.setSpan(createPrivacyPolicySpan(), 0, privacyContract.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(getString(R.string.agreement_content_tips)).append(userContract).append("和").append(privacyContract).append("，点击同意即表示你已阅读并同意全部条款。");
        tv_clause_content.setText(builder);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        tv_clause_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Together with cancelOutside() returning false, neither back nor an outside tap closes
        // the dialog, so only the two buttons can dismiss it.
        setCancelable(false);
    }

    @Override
    protected int getDialogWidth() {
        // Leaves 80dp of side margin in total; e.g. a 1080px screen at density 3 gives 1080 - 240
        // = 840px.
        return ScreenUtils.screenWidth - ScreenUtils.dip2px(getContext(), 80);
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_agreement_tips;
    }

    @OnClick({R.id.tv_agree,R.id.tv_disagree})
    public void onClick(View v) {
        switch (v.getId()) {
            // Disagree only closes the dialog, and resultListener is not told.
            case R.id.tv_disagree:
                dismiss();
                break;
            case R.id.tv_agree:
                if(resultListener!=null){
                    // 100 is the agree result code; the listener is told before dismiss().
                    resultListener.onDialogResult(100,null);
                }
                dismiss();
                break;
        }
    }

    private ClickableSpan createUserAgreementSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "https://app.example/help/policy.html";
                Navigator.openWebPage(getActivity(), url, null, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A fixed link color with no underline, set after super so it replaces the default
                // link styling.
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }

    private ClickableSpan createPrivacyPolicySpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    String url = "https://app.example/help/privacy.php";
                    // The package name is Base64-encoded without line breaks and then URL-encoded,
                    // because Base64 output may contain '+', '/' and '=', which are not safe in a
                    // query value; e.g. a trailing '=' becomes %3D.
                    url = String.format("%s?_t=%s", url, java.net.URLEncoder.encode(Base64.encodeToString(getActivity().getPackageName().getBytes(), Base64.NO_WRAP), "UTF-8"));
                    Navigator.openWebPage(getActivity(), url, null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#35A6F3"));
                ds.setUnderlineText(false);
            }
        };
    }

}
