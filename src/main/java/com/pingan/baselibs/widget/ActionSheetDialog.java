package com.pingan.baselibs.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.baselibs.R;
import com.pingan.baselibs.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices that slides up from the bottom, with a cancel button under them. Build it
 * with builder() (or create() / init()), add items, then show(). A tap on an item closes the sheet
 * and tells the item's listener.
 */
public class ActionSheetDialog {

    private final Context context;
    private final List<SheetItem> items = new ArrayList<>();
    private Dialog dialog;
    private LinearLayout contentLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        view.setMinimumWidth(DisplayUtils.getWindowWidth(context));
        contentLayout = view.findViewById(R.id.ll_sheet_content);
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog create() {
        return builder();
    }

    public ActionSheetDialog init() {
        return builder();
    }

    /**
     * @param color    text colour of the item; null for the default
     * @param listener told with the item's position, from 0
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(text, color, listener));
        return this;
    }

    public ActionSheetDialog addItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        return addSheetItem(text, color, listener);
    }

    public void show() {
        if (dialog == null) {
            builder();
        }
        contentLayout.removeAllViews();
        int height = DisplayUtils.dp2px(context, 50);
        for (int i = 0; i < items.size(); i++) {
            final int which = i;
            final SheetItem item = items.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.text);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.action_sheet_item_bg);
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Black : item.color).getColor()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            contentLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * OnSheetItemClickListener under the name some callers use.
     */
    public interface SheetItemClickListener extends OnSheetItemClickListener {
    }

    /**
     * OnSheetItemClickListener under the name some callers use.
     */
    public interface ActionSheetListener extends OnSheetItemClickListener {
    }

    public enum SheetItemColor {
        Black("#333333"), PINK("#FF4F8B");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    private static class SheetItem {
        final String text;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }
}
