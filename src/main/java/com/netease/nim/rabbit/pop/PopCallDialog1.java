package com.netease.nim.rabbit.pop;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.demo.R;
import com.pingan.baselibs.utils.DisplayUtils;
import com.pingan.baselibs.widget.BasePopWindow;

/**
 * 通话提示弹窗
 */
public class PopCallDialog1 {

    private final BasePopWindow customPopWindow;
    private final TextView title_tv, content_tv, btn_tv1, btn_tv2, btn_tv3;
    private final View btns_ll;

    /**
     * Builder-style call hint popup. Setters return this so calls can be chained before show.
     */
    public static PopCallDialog1 build(Context context, int type, boolean useColorBackground) {
        return new PopCallDialog1(context, type, useColorBackground);
    }

    public PopCallDialog1(Context context, int type, boolean useColorBackground) {
        View view;
        // Type 0 picks layout one, and every other value picks layout two.
        if (type == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.pop_call_hint_type_one, null, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.pop_call_hint_type_two, null, false);
        }
        title_tv = view.findViewById(R.id.title_tv);
        content_tv = view.findViewById(R.id.content_tv);
        btn_tv1 = view.findViewById(R.id.btn_tv1);
        btn_tv2 = view.findViewById(R.id.btn_tv2);
        btn_tv3 = view.findViewById(R.id.btn_tv3);
        btns_ll = view.findViewById(R.id.btns_ll);
        // Width is the window width minus 80dp, so at 3x density a 1080px window gives 1080 - 240
        // = 840px.
        customPopWindow = new BasePopWindow.Builder(context)
                .setDimBackground(true)
                .setUseColorBackground(useColorBackground)
                .setDimAmount(0.5f)
                .setContentView(view)
                .setSize(DisplayUtils.getWindowWidth(context) - DisplayUtils.dp2px(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
    }

    public PopCallDialog1 setTitle(String title) {
        // The title stays at its layout visibility unless set here.
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(title);
        return this;
    }

    public PopCallDialog1 setContent(String content) {
        // Content is parsed as HTML, so callers may pass markup.
        content_tv.setText(Html.fromHtml(content));
        return this;
    }

    /**
     * 单个按钮提示
     */
    public PopCallDialog1 setButton(String btn, View.OnClickListener listener) {
        btn_tv1.setText(btn);
        btn_tv1.setVisibility(View.VISIBLE);
        btns_ll.setVisibility(View.GONE);
        btn_tv1.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return this;
    }

    /**
     * Two-button form that hides the single button. btn1 goes to btn_tv2 and btn2 to btn_tv3, and
     * each click dismisses after its listener.
     */
    public PopCallDialog1 setButton(String btn1, View.OnClickListener clickListener1, String btn2, View.OnClickListener clickListener2) {
        btns_ll.setVisibility(View.VISIBLE);
        btn_tv1.setVisibility(View.GONE);
        btn_tv2.setText(btn1);
        btn_tv3.setText(btn2);
        btn_tv2.setOnClickListener(v -> {
            if (clickListener1 != null) clickListener1.onClick(v);
            dismiss();
        });
        btn_tv3.setOnClickListener(v -> {
            if (clickListener2 != null) clickListener2.onClick(v);
            dismiss();
        });
        return this;
    }

    /**
     * Shows the popup centred in the parent's window.
     */
    public void show(View parent) {
        customPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        customPopWindow.dissmiss();
    }

}
