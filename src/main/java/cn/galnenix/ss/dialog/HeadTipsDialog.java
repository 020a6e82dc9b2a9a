/*
 * Shows a tip dialog with an avatar, a message and a column of buttons built at runtime from the
 * ErrorDialogInfo passed to setErrorInfo. Each button's background, text colour and HTML text come
 * from its ButtonInfo. When a colour is empty or cannot be parsed, the button falls back to a pink
 * rounded drawable and white text. Tapping a button records a code that onDismiss reports: 103 for
 * closing, or 102 after navigating to the button's tag.
 */
package cn.galnenix.ss.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.galnenix.ss.R;
import cn.galnenix.ss.tag.TagNavigator;

import com.pingan.baselibs.base.BaseDialogFragment;
import com.pingan.baselibs.utils.ScreenUtils;
import com.pingan.baselibs.utils.image.GlideLoader;
import com.dalretec.modellib.data.model.ButtonInfo;
import com.dalretec.modellib.data.model.ErrorDialogInfo;

import java.util.List;

/**
 * 提示弹窗，头像不合规
 */
public class HeadTipsDialog extends BaseDialogFragment {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_not_pass)
    TextView tv_not_pass;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private ErrorDialogInfo errorInfo;
    /**
     * Starts at 103, so any dismissal without tapping a generated button reports 103.
     */
    private int code = 103;
    private boolean showNotPass;
    /**
     * Must be called before init runs. showNotPass decides whether the not-passed label is
     * visible.
     */
    public HeadTipsDialog setErrorInfo(boolean showNotPass,ErrorDialogInfo errorInfo){
        this.errorInfo = errorInfo;
        this.showNotPass = showNotPass;
        return this;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_head_tips;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(70.0F);
    }


    @Override
    protected void init() {
        // Without info or an attached context, nothing is filled and no buttons are added.
        if (errorInfo == null || getContext() == null) return;
        GlideLoader.loadCircle(errorInfo.avatar, iv_head);
        tv_content.setText(errorInfo.content);
        tv_not_pass.setVisibility(showNotPass? View.VISIBLE: View.GONE);
        ll_option.removeAllViews();
        List<ButtonInfo> btnInfoList = errorInfo.button;
        // A null button list keeps the avatar and text but shows no buttons. Null entries inside
        // the list are skipped.
        if (btnInfoList == null) {
            return;
        }
        for (int i = 0; i < btnInfoList.size(); i++) {
            ButtonInfo buttonInfo = btnInfoList.get(i);
            if (buttonInfo != null) {
                Button button = new Button(getContext());
                // Full width and 40dp tall, with a 10dp gap below each button.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dp2px(40.0F));
                layoutParams.bottomMargin = ScreenUtils.dp2px(10.0F);
                button.setLayoutParams(layoutParams);
                try {
                    // Color.parseColor throws IllegalArgumentException for text it cannot read, so
                    // the catch falls back to the default drawable. A parsed colour gets a 25dp
                    // corner radius.
                    if (TextUtils.isEmpty(buttonInfo.realmGet$background_color())){
                        button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                    } else {
                        int radius = ScreenUtils.dp2px(25.0F);
                        int color = Color.parseColor(buttonInfo.realmGet$background_color());
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(color);
                        gradientDrawable.setCornerRadius(radius);
                        button.setBackground(gradientDrawable);
                    }
                } catch (Exception e) {
                    button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
                }
//              Button设置字体颜色
                try {
                    // Same fallback for text colour: an empty or unparseable value gives white.
                    button.setTextColor(TextUtils.isEmpty(buttonInfo.realmGet$text_color())? ContextCompat.getColor(getContext(), R.color.white) : Color.parseColor(buttonInfo.realmGet$text_color()));
                } catch (Exception e) {
                    button.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                }
                // Html.fromHtml with a mode flag exists from API 24; older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    button.setText(Html.fromHtml(buttonInfo.realmGet$text(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    button.setText(Html.fromHtml(buttonInfo.realmGet$text()));
                }
                button.setTextSize(16);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tag containing "closepopup" anywhere, such as "x_closepopup", only
                        // closes with code 103. Any other tag, including null, goes to
                        // TagNavigator and closes with 102.
                        if (buttonInfo.realmGet$tag() != null && buttonInfo.realmGet$tag().contains("closepopup")){ // 关闭popup
                            code = 103;
                            dismiss();
                        }else {
                            TagNavigator.navigate(getActivity(), buttonInfo.realmGet$tag());
                            // code is set before dismiss, so onDismiss sees 102.
                            code = 102;
                            dismiss();
                        }
                    }
                });
                ll_option.addView(button);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (resultListener != null) {
            resultListener.onDialogResult(code, null);
        }
        super.onDismiss(dialog);
    }
}
