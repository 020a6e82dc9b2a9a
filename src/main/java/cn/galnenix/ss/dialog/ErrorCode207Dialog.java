/*
 * Shows an error dialog described by an ErrorDialogInfo. init() fills a header image, an optional
 * title and the content, then builds one full-width button per ButtonInfo with its own colors,
 * HTML text and optional countdown. Buttons with a delay start faded and carry that delay as their
 * view tag. The shared runnable ticks once a second, updating their labels and clearing each tag
 * when its delay ends. Clicks are ignored while the tag is set; otherwise the button either
 * dismisses directly or passes its tag string to TagNavigator first.
 */
package cn.galnenix.ss.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.dalretec.modellib.util.UMengAgentUtil;

import java.util.ArrayList;
import java.util.List;

public class ErrorCode207Dialog extends BaseDialogFragment {
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_title_space)
    View v_title_space;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;

    private ErrorDialogInfo errorDialogInfo;
    @Override
    protected int getDialogWidth() {
        return ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }
    @Override
    protected int getLayoutID() {
        return R.layout.dialog_error207;
    }

    @Override
    protected void init() {
        if (errorDialogInfo == null || getContext() == null) {
            return;
        }
        // The header gets the same width as getDialogWidth(), so the image spans the dialog.
        iv_top.getLayoutParams().width=ScreenUtils.screenWidth - ScreenUtils.dp2px(70);
        // An empty url falls back to the bundled header drawable.
        if (TextUtils.isEmpty(errorDialogInfo.bgimg_url)){
            iv_top.setImageResource(R.drawable.bg_dialog_top);
        }else {
            GlideLoader.loadBitmapByWidth(errorDialogInfo.bgimg_url, iv_top, ScreenUtils.screenWidth - ScreenUtils.dp2px(70));
        }
        this.tv_title.setText(TextUtils.isEmpty(errorDialogInfo.title)?"":errorDialogInfo.title);
        // An empty title hides both the title and its spacer view.
        this.tv_title.setVisibility(TextUtils.isEmpty(errorDialogInfo.title)?View.GONE:View.VISIBLE);
        this.v_title_space.setVisibility(TextUtils.isEmpty(errorDialogInfo.title)?View.GONE:View.VISIBLE);
        this.tv_content.setText(TextUtils.isEmpty(errorDialogInfo.content)?"":errorDialogInfo.content);
        // Cleared first so that repeated init() calls do not stack duplicate buttons.
        ll_option.removeAllViews();
        if (errorDialogInfo.button == null) {
            return;
        }
        Button button;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < errorDialogInfo.button.size(); i++) {
            ButtonInfo buttonInfo = errorDialogInfo.button.get(i);
            // Null entries are skipped without leaving a gap.
            if (buttonInfo == null) {
                continue;
            }
            button = new Button(getContext());
            // Each button is full width and 45dp high, with 15dp side margins and a 10dp bottom
            // margin.
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px( 45f));
            params.leftMargin = params.rightMargin = ScreenUtils.dp2px(15f);
            params.bottomMargin =  ScreenUtils.dp2px( 10f);
            button.setLayoutParams(params);
            try {
                // No color uses the pink drawable with radius 30; a color string gives a fill of
                // that color with 30dp rounded corners.
                if (TextUtils.isEmpty(buttonInfo.realmGet$background_color())){
                    button.setBackgroundResource(R.drawable.common_bg_pink_round30_sp);
                }else {
                    int radius = ScreenUtils.dip2px(getContext(), 30);
                    int backgroundColor = Color.parseColor(buttonInfo.realmGet$background_color());
                    GradientDrawable drawable  = new GradientDrawable();
                    drawable.setColor(backgroundColor);
                    drawable.setCornerRadius(radius);
                    button.setBackground(drawable);
                }

            } catch (Exception e) {
                // Color.parseColor throws on a malformed string such as "red1", which lands here
                // and uses the pink drawable with radius 10 instead.
                button.setBackgroundResource(R.drawable.common_bg_pink_round10_sp);
            }
            try {
                // An empty or malformed text color both end up white.
                button.setTextColor( TextUtils.isEmpty(buttonInfo.realmGet$text_color())?
                        ContextCompat.getColor(getContext(),R.color.white) : Color.parseColor(buttonInfo.realmGet$text_color()));
            } catch (Exception e) {
                button.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
            }
            // The text is set before setupCountdown so the countdown can save the rendered label.
            setHtmlText(buttonInfo.realmGet$text(), button);
            button.setTextSize(16);
            setupCountdown(buttonInfo,button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null tag means the countdown has not finished, so the tap is ignored.
                    if (v.getTag() != null) {
                        return;
                    }
                    if ("vip".equals(errorDialogInfo.status)){
                        UMengAgentUtil.addMobileClickAgent(getContext(), "VIP_BuyingTips_Submit");
                    }
                    // A tag containing "closepopup" only closes the dialog; any other tag, null
                    // included, goes to TagNavigator before closing.
                    if (buttonInfo.realmGet$tag()!= null && buttonInfo.realmGet$tag().contains("closepopup")){
                        dismiss();
                    }else {
                        TagNavigator.handleTag(getActivity(), buttonInfo.realmGet$tag());
                        dismiss();
                    }

                }
            });
            ll_option.addView(button);
        }
        // The first tick is posted at once, so countdown labels show the full delay from the
        // start.
        if(optionButtons!=null && optionButtons.size()>0){
            ll_option.post(runnable);
        }

    }



    /**
     * The largest delay among countdown buttons; the runnable stops rescheduling once count
     * reaches it.
     */
    private int maxDelay=0;
    /**
     * Seconds elapsed, starting at 0 and incremented after each tick.
     */
    private int count;
    private List<Button> optionButtons;
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(optionButtons!=null){
                for (Button optionButton : optionButtons) {
                    if(optionButton.getTag()==null||optionButton.getTag(R.id.tag_text)==null){
                        continue;
                    }
                    // The tag holds the button's total delay, and the seconds left are totalCount
                    // - count; e.g. delay 3 shows (3s), (2s), (1s) on ticks 0 to 2 and restores
                    // the label on tick 3.
                    int totalCount = (int) optionButton.getTag();
                    CharSequence text = (CharSequence) optionButton.getTag(R.id.tag_text);
                    if(count == totalCount){//预制到这个时间后，停止定时器
                        optionButton.setTag(null);
                        optionButton.setAlpha(1f);
                        optionButton.setText(text);
                    }else {
                        optionButton.setText(TextUtils.concat(text, String.format(" （%ss）", (totalCount-count))));
                    }
                }
            }

            // Rescheduling stops when the longest delay is done, when the inherited dismissed flag
            // is set, or when ll_option has been unbound; with maxDelay 3 the ticks run at count
            // 0, 1, 2 and 3.
            if ((count < maxDelay) && !dismissed && ll_option!=null) {
                ll_option.postDelayed(this, 1000);
            }

            // Incremented after the check, so the tick for count == maxDelay still runs and
            // releases the last buttons.
            count++;

        }
    };


    @SuppressWarnings("deprecation")
    private void setHtmlText(String html, Button b) {
        // Null text leaves the button label empty.
        if (html == null) return;
        // FROM_HTML_MODE_LEGACY on API 24 and up matches the older single-argument form used
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            b.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        else
            b.setText(Html.fromHtml(html));
    }

    private void setupCountdown(ButtonInfo info , Button b){
        // A zero or negative delay means the button is usable at once and gets no tag.
        int delay = info.realmGet$delay();
        if(delay>0){
            if(delay>maxDelay){
                maxDelay = delay;
            }
            b.setTag(delay);
            // The current label is kept under tag_text so the runnable can append the seconds to
            // it and restore it at the end.
            b.setTag(R.id.tag_text,b.getText());
            // 0.4 alpha marks the button as waiting; the runnable sets it back to 1.
            b.setAlpha(0.4f);
            if(optionButtons == null){
                optionButtons = new ArrayList<>();
            }
            optionButtons.add(b);
        }
    }

    /**
     * Returns this so the call can be chained before showing; it must run before init(), which
     * otherwise returns at once and leaves the layout empty.
     */
    public ErrorCode207Dialog setErrorDialogInfo(ErrorDialogInfo errorDialogInfo) {
        this.errorDialogInfo = errorDialogInfo;
        // errorDialogInfo must be non-null. The VIP analytics event fires when the info is set, not when
        // the dialog is shown.
        if ("vip".equals(errorDialogInfo.status)){
            UMengAgentUtil.addMobileClickAgent(getContext(), "VIP_BuyingTips");
        }
        return this;
    }


}
